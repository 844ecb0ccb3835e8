/*
 * Deletes the presenter's selected items by id through the catalog view model, logs a bulk-delete
 * usage event, then leaves selection mode; a selected entry with a null item throws.
 */
package com.valritor.android.customer.feed.actions

class DeleteConfirmAction(
    private val listener: ProductActionClickListener
) : () -> Unit {
    override fun invoke() {
        val catalogViewModel = listener.catalogViewModel
        val activity = listener.activity
        val itemIds = listener.presenter.selection.selectedItems.map {
            it.itemDetail.item!!.id
        }
        catalogViewModel.deleteProducts(activity, itemIds, listener.catalog)
        listener.presenter.analytics.trackCatalogUsage(activity, "bulk_delete")
        listener.presenter.exitSelectionMode()
    }
}
