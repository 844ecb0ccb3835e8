/*
 * Returns ItemSelectionTracker.getInstance() on each call, exposed as a no-argument function.
 */
package com.valritor.android.promo_code

import com.valritor.android.uiComponents.ItemSelectionTracker

internal object UiStateProvider : () -> ItemSelectionTracker {
    override fun invoke(): ItemSelectionTracker = ItemSelectionTracker.getInstance()
}
