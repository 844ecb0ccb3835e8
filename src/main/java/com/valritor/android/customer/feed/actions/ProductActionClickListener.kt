/*
 * Sends a click to the edit, move or delete flow named by the presenter's current selection. Edit
 * needs the catalog to hold items. Move and delete need at least one selected item and a confirmed
 * dialog before the presenter is called with the view model, activity and catalog.
 */
package com.valritor.android.customer.feed.actions

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.valritor.android.common.ActionType
import com.valritor.android.common.ui.showCustomConfirmationDialog
import com.valritor.android.common.ui.showMessageWithCallback
import com.valritor.android.models.Catalog
import com.valritor.android.models.Store
import com.valritor.android.search.RouteNavigator

class ProductActionClickListener(
    internal val presenter: CatalogFeedPresenter,
    private val store: Store,
    private val catalog: Catalog,
    private val activity: AppCompatActivity,
    private val viewModel: CatalogViewModel
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any value other than EDIT, MOVE or DELETE matches no branch, so the click does nothing.
        val action = presenter.selection.editAction()
        when (action) {
            "EDIT" -> {
                // The index is looked up before the empty check and sent as a string query
                // parameter, so index 2 becomes catalogIdx "2".
                val catIdx = store.catalogIdx(catalog)
                // Edit is blocked when the catalog has no items, not when the selection is empty.
                if (catalog.items.isEmpty()) showMessageWithCallback(
                    activity,
                    "Please add some products first"
                )
                else {
                    // Selection mode is exited before the bulk-edit route opens, and it is left
                    // unchanged when the catalog is empty.
                    presenter.exitSelectionMode()
                    RouteNavigator.navigate(
                        activity = activity,
                        actionType = ActionType.PRODUCT_BULK_EDIT,
                        queryParams = mapOf("catalogIdx" to catIdx.toString())
                    )
                }
            }
            "MOVE" -> {
                // With no selected items, nothing is moved, and the presenter is called only from
                // the dialog's confirm callback.
                if (presenter.selection.selectedItems.isEmpty())
                    showMessageWithCallback(activity, "Please select some products")
                else {
                    showCustomConfirmationDialog(
                        activity = activity,
                        description = "Are you sure want to move?",
                        positiveButtonText = "Ok",
                        negativeButtonText = "Cancel",
                        onConfirmClick = object : () -> Unit {
                            override fun invoke() {
                                presenter.moveProducts(viewModel, activity, catalog)
                            }
                        }
                    )
                }
            }
            "DELETE" -> {
                if (presenter.selection.selectedItems.isEmpty()) showMessageWithCallback(
                    activity,
                    "Please select some products"
                )
                else {
                    // This uses the same guard and confirmation as move, and deleteProduct runs
                    // only through onConfirmClick.
                    showCustomConfirmationDialog(
                        activity = activity,
                        description = "Are you sure you want to delete these products?",
                        positiveButtonText = "Ok",
                        negativeButtonText = "Cancel",
                        onConfirmClick = object : () -> Unit {
                            override fun invoke() {
                                presenter.deleteProduct(viewModel, activity, catalog)
                            }
                        }
                    )
                }
            }
        }
    }
}
