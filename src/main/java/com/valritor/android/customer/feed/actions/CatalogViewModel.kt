package com.valritor.android.customer.feed.actions

import android.app.ProgressDialog
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.valritor.android.CatalogSettingsActivity
import com.valritor.android.common.ActionType
import com.valritor.android.common.ActivityLauncher
import com.valritor.android.common.firebase.FirebaseManager
import com.valritor.android.common.ui.dismissBottomSheetSafely
import com.valritor.android.common.ui.dismissSafely
import com.valritor.android.common.ui.showCustomConfirmationDialog
import com.valritor.android.common.ui.showMessageWithCallback
import com.valritor.android.customer.feed.adapters.store.FeedStore
import com.valritor.android.merchant.filters.CatalogState
import com.valritor.android.models.Catalog
import com.valritor.android.models.Item
import com.valritor.android.models.Store
import com.valritor.android.options.OptionBottomSheet
import com.valritor.android.options.ProductAction
import com.valritor.android.options.ProductPickerHelper
import com.valritor.android.search.RouteNavigator
import com.valritor.android.viewmodel.BlobViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CatalogViewModel {
    private class PreviewIntentInitializer(private val store: Store, private val catalog: Catalog) : ((Intent) -> Unit) {
        override fun invoke(intent: Intent) {
            // The index is looked up from the store when the intent is filled, not when the
            // initializer is created.
            intent.putExtra("catalogIdx", store.catalogIdx(catalog))
        }
    }

    private suspend fun deleteProductsCoroutine(products: List<Item>, catalog: Catalog, blob: BlobViewModel, dialog: ProgressDialog) {
        // The refresh and dismiss run only after the IO block returns, back on the caller's
        // context, so the feed reloads once the deletion work has finished.
        withContext(Dispatchers.IO)  { DeleteProductsWorker(products, catalog, blob, dialog) }
        getFeedRepository().refreshEvent().value = Unit
        dismissSafely(dialog)
    }

    private suspend fun launchSettingsCoroutine(
            sheet: OptionBottomSheet,
            activity: AppCompatActivity,
            catalogIdx: Int,
            catalog: Catalog,
            store: Store
    ) {
        // Suspends until the sheet reports a choice. The sheet is dismissed before the result is
        // checked, so it closes on failure or cancel too.
        val result = sheet.awaitSelection(activity)
        dismissBottomSheetSafely(sheet)
        if (!result.isSuccess) return

        // A successful result holding null would throw here.
        when (result.get()!!) {
            ProductAction.SETTINGS -> {
                ActivityLauncher.navigate(activity, CatalogSettingsActivity::class.java, false) {
                    intent -> intent.putExtra("catalogIdx", catalogIdx)
                }
            }
            ProductAction.DELETE -> {
                ActivityLauncher.navigate(activity, CatalogSettingsActivity::class.java, false) {
                    intent -> intent.putExtra("catalogIdx", catalogIdx)
                }
            }
            ProductAction.REORDER -> {
                // Route arguments are strings, so the index is converted here; intents carry it as
                // an Int.
                RouteNavigator.navigate(
                    activity,
                    ActionType.PRODUCTS_REORDER,
                    mapOf("catalogIdx" to catalogIdx.toString())
                )
            }
            ProductAction.PREVIEW -> shareCatalog(activity, catalog)
            ProductAction.BULK_DELETE -> {
                // Enter selection mode with DELETE pending action
                val state = getMerchantCatalogState()
                state.setSelectionMode(true)
                // Selection mode and the pending action are set before the selection event fires,
                // so observers see both when they react.
                state.setPendingAction("DELETE")
                state.getSelectionEvents().value = true
                getFeedRepository().refreshEvent().value = Unit
            }
            ProductAction.BULK_MOVE -> {
                val picker = ProductPickerHelper(activity)
                picker.setItemsProvider { picker.itemPickerItems(catalog) }
                // The source catalog is left out of the targets, so products cannot be moved into
                // the catalog they are already in.
                picker.setCatalogProvider { picker.catalogPickerItems(excludedCatalogIds = listOf(catalog.id)) }
                picker.setSelectedCatalog(catalog)
                picker.setShowPrices(true)
                picker.setAllowHiddenItems(false)
                picker.updateLabels()
                // Present both pickers; items first, then catalogs
                picker.pickProducts()
                picker.pickCatalog()
                // An invalid selection ends the action with no message.
                if (picker.isSelectionValid()) {
                    val target = picker.firstSelectedCatalog()
                    val count = picker.getSelection().items.size
                    // The limit check uses the target catalog and the number of picked items.
                    if (getProdLimiter().canMove(activity, store, target, count)) {
                        showCustomConfirmationDialog(activity, "Are you sure want to move?", "Ok", "Cancel") {
                            // Product ids are read when the user confirms, not when the dialog
                            // opens.
                            val productIds = picker.getSelection().items.map { it.id }
                            moveProducts(activity, productIds, target, catalog)
                            // Logged only after a confirmed move.
                            getAnalytics().logEvent(activity, "bulk_move")
                        }
                    }
                }
            }
            ProductAction.SUBCATEGORIES -> {
                RouteNavigator.navigate(
                    activity,
                    ActionType.SUBCATEGORIES,
                    mapOf("catalogIdx" to catalogIdx.toString())
                )
            }

            ProductAction.BULK_EDIT -> {
                // Precondition: catalog has at least one item
                if (catalog.items.isEmpty()) {
                    showMessageWithCallback(activity, "Please add some products first")
                } else {
                    RouteNavigator.navigate(
                        activity,
                        ActionType.PRODUCT_BULK_EDIT,
                        mapOf("catalogIdx" to catalogIdx.toString())
                    )
                }
            }

            // Same empty-catalog guard as bulk edit.
            ProductAction.BULK_INFO_EDIT -> {
                if (catalog.items.isEmpty()) {
                    showMessageWithCallback(activity, "Please add some products first")
                } else {
                    RouteNavigator.navigate(
                        activity,
                        ActionType.PRODUCT_BULK_INFO_EDIT,
                        mapOf("catalogIdx" to catalogIdx.toString())
                    )
                }
            }
        }
    }
    private object FirebaseProvider : (() -> FirebaseManager?) {
        /**
         * Callers must handle a null manager.
         */
        override fun invoke(): FirebaseManager? {
            return FirebaseManager.getInstance()
        }
    }

    private object CatalogRepositoryProvider : (() -> FeedStore) {
        override fun invoke(): FeedStore {
            return FeedStore.getInstance()
        }
    }

    private object MerchantProvider : (() -> CatalogState) {
        override fun invoke(): CatalogState {
            return CatalogState.getInstance()
        }
    }
}
