/*
 * Shows a remove-options popup anchored to a customer item's options icon and waits for the user's
 * choice. Choosing remove triggers a delete request through the given LiveData.
 */
package com.valritor.android.viewmodel

import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.valritor.android.menu.MenuPopup
import com.valritor.android.menu.PopupPosition
import com.valritor.android.options.BottomSheetOptions
import com.valritor.android.options.RemoveAction

internal suspend fun showCustomerItemOptionMenu(
    itemOptions: ImageView,
    activity: AppCompatActivity,
    requestDeleteCustomerEvent: MutableLiveData<Unit>,
) {
    val options = BottomSheetOptions.getRemoveOptions()
    val menuSelect =
        MenuPopup(itemOptions, options, PopupPosition.BOTTOM_LEFT)
    // Suspends until the popup reports a choice or ends without one.
    val selection = menuSelect.awaitSelection(activity)
    // A failed or dismissed selection does nothing, and any option other than REMOVE is ignored.
    // Setting LiveData.value must happen on the main thread.
    if (selection.isSuccess()) {
        when (selection.value()!!) {
            RemoveAction.REMOVE -> requestDeleteCustomerEvent.value = Unit
            else -> {}
        }
    }
}
