/*
 * On a confirmed long press, removes a subcategory chip and its name from the item. Unlike the
 * variant removals, it does not rebuild combinations or notify the adapter.
 */
package com.valritor.android.bulk_edit

import android.view.View
import com.valritor.android.common.ui.showConfirmationDialog
import com.valritor.android.models.Item
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

class RemoveSubcategoryListener(
        private val chip: Chip,
        private val adapter: BulkEditAdapter,
        private val chipGroup: ChipGroup,
        private val item: Item
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        showConfirmationDialog(adapter.context, "Do you want to remove this Subcategory?") {
            // The name is read from the chip's label, so the label must match the stored
            // subcategory exactly.
            val subCat = chip.text.toString()
            chipGroup.removeView(chip)
            item.subCategories.remove(subCat)
        }
        return true
    }
}
