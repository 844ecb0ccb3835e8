/*
 * Stores the selected spinner entry in the shared reference that ConfirmInputClickListener reads
 * when the spinner mode is confirmed.
 */
package com.valritor.android.bulk_edit

import android.view.View
import android.widget.AdapterView
import java.util.concurrent.atomic.AtomicReference

class SpinnerSelectionListener(
        private val selected: AtomicReference<String?>,
        private val items: List<String>
) : AdapterView.OnItemSelectedListener {
    /**
     * Leaves the previous choice in place when nothing is selected.
     */
    override fun onNothingSelected(parent: AdapterView<*>) {

    }

    override fun onItemSelected(
        parent: AdapterView<*>,
        view: View,
        position: Int,
        id: Long
    ) {
        // items must be in the same order as the spinner adapter's entries, or the wrong string is
        // stored.
        selected.set(items[position])
    }
}
