/*
 * Works like SearchButtonClickListener: each click starts SearchActivity from the activity passed
 * in.
 */
package com.valritor.android.merchant

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.valritor.android.common.ActivityNavigator
import com.valritor.android.search.SearchActivity

class SearchClickListener(private val activity: AppCompatActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Nullable v is never read, so a null view still triggers navigation.
        ActivityNavigator.startActivity(activity, SearchActivity::class.java, false)
    }
}
