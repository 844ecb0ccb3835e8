/*
 * Drives a bulk product-edit screen. A dialog picks which item properties take part: name, price,
 * discount, subcategories and variations. copySelectedFields pulls the chosen properties from a
 * source item into one item of the working catalog held by CatalogHolder, and saveBulkEdits writes
 * every changed working item back into the store's catalog and the repository. defaultSelection is
 * persisted through PreferenceStore, while advancedSelection governs copying. setSelectedItemIndex
 * must run before copySelectedFields, which otherwise does nothing; observers learn of a finished
 * copy through getSelectedIndex and of a closed dialog through doneEvent.
 */
package com.valritor.android.bulk_edit

import android.app.Dialog
import android.app.ProgressDialog
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.viewModelScope
import com.valritor.android.ProductPickerActivity
import com.valritor.android.R
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.common.ActivityLauncher
import com.valritor.android.common.CatalogHolder
import com.valritor.android.common.firebase.RepositoryProvider
import com.valritor.android.common.preferences.PreferenceStore
import com.valritor.android.common.ui.dismissSafely
import com.valritor.android.common.ui.hideViews
import com.valritor.android.common.ui.showMessageWithCallback
import com.valritor.android.common.ui.showSafely
import com.valritor.android.common.ui.showViews
import com.valritor.android.models.Catalog
import com.valritor.android.models.Item
import com.valritor.android.premium.PremiumResultCode
import com.valritor.android.repo.StoreRepo
import com.valritor.android.viewmodel.CatalogViewModel
import com.valritor.android.viewmodel.CatalogIndexViewModelFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BulkSettingsViewModel : ViewModel() {

    /**
     * Shared StoreRepo whose store supplies the saved catalogs that copies fall back to and that
     * saving writes into.
     */
    val storeSource: StoreRepo by lazy { StoreRepo.getInstance() }
    private val analytics: AnalyticsTracker by lazy { AnalyticsTracker.getInstance() }
    /**
     * Properties chosen in advanced-edit mode; in copy mode it decides which checkboxes appear and
     * seeds advancedSelection.
     */
    val defaultSelection = BulkEditSelection()
    /**
     * Properties that copySelectedFields applies; a property whose entry is missing or false is
     * left untouched on the destination.
     */
    private val advancedSelection = BulkEditSelection()
    val doneEvent = MutableLiveData<Unit>()

    /**
     * Emits the destination index after each completed copy.
     */
    private val selectedIndexEvent = MutableLiveData<Int>()
    /**
     * Position in the working catalog's items that copies land in; -1 means none chosen and makes
     * copySelectedFields return early.
     */
    private var selectedItemIndex = -1

    fun getViewModelAnalytics(): AnalyticsTracker = analytics

    fun getSelectedIndex() = selectedIndexEvent

    fun setSelectedItemIndex(index: Int) {
        selectedItemIndex = index
    }

    /**
     * The source is looked up by id in the working catalog first and only then in the saved
     * catalog at categoryIdx, so unsaved edits on the source win. If the catalog, store,
     * destination index or source is missing, nothing changes and no event is posted.
     */
    fun copySelectedFields(categoryIdx: Int, id: Int) {
        val currentCatalog = CatalogHolder.instance.catalog ?: return
        val store = storeSource.getStore() ?: return

        if (selectedItemIndex == -1) {
            return
        }

        val sourceItem = currentCatalog.items.firstOrNull { it.id == id }
            ?: store.catalogs[categoryIdx].items.firstOrNull { it.id == id } ?: return
        val destinationItem = currentCatalog.items[selectedItemIndex]
        if (advancedSelection.map[BulkEditSelection.BulkEditProperty.NAME] == true) {
            destinationItem.name = sourceItem.name
        }
        if (advancedSelection.map[BulkEditSelection.BulkEditProperty.PRICE] == true) {
            destinationItem.price = sourceItem.price
        }
        if (advancedSelection.map[BulkEditSelection.BulkEditProperty.DISCOUNT] == true) {
            destinationItem.discountedPrice = sourceItem.discountedPrice
        }
        if (advancedSelection.map[BulkEditSelection.BulkEditProperty.SUB_CATEGORIES] == true) {
            // Copied into a new mutable list so later edits on the destination do not reach the
            // source item's list.
            destinationItem.subCategories = sourceItem.subCategories.toMutableList()
        }
        if (advancedSelection.map[BulkEditSelection.BulkEditProperty.VARIATIONS] == true) {
            // All three variation lists move together; combinations are duplicated element by
            // element with copy().
            destinationItem.customVariant = sourceItem.customVariant.toMutableList()
            destinationItem.colorVariant = sourceItem.colorVariant.map { it.toInt() }.toMutableList()
            destinationItem.combinations =
                sourceItem.combinations.map {
                    it.copy()
                }.toMutableList()
        }
        selectedIndexEvent.value = selectedItemIndex
    }

    /**
     * Assigns by reference, so afterwards original shares its list objects with editing. It sets
     * the same eight fields that hasChanges compares; adding a property to one without the other
     * would either miss a change or skip saving it.
     */
    fun copyAllFields(original: Item, editing: Item) {
        original.price = editing.price
        original.name = editing.name
        original.colorVariant = editing.colorVariant
        original.customVariant = editing.customVariant
        original.subCategories = editing.subCategories
        original.combinations = editing.combinations
        original.discountedPrice = editing.discountedPrice
        original.customFields = editing.customFields
    }

    /**
     * Compares with equals, so lists match when they hold equal elements in the same order; true
     * as soon as any of the eight fields differs.
     */
    fun hasChanges(toProduct: Item, fromProduct: Item) =
        (toProduct.price != fromProduct.price || toProduct.name != fromProduct.name
            || toProduct.colorVariant != fromProduct.colorVariant
            || toProduct.customVariant != fromProduct.customVariant
            || toProduct.discountedPrice != fromProduct.discountedPrice
            || toProduct.subCategories != fromProduct.subCategories
            || toProduct.combinations != fromProduct.combinations
            || toProduct.customFields != fromProduct.customFields)

    /**
     * Does its work only when the saved category has a path: each working item is matched by id to
     * its saved counterpart, and the changed ones are overwritten in place and collected for a
     * single repository update.
     */
    fun saveBulkEdits(categoryIdx: Int, context: AppCompatActivity, subCategories: List<String>) {
        val progress = ProgressDialog.show(context, "", "Saving your data")
        val store = storeSource.getStore() ?: return
        val storeCategory = store.catalogs[categoryIdx]
        val itemsToMerge = hashMapOf<String, Item>()
        storeCategory.path?.let {
            val items = CatalogHolder.instance.catalog?.items
            items?.forEach {
                val existingItem =
                    storeCategory.items.firstOrNull { innerItem -> innerItem.id == it.id }
                if (existingItem != null && hasChanges(existingItem, it)) {
                    copyAllFields(existingItem, it)
                    // Keyed by the item's own idx, not its list position: a changed item with idx
                    // 3 goes under "/items/3".
                    itemsToMerge["/items/${existingItem.idx}"] = existingItem
                }
            }
            analytics.trackProductOperation(context, "edit", "bulk", null, null, null)
            // The update and the subcategory refresh run on the IO dispatcher; dismissing the
            // progress dialog and showing the message happen after withContext returns, back on
            // the scope's dispatcher.
            viewModelScope.launch {
                withContext(Dispatchers.IO) {
                    // With no changed items nothing is written and subcategories are not
                    // refreshed, yet the success message and result still follow.
                    if (itemsToMerge.isNotEmpty()) {
                        RepositoryProvider.getRepository().update(it, itemsToMerge)
                        finalizeCatalogSave(context, categoryIdx, storeCategory, subCategories)
                    }
                }
                progress.dismissSafely()
                // The activity gets ADD_ITEM_SUCCESS and finishes only once the user acknowledges
                // the message.
                context.showMessageWithCallback("Products Saved!") {
                    context.setResult(PremiumResultCode.ADD_ITEM_SUCCESS.code)
                    context.finish()
                }
            }
        }
    }

    /**
     * Keeps, in the order given, each passed subcategory that the catalog already listed or that
     * some item uses, then asks the activity's CatalogViewModel to update its subcategories.
     */
    fun finalizeCatalogSave(
        context: AppCompatActivity,
        categoryIdx: Int,
        catalog: Catalog,
        subCategories: List<String>
    ) {
        val allItemsSubCategories = arrayListOf<String>()
        catalog.items.forEach {
            allItemsSubCategories.addAll(it.subCategories)
        }
        // Example: passed ["A","B","C"], catalog listed ["A"], items use ["C"] gives ["A","C"];
        // "B" is dropped.
        catalog.subCategories =
            subCategories.filter {
                catalog.subCategories.contains(it) || allItemsSubCategories.contains(it)
            }.toList()
        // If this activity already holds a CatalogViewModel, ViewModelProviders returns it and the
        // factory's arguments are not used.
        val catalogViewModel: CatalogViewModel =
            ViewModelProviders.of(context, CatalogIndexViewModelFactory(categoryIdx, catalog))[
                CatalogViewModel::class.java]
        catalogViewModel.updateSubCategories()
    }

    /**
     * With enableAdvancedEdit true the dialog edits defaultSelection after reloading it from
     * preferences; with false it is the copy dialog, editing advancedSelection and leading to the
     * product picker. Shows nothing if the store or its meta is missing.
     */
    fun showAdvancedEditDialog(
        context: AppCompatActivity,
        categoryIdx: Int,
        enableAdvancedEdit: Boolean = true
    ) {
        val preferenceStore = PreferenceStore(context)
        val store = storeSource.getStore() ?: return
        val meta = store.meta ?: return
        // In copy mode the dialog edits its own selection, seeded from the default one
        var selection = defaultSelection
        if (enableAdvancedEdit) {
            defaultSelection.loadFrom(preferenceStore)
        } else {
            selection = advancedSelection
            BulkEditSelection.BulkEditProperty.values().forEach {
                advancedSelection.map[it] = defaultSelection.map[it] ?: false
            }
        }
        val dialog = Dialog(context)
        dialog.setContentView(R.layout.select_advanced_edit)
        val nameCheckBox = dialog.findViewById<CheckBox>(R.id.checkBoxName)
        val priceCheckBox = dialog.findViewById<CheckBox>(R.id.checkBoxPrice)
        val discountPriceCheckBox = dialog.findViewById<CheckBox>(R.id.checkBoxDiscountedPrice)
        val subcategoriesCheckBox = dialog.findViewById<CheckBox>(R.id.checkBoxSubCategories)
        val variationCheckBox = dialog.findViewById<CheckBox>(R.id.checkBoxCombinations)
        val selectAdvancedDescription =
            dialog.findViewById<TextView>(R.id.selectAdvancedEditDescription)
        nameCheckBox.isChecked = selection.map[BulkEditSelection.BulkEditProperty.NAME] ?: false
        priceCheckBox.isChecked = selection.map[BulkEditSelection.BulkEditProperty.PRICE] ?: false
        discountPriceCheckBox.isChecked =
            selection.map[BulkEditSelection.BulkEditProperty.DISCOUNT] ?: false
        variationCheckBox.isChecked =
            selection.map[BulkEditSelection.BulkEditProperty.VARIATIONS] ?: false
        subcategoriesCheckBox.isChecked =
            selection.map[BulkEditSelection.BulkEditProperty.SUB_CATEGORIES] ?: false

        // In advanced-edit mode a non-premium store cannot select subcategories: the box is forced
        // off and made unclickable, and a note is shown.
        if (meta.isPremium != true && enableAdvancedEdit) {
            subcategoriesCheckBox.isChecked = false
            subcategoriesCheckBox.isClickable = false
            showViews(selectAdvancedDescription)
            selectAdvancedDescription.text =
                "\uD83D\uDD12 Upgrade to premium now to unlock" +
                    "subcategories and other features \uD83D\uDD12"
        }

        val confirmButton = dialog.findViewById<Button>(R.id.confirmationPositiveButton)
        val dialogTitle = dialog.findViewById<TextView>(R.id.selectAdvancedEditHeader)

        // Only properties the default selection explicitly marks false are hidden; a missing entry
        // keeps its checkbox visible.
        if (!enableAdvancedEdit) {
            dialogTitle.text = "Select the properties you want to copy"
            if (defaultSelection.map[BulkEditSelection.BulkEditProperty.NAME] == false) {
                nameCheckBox.hideViews()
            }
            if (defaultSelection.map[BulkEditSelection.BulkEditProperty.PRICE] == false) {
                priceCheckBox.hideViews()
            }
            if (defaultSelection.map[BulkEditSelection.BulkEditProperty.DISCOUNT] == false) {
                discountPriceCheckBox.hideViews()
            }
            if (defaultSelection.map[BulkEditSelection.BulkEditProperty.VARIATIONS] == false) {
                variationCheckBox.hideViews()
            }
            if (defaultSelection.map[BulkEditSelection.BulkEditProperty.SUB_CATEGORIES] == false) {
                subcategoriesCheckBox.hideViews()
            }
        }

        // Checkbox states are written into the selection before validation, so a rejected confirm
        // still leaves them there.
        confirmButton.setOnClickListener {
            selection.map[BulkEditSelection.BulkEditProperty.NAME] =
                nameCheckBox.isChecked
            selection.map[BulkEditSelection.BulkEditProperty.PRICE] =
                priceCheckBox.isChecked
            selection.map[BulkEditSelection.BulkEditProperty.DISCOUNT] =
                discountPriceCheckBox.isChecked
            selection.map[BulkEditSelection.BulkEditProperty.VARIATIONS] =
                variationCheckBox.isChecked
            selection.map[BulkEditSelection.BulkEditProperty.SUB_CATEGORIES] =
                subcategoriesCheckBox.isChecked
            // With no property selected the dialog stays open and only the prompt is shown.
            if (BulkEditSelection.BulkEditProperty.values().firstOrNull {
                    selection.map[it] == true
                } == null) {
                context.showMessageWithCallback("Please select at least one property")
                return@setOnClickListener
            }
            dialog.dismissSafely()
            if (enableAdvancedEdit) {
                selection.saveTo(preferenceStore)
                doneEvent.value = Unit
            } else {
                openProductPicker(context, categoryIdx)
            }
        }
        // Runs on every dismissal, including the one confirm triggers, so the selection is saved
        // and doneEvent posted however the dialog closes.
        dialog.setOnDismissListener {
            selection.saveTo(preferenceStore)
            doneEvent.value = Unit
        }
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.showSafely()

        // Width is 90% of the screen width, truncated: 1080 px gives 972 px; height wraps the
        // content.
        dialog.window?.setLayout(
            (context.resources.displayMetrics.widthPixels * 0.9).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Starts ProductPickerActivity with request code 902, passing categoryIdx through
     * CatalogIdxIntentSetter.
     */
    fun openProductPicker(context: AppCompatActivity, categoryIdx: Int) {
        ActivityLauncher.INSTANCE.launch(
            context,
            ProductPickerActivity::class.java,
            false,
            902,
            hashMapOf(),
            CatalogIdxIntentSetter(categoryIdx)
        )
    }
}
