/*
 * Waits for a selection from a menu popup and, when it is rename, opens a text input bottom sheet
 * prefilled with the item's custom variant name.
 */
package com.valritor.android.customer.feed.actions

import androidx.appcompat.app.AppCompatActivity as e
import com.valritor.android.menu.MenuPopup
import com.valritor.android.models.Item
import com.valritor.android.options.RenameAction
import com.valritor.android.uiComponents.GeneralBottomSheetInputFragment

class LaunchVariantRenameCoroutine(private val menuPopup: MenuPopup, private val activity: e, private val item: Item) {


    suspend fun run() {
        val result = menuPopup.awaitSelection(activity)
        if (result.isSuccess) {
            val action = result.value!!
            // A failed selection or any other action ends here without showing anything, and the
            // rename sheet opens with its input focused and tagged VARIANT_RENAME.
            when (action) {
                RenameAction.RENAME -> {
                    GeneralBottomSheetInputFragment.show(
                        activity,
                        "Rename variation type",
                        item.customVariantName,
                        autoFocus = true,
                        positiveButtonText = "Rename",
                        type = "VARIANT_RENAME"
                    )
                }
                else -> {}
            }
        }
    }
}
