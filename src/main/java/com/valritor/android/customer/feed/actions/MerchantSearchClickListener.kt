/*
 * On click, opens the merchant-search route with mode set to PRODUCT, using the held activity as
 * the navigation context.
 */
package com.valritor.android.customer.feed.actions

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.valritor.android.common.ActionType
import com.valritor.android.search.RouteNavigator

class MerchantSearchClickListener(private val activity: AppCompatActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Inside run the activity is the receiver, so this refers to the activity.
        activity.run {
            RouteNavigator.navigate(
                context = this,
                droute = ActionType.MERCHANT_SEARCH,
                params =  mapOf("mode" to "PRODUCT")
            )
        }
    }
}
