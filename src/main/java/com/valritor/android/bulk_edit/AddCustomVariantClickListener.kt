/*
 * Asks for a free-text custom variant and adds it to the item as a text chip. A duplicate string
 * only brings up a message and changes nothing. The row's combinations are rebuilt on every
 * submit, whether or not anything was added.
 */
package com.valritor.android.bulk_edit

import android.view.View
import com.valritor.android.R
import com.valritor.android.common.ui.showMessageWithCallback
import com.valritor.android.common.ui.showSingleInputDialog
import com.valritor.android.models.Item
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

class AddCustomVariantClickListener(
        private val adapter: BulkEditAdapter,
        private val item: Item,
        private val chipGroup: ChipGroup,
        private val rowView: View
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = adapter.context
        showSingleInputDialog(activity, activity.getString(R.string.custom_input_header), descriptionText = activity.getString(R.string.custom_description_text)) {
            // The check is exact, so "Red" and "red" both go in as separate variants.
            if (item.customVariant.contains(it)) {
                showMessageWithCallback(activity, activity.getString(R.string.custom_already_exists))
            } else {
                val chip = Chip(chipGroup.context)
                chip.text = it
                chip.isClickable = true
                chipGroup.addView(chip)
                item.customVariant.add(it)
            }
            // Sits outside the if/else, so a duplicate also rebuilds the row's combinations from
            // the unchanged item.
            adapter.refreshCombinations(rowView, item)
        }
    }
}
