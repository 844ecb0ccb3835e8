package com.valritor.android.utils.views

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * Sets where an anchored view sits on its anchor. Only a view inside a CoordinatorLayout has an
 * anchor gravity; in any other parent the call leaves the view as it is.
 */
fun setAnchorGravity(view: View, gravity: Int) {
    val params = view.layoutParams as? CoordinatorLayout.LayoutParams ?: return
    params.anchorGravity = gravity
    view.layoutParams = params
}
