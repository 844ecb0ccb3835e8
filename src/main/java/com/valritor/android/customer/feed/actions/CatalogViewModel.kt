/*
 * Backs a merchant's catalog screen by turning bottom-sheet and picker choices into navigation,
 * and by running bulk product deletes and moves off the main thread. The entry points
 * launchAddOptions, showCatalogOptions and openCatalogPicker launch in viewModelScope, suspend
 * until the user chooses, and then dispatch on the chosen action with a when. The first two return
 * early when the user lacks the store write role. Helpers and repositories are created lazily on
 * first use, and several come from getInstance, so their live data is shared with the rest of the
 * app. Deletes and moves write to both CatalogRepo and ProductInfoRepo. handleActivityResult only
 * has an effect if the host activity forwards its activity results to it.
 */
package com.valritor.android.customer.feed.actions

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.valritor.android.ProductInfoRepo
import com.valritor.android.R
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.assets.IntentHelper
import com.valritor.android.bulk_edit.AddItem
import com.valritor.android.common.ActionType
import com.valritor.android.common.ActivityNavigator
import com.valritor.android.common.RequestCodes
import com.valritor.android.common.StoreLimits
import com.valritor.android.common.firebase.FirebaseManager
import com.valritor.android.common.firebase.FirebaseSession
import com.valritor.android.common.ui.dismissBottomSheetSafely
import com.valritor.android.common.ui.showCatalogShare
import com.valritor.android.customer.feed.adapters.store.FeedStore
import com.valritor.android.merchant.MerchantFeedType
import com.valritor.android.merchant.filters.state.CatalogEditState
import com.valritor.android.merchant.filters.CatalogState
import com.valritor.android.models.Catalog
import com.valritor.android.models.Item
import com.valritor.android.models.Store
import com.valritor.android.models.user.ROLE_TYPE
import com.valritor.android.options.BottomSheetOption
import com.valritor.android.options.BottomSheetOptions
import com.valritor.android.options.OptionBottomSheet
import com.valritor.android.options.ProductAction
import com.valritor.android.options.ProductPickerHelper
import com.valritor.android.premium.PremiumRequestCode
import com.valritor.android.premium.ResultCode
import com.valritor.android.repo.CatalogRepo
import com.valritor.android.repo.StoreRepo
import com.valritor.android.search.RouteNavigator
import com.valritor.android.store.PhotoRequestCode
import com.valritor.android.store.PhotoViewModel
import com.valritor.android.store.itemediting.NewEditItemActivity
import com.valritor.android.viewmodel.BlobViewModel
import com.zhihu.matisse.Matisse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.HashMap
import com.valritor.android.CatalogSettingsActivity
import com.valritor.android.common.ui.dismissSafely
import com.valritor.android.common.ui.showCustomConfirmationDialog
import com.valritor.android.common.ui.showMessageWithCallback
import com.valritor.android.merchant.filters.CatalogState2
import com.valritor.android.options.PickerItem

class CatalogViewModel : ViewModel() {
    val analytics: AnalyticsTracker by lazy { AnalyticsTracker.getInstance() }
    /**
     * CatalogRepo and ProductInfoRepo are created per ViewModel; every delete and move writes to
     * both, so the catalog items and their extra product info change together.
     */
    val catalogRepository: CatalogRepo by lazy { CatalogRepo() }
    val remoteCatalogs: ProductInfoRepo by lazy { ProductInfoRepo() }
    /**
     * Read through value cast to Store?, which is null until the store is loaded; in that case
     * opening the URL, opening the item editor and showing the options sheet all do nothing.
     */
    val storeLiveData: StoreRepo by lazy { StoreRepo.getInstance() }
    /**
     * Its filterLiveData is set again to the selected filter after an item is added, so the
     * current filter runs again.
     */
    val editState: CatalogState by lazy { CatalogState() }
    val feedRepository: FeedStore by lazy { FeedStore() }
    val permissionManager: FirebaseManager by lazy { FirebaseManager() }
    val productLimiter: StoreLimits by lazy { StoreLimits() }
    val catalogState: CatalogEditState by lazy { CatalogEditState() }
    /**
     * BULK_DELETE switches this shared state into editing mode.
     */
    val merchantCatalogState: CatalogState2 by lazy { CatalogState2.getInstance() }

