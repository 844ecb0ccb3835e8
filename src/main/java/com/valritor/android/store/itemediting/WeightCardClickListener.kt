/*
 * Shows the given layout and hides the given text and image when clicked. All three views come in
 * through the constructor, so any views can be swapped.
 */
package com.valritor.android.store.itemediting

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.valritor.android.common.ui.hideViews
import com.valritor.android.common.ui.showViews

class WeightCardClickListener constructor(
    private val constraintLayout: ConstraintLayout,
    private val textView4: TextView,
    private val imageView16: ImageView,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        showViews(constraintLayout)
        hideViews(textView4, imageView16)
    }
}
