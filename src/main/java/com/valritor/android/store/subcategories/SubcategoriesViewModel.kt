/*
 * Keeps an editable copy of a catalog's subcategory names and of each item's subcategory list,
 * keyed by item idx, then writes the edits back to the catalog. loadSubcategories fills the
 * per-item map and clears the changed flags. Dialog-driven edits then add, rename, remove or
 * reassign names in the name list and the map, flag each touched idx in changed and emit refresh
 * so the screen redraws. save copies only the flagged lists into the catalog items and sends them
 * as path updates together with the new name list.
 */
package com.valritor.android.store.subcategories

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import com.valritor.android.common.ui.dismissBottomSheetSafely
import com.valritor.android.common.ui.showCatalogShare
import com.valritor.android.common.ui.showConfirmationDialog
import com.valritor.android.common.ui.showMessageWithCallback
import com.valritor.android.common.ui.showSingleInputDialog
import com.valritor.android.customer.feed.adapters.store.FeedStore
import com.valritor.android.merchant.MerchantFeedType
import com.valritor.android.models.Catalog
import com.valritor.android.options.OptionBottomSheet
import com.valritor.android.options.ProductPickerHelper
import com.valritor.android.repo.CatalogRepo
import com.valritor.android.repo.StoreRepo
import com.valritor.android.store.StoreActions
import com.valritor.android.themes.components.banner.BannerAction
import kotlinx.coroutines.launch

class SubcategoriesViewModel : ViewModel() {

    private val storeRepo: StoreRepo by lazy { StoreRepo.getInstance() }
    val catalogRepo by lazy { CatalogRepo.getInstance() }
    val feedStore by lazy { FeedStore.getInstance() }

    /**
     * Ordered subcategory names shown on screen; a position in this list is the index that
     * editItem receives.
     */
    val subcategories = mutableListOf<String>()
    /**
     * Per-item subcategory names keyed by item idx; only items with a non-null idx get an entry,
     * created by loadSubcategories.
     */
    val subCategoriesMap = mutableMapOf<Int, MutableList<String>>()
    /**
     * Dirty flags per item idx; save writes only entries whose value is true.
     */
    val changed = mutableMapOf<Int, Boolean>()

    /**
     * Emits Unit after each visible change so observers redraw the list.
     */
    val refresh = MutableLiveData<Unit>()

    /**
     * Asks for a name and appends it only if it is not already in subcategories; a duplicate shows
     * a message and leaves state unchanged.
     */
    fun addSubcategory(context: AppCompatActivity) {
        showSingleInputDialog(context, "Add Subcategory") {
            if (subcategories.contains(it)) {
                showMessageWithCallback(context, "Subcategory already present")
            } else {
                subcategories.add(it)
                refresh.setValue(Unit)
                markChanged(true)
            }
        }
    }

