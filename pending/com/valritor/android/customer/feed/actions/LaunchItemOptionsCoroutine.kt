/*
 * Waits for the user to pick an action on an option bottom sheet, closes the sheet, then hands the
 * choice to the product view model. Most branches record an analytics event first. The delete and
 * sync branches defer their work to the callback of a confirmation dialog or message. The hide
 * branch flips the item's isHidden flag in place before the view model is asked to act, and the
 * clone branch looks up indexes before opening the copy sheet. A failed selection or an unlisted
 * action does nothing.
 */
package com.valritor.android.customer.feed.actions

import androidx.appcompat.app.AppCompatActivity as e
import com.valritor.android.CopyItemBottomSheetFragment
import com.valritor.android.common.ui.dismissBottomSheetSafely
import com.valritor.android.common.ui.showCustomConfirmationDialog
import com.valritor.android.common.ui.showMessageWithCallback
import com.valritor.android.models.Item
import com.valritor.android.options.ItemAction
import com.valritor.android.options.OptionBottomSheet
import kotlinx.coroutines.CoroutineScope

class LaunchItemOptionsCoroutine(private val scope: CoroutineScope, private val viewModel: ProductViewModel, private val optionSheet: OptionBottomSheet, private val activity: e, private val item: Item) {

    suspend fun run() {
        // Suspends until the sheet reports back, and only a successful result reaches the branches
        // below.
        val result = optionSheet.awaitSelection(activity)
        if (result.isSuccess) {
            val option = result.value!!
            dismissBottomSheetSafely(optionSheet)
            when (option) {
                ItemAction.EDIT -> {
                    viewModel.editItem(activity)
                }
                ItemAction.DELETE -> {
                    viewModel.analytics.trackProductAction(activity, "delete", "single")
                    // Deletion runs only from the confirm callback, so choosing Cancel leaves the
                    // item as it is.
                    showCustomConfirmationDialog(activity, "Are you sure you want to delete this product?", "Ok", "Cancel") {
                        viewModel.deleteItem(activity)
                    }
                }
                ItemAction.SHARE -> {
                    viewModel.analytics.trackShare(activity, "products", "single")
                    viewModel.shareItemWithPhoto(activity)
                }
                ItemAction.COPY_LINK -> {
                    viewModel.analytics.trackShare(activity, "products", "single")
                    viewModel.copyItemLinkAction(activity)
                }
                ItemAction.CLONE -> {
                    viewModel.analytics.trackProductAction(activity, "other", "single")
                    val catalogIndex = viewModel.catalogIndex
                    // A null catalog index becomes -1, and that same -1 is used for the item
                    // lookup and passed to the copy sheet.
                    val catalogIdx = catalogIndex ?: -1
                    // When no item index is found, the branch dismisses the sheet again and
                    // returns without opening the copy sheet.
                    val itemIndex = viewModel.getItemIndex(catalogIdx)
                        ?: return dismissBottomSheetSafely(optionSheet)
                    CopyItemBottomSheetFragment.open(activity, itemIndex, catalogIdx, null, null)
                }
                ItemAction.HIDE_ITEM -> {
                    viewModel.analytics.trackProductAction(activity, "edit", "single")
                    // Toggles visibility: hidden items become visible (null), others become hidden
                    if (item.isHidden == true) item.isHidden = null else item.isHidden = true
                    viewModel.hideItem(activity)
                }
                ItemAction.ADVANCED_EDIT -> {
                    viewModel.addVariant(activity)
                }
                ItemAction.SYNC -> {
                    viewModel.analytics.trackProductAction(activity, "other", "single")
                    activity.showMessageWithCallback("Image Sync will continue in background") {
                       viewModel.syncCatalog(activity)
                    }
                }
                else -> {}
            }

        }
    }
}
