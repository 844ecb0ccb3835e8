/*
 * Click handler that opens MarketingNotificationsActivity from the held activity through
 * ActivityNavigator and passes false as the third argument, whatever view was clicked.
 */
package com.valritor.android.merchant

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.valritor.android.common.ActivityNavigator
import com.valritor.android.marketing_notifications.MarketingNotificationsActivity

class MarketingNotificationsClickListener(private val activity: AppCompatActivity): View.OnClickListener{
    override fun onClick(p0: View?) {
        ActivityNavigator.startActivity(activity, MarketingNotificationsActivity::class.java, false)

    }
}
