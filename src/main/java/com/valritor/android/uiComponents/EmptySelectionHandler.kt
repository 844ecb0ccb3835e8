/*
 * Chip selection callback that accepts a ChipItem and ignores it.
 */
package com.valritor.android.uiComponents

object EmptySelectionHandler : (ChipItem) -> Unit {
    override fun invoke(it: ChipItem) {
        onItemSelected(it)
    }

    // Selections in the demo row are ignored.
    private fun onItemSelected(it: ChipItem) {

    }
}
