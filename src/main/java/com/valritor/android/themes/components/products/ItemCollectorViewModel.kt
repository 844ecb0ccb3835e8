/*
 * Keeps an in-memory list of picked products, each tagged with its catalog id, and lets the user
 * add to it or act on one entry. addItems runs a single-catalog product picker, while
 * launchSettings shows an options sheet to delete an entry or open the item editor. Adding and
 * deleting both post Unit to itemsChanged so observers re-read getItems().
 */
package com.valritor.android.themes.components.products

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valritor.android.common.ActivityLauncher
import com.valritor.android.common.ui.dismissBottomSheetSafely
import com.valritor.android.common.ui.showMessageWithCallback
import com.valritor.android.customer.feed.components.product_feed.ItemDetail
import com.valritor.android.models.Item
import com.valritor.android.options.ItemAction
import com.valritor.android.options.OptionBottomSheet
import com.valritor.android.options.ProductPickerHelper
import com.valritor.android.premium.PremiumRequestCode
import com.valritor.android.repo.StoreRepo
import com.valritor.android.store.itemediting.NewEditItemActivity
import kotlinx.coroutines.launch

class ItemCollectorViewModel: ViewModel() {

    private val storeLazy by lazy { StoreRepo.getInstance() }

    fun getStore() = storeLazy

    /**
     * Exposed read-only through getItems and only changed inside viewModelScope coroutines, which
     * run on the main thread.
     */
    private val items = arrayListOf<ItemDetail>()
    val itemsChanged = MutableLiveData<Unit>()

    fun getItems(): List<ItemDetail> = items

    // Id of the catalog containing the item, or -1 when there is none
    private fun getCatId(item: Item): Int {
        // List.contains relies on Item equality, and the first matching catalog wins.
        return getStore().currentStore()?.catalogs?.firstOrNull {
            it.items.contains(item)
        }?.id ?: -1
    }

    fun addItems(context: AppCompatActivity) {
        val productPickerHelper = ProductPickerHelper(context)
        productPickerHelper.multiCatalog = false
        // Gives the picker the ids of items already collected from the browsed catalog; with two
        // entries from catalog 5 and one from catalog 7, browsing catalog 5 passes two ids.
        productPickerHelper.itemsProvider = { catalogInner ->
            val hs = getItems().filter { it.catalogId == catalogInner?.id}.mapNotNull { it.item?.id}
            productPickerHelper.itemPickerItems(
                catalogInner,
                true,
                hs
            )
        }

        viewModelScope.launch {
            productPickerHelper.allowHiddenItems = true
            productPickerHelper.pickProducts()
            // An invalid selection leaves the list unchanged and posts nothing.
            if (productPickerHelper.isSelectionValid()) {
                // Only a single pick keeps the selection's combination; a multi pick adds one
                // entry per item with none.
                if (productPickerHelper.getSelection().items.size == 1) {
                    val item = productPickerHelper.firstSelectedItem()
                    items.add(ItemDetail(getCatId(item), item, null, productPickerHelper.getSelection().combination))
                } else {
                    items.addAll(productPickerHelper.getSelection().items.map { ItemDetail(getCatId(it), it, null, null) })
                }
                itemsChanged.value = Unit
            }

        }
    }

    fun launchSettings(position: Int, view: AppCompatActivity) {
        val store = getStore().currentStore()
        if (store != null) {
            val optionBottomSheet =
                OptionBottomSheet(ProductActions.getActions(), "Product Options")
            viewModelScope.launch {
                val optUserAction = optionBottomSheet.awaitSelection(view)
                dismissBottomSheetSafely(optionBottomSheet)
                // The size check covers position going out of range while the sheet was open;
                // actions other than DELETE and EDIT do nothing.
                if (optUserAction.isSuccess && items.size > position) {
                    when (optUserAction.data!!) {
                        ItemAction.DELETE -> {
                            items.removeAt(position)
                            itemsChanged.value = Unit
                        }
                        ItemAction.EDIT -> {
                            // A missing catalog id, item or catalog ends the edit without a
                            // message.
                            val catalogUUID = items[position].catalogId ?: return@launch
                            val item = items[position].item ?: return@launch
                            val catalog = store.fetchCatalogFromId(catalogUUID) ?: return@launch
                            val catalogIdx = store.catalogIdx(catalog)
                            val itemIdx =  catalog.fetchItemArrayIdxFromId(item.id)
                            // An index of -1 means the item is no longer in the catalog, so the
                            // user is told instead of opening the editor.
                            if (itemIdx != null && itemIdx == -1) {
                                showMessageWithCallback(view,
                                    "This item has been deleted"
                                )
                                return@launch
                            }
                            // The editor receives the catalog and item as array positions rather
                            // than ids.
                            ActivityLauncher.launchActivity(
                                view,
                                NewEditItemActivity::class.java,
                                false,
                                PremiumRequestCode.EDIT_ITEM_REQUEST_CODE.value
                            ) { intent ->
                                intent.putExtra("catalogIdx", catalogIdx)
                                intent.putExtra("itemIdx", itemIdx)
                            }
                        }
                        else -> {}
                    }

                }
            }
        }
    }
}
