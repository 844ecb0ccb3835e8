/*
 * Holds one selected product (a catalog id plus an Item) for the seller's product screens and runs
 * the actions offered on it: copying, opening or sharing its link, sharing it with a photo,
 * hiding, deleting, syncing photos, editing and adding a variant. setItem or setSelectedProduct
 * must run first, since most actions look up the catalog by catalogId and the item by its id in
 * the store held by storeViewModel, and quietly return when a lookup fails. Bottom sheets and
 * popups are awaited in viewModelScope coroutines, and the picked option is routed through
 * handleProductAction or handleSelection. Delete and hide outcomes are posted to state as
 * SingleUseValue wrappers.
 */
package com.valritor.android.customer.feed.actions

import android.app.ProgressDialog
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.valritor.android.R
import com.valritor.android.common.ActionType
import com.valritor.android.common.ActivityNavigator
import com.valritor.android.common.Result
import com.valritor.android.common.ShareTextHelper
import com.valritor.android.common.SingleUseValue
import com.valritor.android.common.ImageType
import com.valritor.android.common.Screen
import com.valritor.android.common.UploadWorker
import com.valritor.android.common.firebase.FirebaseSession
import com.valritor.android.common.ui.dismissSafely
import com.valritor.android.common.ui.dismissSheet
import com.valritor.android.options.ProductAction
import com.valritor.android.options.ProductPickerHelper
import com.valritor.android.common.ui.sanitizeForUrl
import com.valritor.android.common.ui.showMessage
import com.valritor.android.common.ui.showProgressDialog
import com.valritor.android.common.ui.showToast
import com.valritor.android.models.Item
import com.valritor.android.models.user.ROLE_TYPE
import com.valritor.android.store.itemediting.AddVariantActivity
import com.valritor.android.store.itemediting.NewEditItemActivity
import com.valritor.android.premium.PremiumRequestCode
import com.valritor.android.options.BottomSheetOption
import com.valritor.android.options.BottomSheetOptions
import com.valritor.android.options.ItemAction
import com.valritor.android.options.OptionBottomSheet
import com.valritor.android.menu.MenuPopup
import com.valritor.android.menu.PopupPosition
import com.valritor.android.repo.ItemRepo
import com.valritor.android.repo.CatalogRepo
import com.valritor.android.repo.StoreRepo
import com.valritor.android.store.CatalogRepository
import com.valritor.android.store.runWithProgress
import com.valritor.android.assets.IntentHelper
import com.valritor.android.viewmodel.BlobViewModel
import com.valritor.android.viewmodel.CatalogsViewModel
import com.valritor.android.assets.intents.shareWhatsappImageMessage
import com.valritor.android.customer.feed.adapters.store.FeedStore
import com.valritor.android.analytics.AnalyticsTracker
import com.freshchat.consumer.sdk.FaqOptions
import com.freshchat.consumer.sdk.Freshchat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class ProductViewModel : ViewModel() {
    /**
     * Written only by setItem and compared with each catalog's id in getCatalogIndex.
     */
    private var catalogId: Int? = null
    /**
     * Readable from outside but written only through setItem; many methods dereference it with !!,
     * so they throw if called before a product is set.
     */
    var item: Item? = null
        private set
    /**
     * Receives DELETE from deleteItem and HIDE_ITEM from hideItem or hideProduct, always set from
     * viewModelScope on the main thread.
     */
    val state = MutableLiveData<SingleUseValue<ItemAction>>()
    /**
     * Each repository is created on first access and then reused for the life of this view model.
     */
    val storeViewModel by lazy { StoreRepo() }
    val analytics by lazy { AnalyticsTracker() }
    val catalogManager by lazy { CatalogRepository() }
    val feedRepository by lazy { FeedStore() }
    val catalogRepository by lazy { CatalogRepo() }
    val itemUpdater by lazy { ItemRepo() }

    /**
     * Builds the link as catalog URL, slash, sanitized item name, underscore, idx; with idx 7 the
     * link ends in "_7". Returns without copying if the catalog cannot be found or the store is
     * not loaded.
     */
    private fun copyItemLink(activity: AppCompatActivity) {
        val catalogIndex = getCatalogIndex() ?: return
        val store = storeViewModel.value ?: return
        val catalogUrl = store.catalogs[catalogIndex].catalogUrl(store.meta)
        val link = "$catalogUrl/${item!!.name.sanitizeForUrl()}_${item!!.idx}"
        ShareTextHelper.INSTANCE.copyStoreLink(activity, link)
    }

    fun showItemTooltip(view: AppCompatActivity, button: View, item: Item) {
        // The popup is anchored below and to the left of the button and lists the same options as
        // the product actions sheet.
        val popup = MenuPopup(button, BottomSheetOptions.getProductItemOptions(), PopupPosition.BOTTOM_LEFT)
        viewModelScope.launch {
            popup.awaitSelection(view)
        }
    }

    /**
     * The message is built from the item, its catalog and the store meta; the image is the item's
     * first photo, or no file when it has none.
     */
    fun shareItemWithPhoto(view: AppCompatActivity) {
        val catalogIndex = getCatalogIndex() ?: return
        val store = storeViewModel.value ?: return
        val catalog = store.catalogs[catalogIndex]
        val msg = ShareTextHelper.INSTANCE.buildItemMessage(item!!, catalog, store.meta)
        val path = getPhotoPath()
        val file = path?.let { File(it) }
        runWithProgress(view, "Please wait!") { view.shareWhatsappImageMessage(msg, file) }
    }

    /**
     * Enqueues a one-time UploadWorker for the whole catalog of this item, then shows a progress
     * dialog and asks the feed to refresh.
     */
    fun syncCatalog(view: AppCompatActivity) {
        val catalogIndex = getCatalogIndex() ?: return
        val store = storeViewModel.value ?: return
        val catalog = store.catalogs[catalogIndex]
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // The worker reads its job from these two keys, type CATALOG and the catalog's id.
                val data = workDataOf(
                    "type" to ImageType.CATALOG.toString(), "catalog_id" to catalog.id
                )
                val request = OneTimeWorkRequestBuilder<UploadWorker>().setInputData(data)
                    .build()
                WorkManager.getInstance(view).enqueue(request)
            }
            val dialog = ProgressDialog.show(view, "", "Syncing your products")
            // The dialog stays for a fixed 2000 ms; it does not wait for the upload work to
            // finish.
            delay(2000)
            dialog.dismissSafely()
            // Setting refreshEvent signals the feed to reload after the pause.
            feedRepository.refreshEvent().value = Unit
        }
    }

    /**
     * Scans the store's catalogs in order and returns the position of the first one whose id
     * equals catalogId, or null when the store is not loaded or no id matches. The position is
     * only valid for the current catalogs list.
     */
    fun getCatalogIndex(): Int? {
        val store = storeViewModel.value ?: return null
        store.catalogs.withIndex().forEach {
            if (it.value.id == catalogId)
                return it.index
        }
        return null
    }

    /**
     * Needs both the catalog and item positions; any failed lookup ends the call before the
     * progress dialog appears.
     */
    fun deleteItem(view: AppCompatActivity) {
        val catalogIndex = getCatalogIndex() ?: return
        val itemIndex = getItemIndex(catalogIndex) ?: return
        val store = storeViewModel.value ?: return
        val catalog = store.catalogs[catalogIndex]

        val progress = view.showProgressDialog("Deleting product")
        // BlobViewModel is scoped to the activity, so the blob deletion uses the activity's
        // instance.
        val blobViewModel = ViewModelProvider(view).get(BlobViewModel::class.java)
        viewModelScope.launch(Dispatchers.Main) {
            catalogRepository.deleteItem(catalog, itemIndex)
            // The description blob is removed only when the item has a non-empty description id;
            // the item field still holds it after the catalog deletion.
            val descriptionId = item?.descriptionId ?: ""
            if (descriptionId.isNotEmpty())
                blobViewModel.deleteBlob(descriptionId)
            progress.dismissSafely()
            view.showToast("Product deleted")
            state.value = SingleUseValue(ItemAction.DELETE)
        }
    }

    /**
     * Returns the local path of the first photo, or null when there is no item, no photo list or
     * an empty one.
     */
    fun getPhotoPath(): String? {
        item?.photos?.let { photos ->
            if (photos.isNotEmpty()) {
                return photos.first().localPath
            }
        }
        return null
    }

    /**
     * Runs updateHidden off the main thread under a blocking progress dialog, then tells the user
     * the resulting visibility.
     */
    fun hideItem(context: AppCompatActivity) {
        viewModelScope.launch {
            val progressDialog = ProgressDialog.show(context, "", "Saving your data")
            withContext(Dispatchers.IO) {
                itemUpdater.updateHidden(item!!)
            }
            progressDialog.dismissSafely()
            // isHidden is read after updateHidden returns; a null value counts as visible.
            if (item!!.isHidden == true)
                context.showMessage("Item is hidden from users now")
            else
                context.showMessage("Item is visible to users now")

            state.value = SingleUseValue(ItemAction.HIDE_ITEM)
        }
    }

    /**
     * Same update as hideItem but with no dialog or message, for callers that show their own
     * feedback.
     */
    fun hideProduct() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                itemUpdater.updateHidden(item!!)
            }
            state.value = SingleUseValue(ItemAction.HIDE_ITEM)
        }
    }

    /**
     * Must run before any action; the catalog id and the item are used together for every lookup.
     */
    fun setItem(catalogId: Int, item: Item) {
        this.catalogId = catalogId
        this.item = item
    }

    /**
     * Matches by item id within the catalog at catalogIndex; an index outside the catalogs list
     * throws, and a null item throws on !!.
     */
    fun getItemIndex(catalogIndex: Int): Int? {
        val store = storeViewModel.value ?: return null
        val catalog = store.catalogs[catalogIndex]
        catalog.items.withIndex().forEach {
            if (item!!.id == it.value.id)
                return it.index
        }
        return null
    }

    /**
     * Does nothing when the store is not loaded. With catalogs it shows the add-product sheet;
     * without any it first creates one and goes straight to the item editor.
     */
    fun launchAddProductsBottomSheet(context: AppCompatActivity) {
        val sheet = OptionBottomSheet(BottomSheetOptions.getAddProductOptions2(), "Add a product")
        viewModelScope.launch {
            val store = storeViewModel.value ?: return@launch
            if (store.catalogs.isNotEmpty()) {
                val result = sheet.awaitSelection(context)
                handleSelection(context, sheet, result)
            } else {
                // A store without catalogs gets a first catalog before products can be added
                val catalogsViewModel = ViewModelProvider(context)[CatalogsViewModel::class.java]
                val catalogViewModel = ViewModelProvider(context)[CatalogViewModel::class.java]
                // A null result from createCatalog stops the flow with nothing opened.
                val catalog =
                    catalogsViewModel.createCatalog(context, "My first product collection", ActionType.HOME)
                        ?: return@launch
                // The new catalog's id is passed to catalogManager.setStoreId before the editor
                // opens.
                catalogManager.setStoreId(catalog.id)
                catalogViewModel.openItemEditor(context, catalog)
            }
        }
    }

    /**
     * On success the sheet is dismissed and the three add actions map to SINGLE, BULK and
     * READY_MADE catalog picking; any other action is ignored, and a failed result leaves
     * everything as is.
     */
    private fun handleSelection(
        context: AppCompatActivity,
        sheet: OptionBottomSheet<ProductAction>,
        result: Result<ProductAction>,
    ) {
        if (result.isSuccess) {
            val action = result.value!!
            dismissSheet(sheet)
            val viewModel = ViewModelProvider(context)[CatalogViewModel::class.java]
            when (action) {
                ProductAction.ADD_SINGLE -> {
                    viewModel.openCatalogPicker(context, ProductAddMode.SINGLE)
                }
                ProductAction.BULK_ADD -> {
                    viewModel.openCatalogPicker(context, ProductAddMode.BULK)
                }
                ProductAction.ADD_STOCK -> {
                    viewModel.openCatalogPicker(context, ProductAddMode.READY_MADE)
                }
                else -> {}
            }
        }
    }

    /**
     * The extras carry positions in the catalogs list and in that catalog's items, not ids. Unlike
     * editItem, no role is checked here.
     */
    fun addVariant(view: AppCompatActivity) {
        val catalogIndex = getCatalogIndex() ?: return
        val itemIndex = getItemIndex(catalogIndex) ?: return
        if (storeViewModel.value != null) {
            ActivityNavigator.start(view, AddVariantActivity::class.java, false) {
                putExtra("catalogIdx", catalogIndex)
                putExtra("itemIdx", itemIndex)
            }
        }
    }

    /**
     * Requires the STORE_WRITE role; the extras use keys catalog_index and item_index, unlike
     * addVariant's catalogIdx and itemIdx, so each must match what its activity reads.
     */
    fun editItem(view: AppCompatActivity) {
        if (!FirebaseSession.hasRole(view, ROLE_TYPE.STORE_WRITE)) return
        val catalogIndex = getCatalogIndex() ?: return
        val itemIndex = getItemIndex(catalogIndex) ?: return
        ActivityNavigator.start(
            view,
            NewEditItemActivity::class.java,
            false,
            PremiumRequestCode.EDIT_ITEM_REQUEST_CODE.value
        ) {
            putExtra("catalog_index", catalogIndex)
            putExtra("item_index", itemIndex)
        }
    }

    /**
     * Shows only FAQ articles tagged product-help or advanced_edit, under the title Product Help.
     */
    fun showFaq(view: AppCompatActivity) {
        Freshchat.showFAQs(
            view,
            FaqOptions()
                .filterByTags(
                    listOf("product-help", "advanced_edit"),
                    "Product Help", FaqOptions.FilterType.ARTICLE
                )
        )
    }

    /**
     * Requires STORE_WRITE; nothing is shown when no item is set or the store is not loaded. A
     * successful pick goes to handleProductAction.
     */
    fun showProductActions(view: AppCompatActivity) {
        if (!FirebaseSession.hasRole(view, ROLE_TYPE.STORE_WRITE)) return
        var options = BottomSheetOptions.getProductItemOptions()
        item?.let { item ->
            // Syncing is only offered while the item still has photos to upload
            if (!item.hasPhotoToPush()) {
                options = options.filter { it.key != ItemAction.SYNC }.toList()
            }
            val title = view.getString(R.string.product_actions)
            val sheet = OptionBottomSheet(options, title)

            if (storeViewModel.value != null)
                viewModelScope.launch {
                    val result = sheet.awaitSelection(view)
                    if (result.isSuccess) {
                        handleProductAction(view, result.value!!)
                    }
                }
        }
    }

    /**
     * Opens the same link that copyItemLink builds; the local item copy lets the method return on
     * null instead of throwing.
     */
    fun shareItemUrl(activity: AppCompatActivity) {
        val catalogIndex = getCatalogIndex() ?: return
        val store = storeViewModel.value ?: return
        val catalog = store.catalogs[catalogIndex]
        val item = item ?: return
        IntentHelper.openUrl(
            activity,
            "${catalog.catalogUrl(store.meta)}/${item.name.sanitizeForUrl()}_${item.idx}"
        )
    }

    private fun handleProductAction(view: AppCompatActivity, action: ItemAction) {
        // DELETE, HIDE_ITEM and SYNC have their own handlers; every other action copies the item
        // link.
        when (action) {
            ItemAction.DELETE -> deleteItem(view)
            ItemAction.HIDE_ITEM -> hideItem(view)
            ItemAction.SYNC -> syncCatalog(view)
            else -> copyItemLink(view)
        }
    }
    /** Item actions done from a product card (hide, delete, ...), so the feed can reload. */
    val itemActions = MutableLiveData<SingleUseValue<ItemAction>>()

    /** The product a card's options or preview work on. */
    fun setSelectedProduct(catalogId: Int?, item: Item?) {
        // Only a pair with both values set replaces the selection; otherwise the previous product
        // stays selected.
        if (catalogId != null && item != null) setItem(catalogId, item)
    }

    /** Opens the product preview for the product the customer session holds. */
    fun openPreview(activity: AppCompatActivity) {
        // The intent carries no extras, so the preview activity does not receive the product
        // through it.
        activity.startActivity(android.content.Intent(activity, com.valritor.android.customer.feed.product.ProductPreviewActivity::class.java))
    }

    /**
     * Opens [item], picked on [screen] (e.g. the free images), as a new product: the seller picks a
     * collection, the item is added to it, and the product editor opens on it.
     */
    fun showItem(activity: AppCompatActivity, item: Item, screen: Screen) {
        // Configures the picker for a single existing or newly created collection, without editing
        // or details, then waits for the pick.
        viewModelScope.launch {
            val helper = ProductPickerHelper(activity)
            helper.setCatalogProvider { helper.catalogPickerItems(true) }
            helper.setCatalogLabel("Select a collection?")
            helper.setMultiCatalog(false)
            helper.setAllowEditing(false)
            helper.setAllowCreate(true)
            helper.setShowDetails(false)
            helper.pickCatalog()
            // An invalid selection or a missing catalog ends the flow before the item is touched.
            if (!helper.isSelectionValid()) return@launch
            val catalog = helper.getSelection().getCatalog() ?: return@launch
            // -1 marks a new item, to which newItem gives an id
            item.id = -1
            catalogRepository.newItem(catalog, item)
            setItem(catalog.id, item)
            // editItem finds the item by the id newItem assigned; if the item is not in the
            // store's catalog list or the user lacks STORE_WRITE, no editor opens.
            editItem(activity)
        }
    }
}
