/*
 * Click handler that, whichever view was tapped, runs handleFeedAction on the product view model
 * with the activity it was built with.
 */
package com.valritor.android.merchant

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.valritor.android.customer.feed.actions.ProductViewModel
import com.valritor.android.customer.feed.actions.handleFeedAction

class FeedActionClickListener(
    private val productViewModel: ProductViewModel,
    private val activity: AppCompatActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        productViewModel.handleFeedAction(activity)
    }
}
