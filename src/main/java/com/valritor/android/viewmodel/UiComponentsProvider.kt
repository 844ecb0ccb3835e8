/*
 * Function-typed object that obtains the item selection tracker from
 * ItemSelectionTracker.factory.getInstance() on each call.
 */
package com.valritor.android.viewmodel

import com.valritor.android.uiComponents.ItemSelectionTracker

object UiComponentsProvider : () -> ItemSelectionTracker {
    override fun invoke(): ItemSelectionTracker {
        return ItemSelectionTracker.factory.getInstance()
    }

    fun getInstance(): ItemSelectionTracker = invoke()
}