    /**
     * Handles only two cases, and the gallery check comes first. A successful gallery pick opens
     * AddItem with the picked photo paths and the catalog index passed in as catalog. A result of
     * ADD_ITEM_SUCCESS re-emits the current filter and fires the feed refresh. Any other pair of
     * request code and result code is ignored.
     */
    public final fun handleActivityResult(context: AppCompatActivity, requestCode: Int, resultCode: Int, data: Intent?, catalog: Int) {
        if (isGalleryResult(requestCode, resultCode)) {
            val paths = Matisse.obtainPathResult(data)
            ActivityNavigator.navigate(context, AddItem::class.java, false, RequestCodes.nextRequestCode()) {
                it.putExtra("catalogIdx", catalog)
                // putStringArrayListExtra takes an ArrayList, hence the cast of the path list.
                it.putStringArrayListExtra("photos", paths as java.util.ArrayList<String>)
            }
        } else if (resultCode == ResultCode.ADD_ITEM_SUCCESS.value) {
            // LiveData dispatches on every setValue, so setting the filter to its own value makes
            // observers query the list again and pick up the new item.
            editState.filterLiveData.setValue(editState.selectedFilter)
            feedRepository.refreshEvent().setValue(Unit)
        }
    }

    /**
     * Shows a progress dialog, then on the IO dispatcher resolves the ids to items of catalog,
     * deletes each item's description blob, and removes the items from both repositories. Ids with
     * no match are skipped: ids [3, 9] against a catalog holding only id 3 delete one item.
     */
    public final fun deleteProducts(activity: AppCompatActivity, itemIds: List<Int>, catalog: Catalog) {
        val progress = ProgressDialog.show(activity, "", "Please wait...")
        // Scoped to the activity, so this is the same BlobViewModel instance that the activity's
        // other users get.
        val blobViewModel = ViewModelProvider(activity).get(BlobViewModel::class.java)
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val itemsToDelete = mutableListOf<Item>()
                item@for (id in itemIds) {
                    // continue@item moves on to the next id when no item matches, so no null is
                    // ever added.
                    itemsToDelete.add(catalog.items.firstOrNull { item -> item.id == id } ?: continue@item)
                }
                itemsToDelete.forEach { item ->
                    if (item.descriptionId.isNotEmpty()) {
                        blobViewModel.deleteBlob(item.descriptionId)
                    }
                }
                catalogRepository.removeItems(catalog, itemsToDelete)
                remoteCatalogs.deleteItems(catalog, itemsToDelete)
            }
            // Runs after withContext returns, back on viewModelScope's main dispatcher, where
            // dismissing the dialog is allowed.
            progress.dismiss()
        }
    }

    /**
     * Checks in priority order: hidden, then out of stock, then low inventory, then discount, and
     * returns null when none applies. A hidden item that also has a discounted price reports
     * HIDDEN, not DISCOUNT.
     */
    public final fun getItemStatus(item: Item): ProductStockStatus? {
        // isHidden is nullable, and null counts as not hidden.
        if (item.isHidden == true) {
            return ProductStockStatus.HIDDEN
        }
        if (item.isOutOfStock()) {
            return ProductStockStatus.OUT_OF_STOCK
        }
        if (item.isInventoryLow()) {
            return ProductStockStatus.LOW_INVENTORY
        }
        return if (item.discountedPrice != null) ProductStockStatus.DISCOUNT else null
    }

    /**
     * Both conditions must hold, so a cancelled gallery pick, which does not return RESULT_OK, is
     * not treated as a gallery result.
     */
    public final fun isGalleryResult(requestCode: Int, resultCode: Int): Boolean {
        return requestCode == PhotoRequestCode.GALLERY_REQUEST_CODE.requestCode && resultCode == Activity.RESULT_OK
    }

    /**
     * Returns at once if the user lacks the write role. Otherwise it shows the add sheet, suspends
     * until a choice is made, dismisses the sheet, and routes the choice. A single add opens the
     * item editor, a bulk add opens the photo upload, and adding stock opens the ready-made
     * catalogs route with this catalog's id. Other options and failed selections do nothing.
     */
    public final fun launchAddOptions(view: AppCompatActivity, catalog: Catalog) {
        if (!FirebaseSession.checkAccess(view, ROLE_TYPE.STORE_WRITE)) {
            return
        }
        val bottomSheet = OptionBottomSheet(BottomSheetOptions.getAddItemOptions2(), "Add Product")
        viewModelScope.launch {
            val action = bottomSheet.awaitSelection(view)
            if (action.isSuccess()) {
                dismissBottomSheetSafely(bottomSheet)
                // The !! relies on a successful result always carrying a value.
                when (action.value!! as ProductAction) {
                    ProductAction.ADD_SINGLE -> openItemEditor(view, catalog)
                    ProductAction.BULK_ADD -> openBulkEditor(view, catalog)
                    ProductAction.ADD_STOCK -> { val params = HashMap<String, String>()
                        params.put("catalogId", catalog.id.toString())
                        // Route parameters are strings, so the numeric id is converted with
                        // toString.
                        RouteNavigator.navigate(view, ActionType.READYMADE_CATALOGS, params as Map<String, String>)
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Uses the activity-scoped PhotoViewModel, so its state outlives this call and is shared with
     * the activity.
     */
    public final fun openBulkEditor(view: AppCompatActivity, catalog: Catalog) {
        ViewModelProvider(view).get(PhotoViewModel::class.java).uploadCatalogPhotos(view, catalog)
    }

    /**
     * The URL is built from the store's meta, so nothing opens until the store has loaded.
     */
    public final fun openCatalogUrl(view: AppCompatActivity, catalog: Catalog) {
        val store = storeLiveData.value as Store?
        if (store != null) {
            IntentHelper.openUrl(view, catalog.catalogUrl(store.meta))
        }
    }

    /**
     * Requires the write role. It builds the option list from the product options and appends a
     * bulk information edit entry when that feature is supported. It returns without showing
     * anything if the store is missing or catalogIdx gives null for this catalog.
     */
    public final fun showCatalogOptions(view: AppCompatActivity, catalog: Catalog) {
        if (!FirebaseSession.checkAccess(view, ROLE_TYPE.STORE_WRITE)) {
            return
        }
        val bottomSheet = OptionBottomSheet(BottomSheetOptions.getProductOptions(), "Catalog Options")
        // A new list is built from the sheet's options so the extra entry can be appended, and is
        // then assigned back to the sheet.
        val options = mutableListOf<BottomSheetOption<ProductAction>>()
        options.addAll(bottomSheet.options)
        if (permissionManager.isFeatureSupported(ActionType.PRODUCT_BULK_INFO_EDIT)) {
            options.add(BottomSheetOption(R.string.bulk_details_edit, "\uf304", ProductAction.BULK_INFO_EDIT, false, "Edit extra information e.g. tax rate, minimum order quantity etc in bulk", R.drawable.baseline_edit_black_18dp, false, false, false))
        }
        bottomSheet.options = options
        val store = storeLiveData.value as Store?
        val catalogIdx = store?.catalogIdx(catalog) ?: return
        // The chosen option is carried out by the sheet's handler, which covers every option listed.
        viewModelScope.launch { launchSettingsCoroutine(bottomSheet, view, catalogIdx, catalog, store) }
    }

    public final fun showCatalogDetails(view: AppCompatActivity, catalog: Catalog) {
        showCatalogShare(view, catalog, feedType = MerchantFeedType.CATALOG)
    }

    /**
     * Opens the new-item editor only when the store is loaded and the limit check allows one more
     * product in this catalog; the 1 is the number of products about to be added.
     */
    public final fun openItemEditor(view: AppCompatActivity, catalog: Catalog) {
        val store = storeLiveData.value as Store?
        if (store != null && productLimiter.checkProductLimit(view, store, catalog, 1)) {
            ActivityNavigator.navigate(view, NewEditItemActivity::class.java, false, PremiumRequestCode.EDIT_ITEM_REQUEST_CODE.value) {
                it.putExtra("catalogIdx", store.catalogIdx(catalog))
            }
        }
    }

    /**
     * Note the argument order: selectedCatalog is the destination and catalog is the source. The
     * source's items are filtered by the given ids, so ids [1, 2, 5] against a source holding 1
     * and 5 move two items; MoveProductsAction then does the work on IO.
     */
    public final fun moveProducts(activity: AppCompatActivity, itemIds: List<Int>, selectedCatalog: Catalog, catalog: Catalog) {
        val progress = ProgressDialog.show(activity, "", "Please wait...")
        val blobViewModel = ViewModelProvider(activity).get(BlobViewModel::class.java)

        viewModelScope.launch(Dispatchers.IO) {
            val itemsToMove = catalog.items.filter { item -> itemIds.contains(item.id) }
            MoveProductsAction(this@CatalogViewModel, itemsToMove.map { it.id }, catalog, selectedCatalog, progress, blobViewModel).run()
            // The dialog is touched only on the main dispatcher.
            withContext(Dispatchers.Main) { progress.dismiss() }
        }
    }

    /**
     * Every mode shows a single-catalog picker that allows creating a new catalog and suspends
     * until the user picks. An invalid selection or a missing catalog ends the coroutine. SINGLE
     * then opens the item editor, BULK the photo upload, and READY_MADE the ready-made catalogs
     * route with the chosen catalog's id.
     */
    public final fun openCatalogPicker(activity: AppCompatActivity, mode: ProductAddMode) {
        viewModelScope.launch {
            when (mode) {
                ProductAddMode.SINGLE -> {
                    val helper = ProductPickerHelper(activity)
                    helper.setCatalogProvider { helper.catalogPickerItems(true) }
                    helper.setCatalogLabel("Select a collection?")
                    helper.setMultiCatalog(false)
                    helper.setAllowEditing(false)
                    helper.setShowPrices(true)
                    helper.setAllowCreate(true)
                    helper.setAllowSelectAll(true)
                    helper.setShowDetails(false)
                    helper.pickCatalog()
                    // return@launch leaves only this coroutine and does not open any editor.
                    if (!helper.isSelectionValid()) return@launch
                    val selected = helper.getSelection().getCatalog() ?: return@launch
                    openItemEditor(activity, selected)
                }
                ProductAddMode.BULK -> {
                    val helper = ProductPickerHelper(activity)
                    helper.setCatalogProvider { helper.catalogPickerItems(true) }
                    helper.setCatalogLabel("Select a collection?")
                    helper.setMultiCatalog(false)
                    helper.setAllowEditing(false)
                    helper.setShowPrices(true)
                    helper.setAllowCreate(true)
                    helper.setShowDetails(false)
                    helper.pickCatalog()
                    if (!helper.isSelectionValid()) return@launch
                    val selected = helper.getSelection().getCatalog() ?: return@launch
                    openBulkEditor(activity, selected)
                }
                ProductAddMode.READY_MADE -> {
                    val helper = ProductPickerHelper(activity)
                    helper.setCatalogProvider { helper.catalogPickerItems(true) }
                    helper.setCatalogLabel("Please select a collection")
                    helper.setMultiCatalog(false)
                    helper.setAllowEditing(false)
                    helper.setShowPrices(true)
                    helper.setAllowCreate(true)
                    helper.setPluralLabels(true)
                    helper.setShowDetails(false)
                    helper.setUseInlineItems(true)
                    helper.pickCatalog()
                    if (helper.isSelectionValid()) {
                        val params = HashMap<String, String>()
                        params.put("catalogId", helper.getSelection().getCatalog()!!.id.toString())
                        RouteNavigator.navigate(activity, ActionType.READYMADE_CATALOGS, params as Map<String, String>)
                    }
                }
            }
        }
    }

    private class PreviewIntentInitializer(private val store: Store, private val catalog: Catalog) : ((Intent) -> Unit) {
        override fun invoke(intent: Intent) {
            intent.putExtra("catalogIdx", store.catalogIdx(catalog))
        }
    }

    private suspend fun deleteProductsCoroutine(products: List<Item>, catalog: Catalog, blob: BlobViewModel, dialog: ProgressDialog) {
        withContext(Dispatchers.IO)  { DeleteProductsWorker(this@CatalogViewModel, products, catalog, blob, dialog).run() }
        feedRepository.refreshEvent().value = Unit
        dismissSafely(dialog)
    }

    /**
     * Suspends until the user chooses from the catalog options sheet and dismisses the sheet
     * whatever the result. Routes that take catalogIdx get it as a string parameter. SETTINGS and
     * DELETE both open CatalogSettingsActivity with the index as an extra.
     */
    private suspend fun launchSettingsCoroutine(
            sheet: OptionBottomSheet<ProductAction>,
            activity: AppCompatActivity,
            catalogIdx: Int,
            catalog: Catalog,
            store: Store
    ) {
        val result = sheet.awaitSelection(activity)
        dismissBottomSheetSafely(sheet)
        // A cancelled or failed selection ends here, after the sheet is already gone.
        if (!result.isSuccess) return

        when (result.value!!) {
            ProductAction.SETTINGS -> {
                ActivityNavigator.navigate(activity, CatalogSettingsActivity::class.java, false) {
                    intent -> intent.putExtra("catalogIdx", catalogIdx)
                }
            }
            ProductAction.DELETE -> {
                ActivityNavigator.navigate(activity, CatalogSettingsActivity::class.java, false) {
                    intent -> intent.putExtra("catalogIdx", catalogIdx)
                }
            }
            ProductAction.REORDER -> {
                RouteNavigator.navigate(
                    activity,
                    ActionType.PRODUCTS_REORDER,
                    mapOf("catalogIdx" to catalogIdx.toString())
                )
            }
            ProductAction.PREVIEW -> showCatalogDetails(activity, catalog)
            ProductAction.BULK_DELETE -> {
                // Enter selection mode with DELETE pending action
                val state = merchantCatalogState
                // The editing flag, the pending action name and the live data flag are all set
                // before the refresh, so the feed redraws in the new mode.
                state.setEditing(true)
                state.setEditAction("DELETE")
                state.editModeLiveData.value = true
                feedRepository.refreshEvent().value = Unit
            }
            ProductAction.BULK_MOVE -> {
                val picker = ProductPickerHelper(activity)
                picker.setItemsProvider { picker.itemPickerItems(catalog) }
                // The source catalog is left out of the choices, so products cannot be moved into
                // the catalog they are already in.
                picker.setCatalogProvider { picker.catalogPickerItems(toExclude = listOf(catalog.id)) }
                picker.setSelectedCatalog(catalog)
                picker.setShowPrices(true)
                picker.setAllowHiddenItems(false)
                // Called after the providers and flags are set, so the labels reflect this
                // configuration.
                picker.updateLabels()
                // Present both pickers; items first, then catalogs
                picker.pickProducts()
                picker.pickCatalog()
                if (picker.isSelectionValid()) {
                    val target = picker.firstSelectedCatalog()
                    val count = picker.getSelection().items.size
                    // The limit is checked on the destination for the number of selected items;
                    // moving 4 products needs room for 4 more in the target.
                    if (productLimiter.checkProductLimit(activity, store, target, count)) {
                        showCustomConfirmationDialog(activity, "Are you sure want to move?", "Ok", "Cancel") {
                            val productIds = picker.getSelection().items.map { it.id }
                            // Destination first and source second, matching moveProducts; the
                            // usage event is logged only after the user confirms.
                            moveProducts(activity, productIds, target, catalog)
                            analytics.trackCatalogUsage(activity, "bulk_move")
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

            ProductAction.BULK_INFO_EDIT -> {
                // Same empty-catalog guard as bulk edit, so the editor never opens on a catalog
                // with no products.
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
            else -> {}
        }
    }
    private object FirebaseProvider : (() -> FirebaseManager?) {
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

  /**
   * Copies the selected items into the target catalog, carries their extra product info over,
   * removes them from the source, and then points their description blobs at the new position. If
   * the copy fails, nothing else changes and only the dialog is dismissed.
   */
  private class MoveProductsAction(
    private val viewModel: CatalogViewModel,
    private val ids: List<Int>,
    private val catalog: Catalog,
    private val targetCatalog: Catalog,
    private val dialog: ProgressDialog,
    private val blobViewModel: BlobViewModel,
  ) {
    suspend fun run() {
      withContext(Dispatchers.IO) {
        // Ids with no matching item are dropped, and the list keeps the order of ids.
        val items = ids.mapNotNull { id -> catalog.items.find { item -> item.id == id } }
        // idx and id are saved before newItems and read again after it, because the copy can
        // reassign them on these same item objects.
        val initialItemIndices = items.map { it.idx }
        val initialItemIds = items.map { it.id }
        val extensionRepository = viewModel.remoteCatalogs
        // Extra info is fetched by the items' source indices before the copy; items with a null
        // idx are left out of the request.
        val imageInfos = extensionRepository.fetchForCatalog(catalog.id, initialItemIndices.filterNotNull())
        val catalogRepository = viewModel.catalogRepository
        val result = catalogRepository.newItems(targetCatalog, items)
        if (!result.isSuccess) return@withContext
        // Entries are matched to items by position and given the item's id as it stands after the
        // copy; null entries are skipped.
        imageInfos?.forEachIndexed { index, extensionInfo ->
          extensionInfo?.productId = items[index].id
        }
        extensionRepository.saveProducts(targetCatalog, imageInfos?.filterNotNull())
        // Temporarily restore the original indices and ids
        val modifiedItemIndices = items.map { it.idx }
        val modifiedItemIds = items.map { it.id }
        // Removal must find each item under its source identity. An item that became idx 7 in the
        // target but was idx 2 in the source is removed as idx 2.
        items.forEachIndexed { index, item ->
          item.idx = initialItemIndices[index]
          item.id = initialItemIds[index]
        }
        // Remove from the source catalog
        catalogRepository.removeItems(catalog, items)
        extensionRepository.deleteItems(catalog, items)
        // Puts the target identity back, so the blob update below and any later reader see each
        // item's new place.
        items.forEachIndexed { index, item ->
          item.idx = modifiedItemIndices[index]
          item.id = modifiedItemIds[index]
        }
        // Without a target catalog index, the blob update and the feed refresh are skipped, even
        // though the move itself is already done.
        val catalogIdx = targetCatalog.idx ?: return@withContext
        items.forEachIndexed { index, item ->
          val itemIdx = modifiedItemIndices[index] ?: return@forEachIndexed
          if (item.descriptionId.isNotEmpty())
            blobViewModel.updateBlob(
              item.descriptionId,
              hashMapOf("catalogIdx" to catalogIdx, "itemIdx" to itemIdx)
            )
        }
        val feedRepository = viewModel.feedRepository
        // postValue is used because this code runs on the IO dispatcher, where LiveData's setValue
        // may not be called.
        feedRepository.refreshEvent().postValue(Unit)
      }
      dialog.dismissSafely()
    }
  }

  private object StoreInstanceFactory: (() -> StoreRepo) {
    override fun invoke(): StoreRepo {
      return StoreRepo.getInstance()
    }
  }

  private object ProgressHelperFactory: (() -> StoreLimits) {
    override fun invoke(): StoreLimits {
      return StoreLimits()
    }
  }

  private object CatalogRepositoryFactory2: (() -> ProductInfoRepo) {
    override fun invoke(): ProductInfoRepo {
      return ProductInfoRepo()
    }
  }

  private object MerchantSettingsFactory: (() -> CatalogState2) {
    override fun invoke(): CatalogState2 {
      return CatalogState2.getInstance()
    }
  }

  private class ProductListFirst(private val helper: ProductPickerHelper): (() -> List<PickerItem>) {
    override fun invoke(): List<PickerItem> {
      return helper.catalogPickerItems(true)
    }
  }

  private class ProductListSecond(private val helper: ProductPickerHelper) : (() -> List<PickerItem>) {
    override fun invoke(): List<PickerItem> {
      return helper.catalogPickerItems(true)
    }
  }

  private class ProductListThird(private val helper: ProductPickerHelper) : (() -> List<PickerItem>) {
    override fun invoke(): List<PickerItem> {
      return helper.catalogPickerItems(true)
    }
  }
}
