/*
 * A long press on a color chip asks for confirmation. On yes, it removes that color from the item,
 * drops the chip and rebuilds the row's combinations. Nothing changes if the user declines.
 */
package com.valritor.android.bulk_edit

import android.view.View
import com.valritor.android.R
import com.valritor.android.common.ui.showConfirmationDialog
import com.valritor.android.models.Item
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

class RemoveColorVariantListener(
        private val color: Int,
        private val chip: Chip,
        private val adapter: BulkEditAdapter,
        private val chipGroup: ChipGroup,
        private val item: Item,
        private val rowView: View
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        showConfirmationDialog(adapter.context, adapter.context.getString(R.string.question_remove)) {
            // The model is updated first, so refreshCombinations sees the list without this color.
            item.colorVariant.remove(color)
            chipGroup.removeView(chip)
            adapter.refreshCombinations(rowView, item)
        }
        // Returning true consumes the long press, so no ordinary click follows it.
        return true
    }
}