    /**
     * Shows the banner options sheet for the subcategory at index and runs the chosen action
     * inside viewModelScope, so the work ends with the ViewModel.
     */
    fun editItem(context: AppCompatActivity,catalog: Catalog, index: Int) {
        val sheet = OptionBottomSheet(SubcategoryBanners.getComponents(), "Banner Options")
        // Returns before launching anything when index is past the end of subcategories.
        if (index >= subcategories.size) return
        // Captures the current name before any dialog, so a later rename or delete still refers to
        // it.
        val subcategory = subcategories[index]
        viewModelScope.launch {
            val actionResult = sheet.awaitSelection(context)
            dismissBottomSheetSafely(sheet)
            // A failed or cancelled selection ends the coroutine with no change.
            if (!actionResult.isSuccess()) return@launch
            val action = actionResult.value()!!
            when (action) {
                BannerAction.EDIT_COMPONENT -> {
                    showSingleInputDialog(context,"Please enter subcategory",subcategory) {
                            input -> if (subcategories.contains(input)) {
                        showMessageWithCallback(context,"Subcategory already exists")
                    } else {
                        // Renames the entry at index, then swaps the old name for the new one in
                        // every item list and flags those items.
                        subcategories[index] = input
                        replaceSubcategory(subcategory, input)
                        refresh.setValue(Unit)
                    }
                    }
                }
                BannerAction.ADD_ACTION -> {
                    val helper = ProductPickerHelper(context)
                    helper.setItemsProvider {
                        // Marks each picker entry as selected when the matching catalog item's
                        // list already holds this subcategory, so the picker opens with the
                        // current assignment.
                        val list = helper.itemPickerItemsOrDefaults(catalog, true)
                        list.forEach {
                            catalog.items.firstOrNull { item -> item.id == it.id }?.let { item ->
                                subCategoriesMap[item.idx]?.let { lst ->
                                    it.setSelected(lst.contains(subcategory))
                                }
                            }
                        }
                        return@setItemsProvider list
                    }
                    helper.setSelectedCatalog(catalog)
                    helper.updateLabels()
                    helper.pickProducts()
                    if(helper.isSelectionValid()){
                        // first remove all and then re add for change
                        markChanged(true)
                        // Removes this name from every item list and flags those items, then adds
                        // it back only to the picked items. For example, if items 1 and 2 had it
                        // and 2 and 3 are picked, item 1 loses it, item 3 gains it and all three
                        // are flagged.
                        subCategoriesMap.keys.forEach { key ->
                            val lst = subCategoriesMap[key]
                            if (lst?.contains(subcategory) == true) {
                                lst.removeAll { subCategory -> subCategory == subcategory }
                                changed[key] = true
                            }
                        }
                        helper.selection.items.forEach { item ->
                            subCategoriesMap[item.idx]?.add(subcategory)
                            changed[item.idx!!] = true
                            refresh.setValue(Unit)
                        }
                    }
                }
                BannerAction.DELETE_COMPONENT -> {
                    showConfirmationDialog(context,"Do you want to remove this Subcategory?") {
                            // Deletes the name from the list, then from every item list, flagging
                            // each item that held it.
                            subcategories.removeAt(index)
                            replaceSubcategory(subcategory, null)
                            markChanged(true)
                            refresh.setValue(Unit)
                    }
                }
                // Shares the catalog scoped to this subcategory name.
                BannerAction.SHARE -> {
                    context.showCatalogShare(catalog, type = MerchantFeedType.CATALOG, category = subcategory)
                }
                else -> return@launch
            }
        }
    }

    /**
     * Runs inside the store progress wrapper. It builds one update per flagged item at path
     * /items/<idx>/sc, replacing that item's list with the edited copy or an empty list when the
     * map has none. It then stores the full name list on the catalog and sends both to the repo.
     */
    fun save(context: AppCompatActivity,catalog: Catalog) {
        StoreActions.runWithProgress(this,context,"Saving your data") {
            val updates = hashMapOf<String, Any>()
            changed.keys.forEach { idx ->
                if (changed[idx] == true) {
                    catalog.findByIdx(idx)?.let { item ->
                        item.subCategories.clear()
                        item.subCategories.addAll(subCategoriesMap[idx] ?: mutableListOf())
                        updates["/items/$idx/sc"] = item.subCategories
                    }
                }
            }
            catalog.subCategories = subcategories.toList()
            catalogRepo.updateSubCategories(catalog, updates)
            // Signals the feed store to refresh and closes the activity only after the user
            // confirms.
            showConfirmationDialog(context,"Saved, Exit") {
                feedStore.refreshLiveData.setValue(Unit)
                context.finish()
            }
        }
    }

    /**
     * Copies each item's subcategories into a new list, so edits here leave the catalog items
     * unchanged until save. Items without an idx are skipped.
     */
    fun loadSubcategories(catalog: Catalog) {
        for (item in catalog.items) {
            val idx = item.idx ?: continue
            subCategoriesMap[idx] = mutableListOf()
            subCategoriesMap[idx]?.addAll(item.subCategories)
            changed[idx] = false
        }
    }

    fun markChanged(value: Boolean) {

    }

    /**
     * Handles only the first occurrence of oldValue in each item list. A null new removes it;
     * otherwise it is replaced in place. Either way the item is flagged. For example, renaming A
     * to B turns [A, C] into [B, C].
     */
    fun replaceSubcategory(oldValue: String, new: String?) {
        subCategoriesMap.keys.forEach { key ->
            subCategoriesMap[key]?.let {
                val idx = it.indexOf(oldValue)
                if (idx != -1) {
                    if (new == null) {
                        it.removeAt(idx)
                    } else {
                        it[idx] = new
                    }
                    changed[key] = true
                }
            }
        }
    }
}
