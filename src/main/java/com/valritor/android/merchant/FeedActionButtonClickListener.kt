/*
 * Click handler that forwards every tap to the product view model's feed action handling and
 * passes it the held activity; the clicked view is ignored.
 */
package com.valritor.android.merchant

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.valritor.android.customer.feed.actions.ProductViewModel
import com.valritor.android.customer.feed.actions.handleFeedAction

class FeedActionButtonClickListener(
    private val productViewModel: ProductViewModel,
    private val activity: AppCompatActivity
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        productViewModel.handleFeedAction(activity)
    }
}
