/*
 * Opens a color picker from a variant row and adds the picked color to the item's color variants.
 * A color already in the list only brings up a message. A new color is stored in the model first,
 * then shown as a colored chip, and the row's combinations are rebuilt last so they include it.
 * Removing a color is handled separately, by a long press on its chip.
 */
package com.valritor.android.bulk_edit

import android.content.res.ColorStateList
import android.view.View
import com.valritor.android.R
import com.valritor.android.common.ui.showMessageWithCallback
import com.valritor.android.models.Item
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.jaredrummler.android.colorpicker.ColorPickerDialog
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener

class AddColorVariantClickListener(
        private val adapter: BulkEditAdapter,
        private val item: Item,
        private val chipGroup: ChipGroup,
        private val rowView: View
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A new dialog is built on each click, so every click gets its own listener bound to this
        // row's item and chip group.
        val dialog = ColorPickerDialog.newBuilder()
                .setDialogType(1)
                .create()
        dialog.setColorPickerDialogListener(object : ColorPickerDialogListener {
            override fun onColorSelected(dialogId: Int, color: Int) {
                // Colors are compared as packed ARGB ints, so a color that differs only in alpha
                // counts as a new variant.
                if (item.colorVariant.contains(color)) {
                    showMessageWithCallback(adapter.context, adapter.context.getString(R.string.color_add_exists))
                } else {
                    item.colorVariant.add(color)
                    val chip = Chip(chipGroup.context)
                    // The chip has no text; only its background tint tells the color apart.
                    chip.chipBackgroundColor = ColorStateList.valueOf(color)
                    chip.isClickable = true
                    chipGroup.addView(chip)
                    // Runs after the model update so the rebuilt combinations include the new
                    // color.
                    adapter.refreshCombinations(rowView, item)
                }
            }

            override fun onDialogDismissed(dialogId: Int) {

            }

        })

        // Needs a FragmentActivity, since the dialog is shown through the adapter context's
        // supportFragmentManager.
        dialog.show(adapter.context.supportFragmentManager, "color-picker-dialog")
    }

}
