/*
 * Reveals the special discount price card on click and hides the "add special discount" text and
 * icon. This listener has no step that reverses the change.
 */
package com.valritor.android.store.itemediting

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.valritor.android.ResourceIds
import com.valritor.android.common.ui.hideViews
import com.valritor.android.common.ui.showViews

class SpecialDiscountToggleListener(private val activity: NewEditItemActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        hideViews(
            activity.findViewById<TextView>(ResourceIds.addSpecialDiscountText),
            activity.findViewById<ImageView>(ResourceIds.addSpecialDiscountIcon)
        )
        showViews(
            activity.findViewById<View>(ResourceIds.specialDiscountedPriceCard)
        )
    }
}
