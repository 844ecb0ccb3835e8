/*
 * Scroll listener that shows the bottom button card when the list scrolls up and hides it when the
 * list scrolls down.
 */
package com.valritor.android.merchant

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.common.ui.hideViews
import com.valritor.android.common.ui.showViews

class BottomButtonsScrollListener(private val bottomButtons: CardView) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // A dy of zero, as on a layout pass with no movement, leaves visibility unchanged.
        if (dy < 0) {
            showViews(bottomButtons)
        } else if (dy > 0) {
            bottomButtons.hideViews()
        }
    }
}
