/*
 * Supplies an ItemSelectionTracker from its factory's getInstance whenever this zero-argument
 * function object is invoked.
 */
package com.valritor.android.options

import com.valritor.android.uiComponents.ItemSelectionTracker

internal object UiComponentsSupplier : () -> ItemSelectionTracker {
    override fun invoke(): ItemSelectionTracker {
        return ItemSelectionTracker.factory.getInstance()
    }
}
