/*
 * The single-product add/edit screen. Callers pass the position of the catalog in the current
 * store ("catalogIdx", or "catalog_index" as ProductViewModel spells it) and, to edit, the position
 * of the item in that catalog ("itemIdx" / "item_index"); without an item position a new item is
 * created in the catalog. The user edits name, price, discounted price and description of a
 * working copy; saving goes through ItemViewModel.saveItem (CatalogRepo.newItem for a new item,
 * ItemRepo.updateFields for an existing one, the description kept in its blob), and the screen
 * finishes with ResultCode.ADD_ITEM_SUCCESS, which CatalogViewModel.handleActivityResult turns
 * into a feed refresh.
 */
package com.valritor.android.store.itemediting

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.valritor.android.R
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.common.ViewUtilities.DialogUtils
import com.valritor.android.common.ui.dismissSafely
import com.valritor.android.common.ui.showMessage
import com.valritor.android.enquiries.StoreRepository
import com.valritor.android.models.Catalog
import com.valritor.android.models.Item
import com.valritor.android.models.ItemPhoto
import com.valritor.android.premium.ResultCode
import com.valritor.android.viewmodel.BlobViewModel
import com.valritor.android.viewmodel.ItemViewModel
import kotlinx.coroutines.launch

class NewEditItemActivity : AppCompatActivity() {
    private val storeProvider by lazy { StoreRepository.Factory.create() }
    private val analytics by lazy { AnalyticsTracker.getInstance() }
    private lateinit var itemViewModel: ItemViewModel
    private lateinit var catalog: Catalog

    /** Position of the catalog in the current store, from the intent. */
    var catalogIdx: Int = -1
        private set
    /** Position of the item in the catalog, or -1 when a new item is being added. */
    var itemIdx: Int = -1
        private set

    /** The stored item being edited, or null for a new one. */
    var item: Item? = null
        private set
    /** The working copy the inputs are written into and that is saved. */
    lateinit var editedItem: Item
        private set
    /** The photos the item keeps when saved. */
    var photoItems: MutableList<ItemPhoto> = mutableListOf()

    /** The description shown when the screen opened, from the item or from its blob. */
    private var loadedDescription = ""

    private lateinit var nameInput: EditText
    private lateinit var priceInput: EditText
    private lateinit var discountedPriceInput: EditText
    private lateinit var descriptionInput: EditText
    private lateinit var saveButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        itemViewModel = ViewModelProvider(this).get(ItemViewModel::class.java)
        catalogIdx = intent.getIntExtra("catalogIdx", intent.getIntExtra("catalog_index", -1))
        itemIdx = intent.getIntExtra("itemIdx", intent.getIntExtra("item_index", -1))

        val store = storeProvider.currentStore()
        if (store == null || catalogIdx !in store.catalogs.indices) {
            finish()
            return
        }
        catalog = store.catalogs[catalogIdx]
        if (itemIdx != -1) {
            if (!itemViewModel.hasItem(store, catalogIdx, itemIdx)) {
                finish()
                return
            }
            val original = store.catalogs[catalogIdx].items[itemIdx]
            item = original
            // The lists are copied so that edits leave the stored item untouched until saved.
            editedItem = original.copy(
                photos = original.photos.toMutableList(),
                subCategories = original.subCategories.toMutableList(),
                colorVariant = original.colorVariant.toMutableList(),
                customVariant = original.customVariant.toMutableList(),
                combinations = original.combinations.map { it.copy() }.toMutableList()
            )
            editedItem.path = original.path
        } else {
            // A new item needs the catalog's path to build its own.
            if (catalog.path == null) {
                finish()
                return
            }
            editedItem = itemViewModel.createItem(catalog)
        }
        photoItems = editedItem.photos.toMutableList()

        setContentView(R.layout.new_edit_item_activity)
        supportActionBar?.title = getString(if (item == null) R.string.h11_add_product else R.string.h11_edit_product)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        nameInput = findViewById(R.id.productNameInput)
        priceInput = findViewById(R.id.productPriceInput)
        discountedPriceInput = findViewById(R.id.productDiscountedPriceInput)
        descriptionInput = findViewById(R.id.productDescriptionInput)
        saveButton = findViewById(R.id.saveItemButton)

        nameInput.setText(editedItem.name)
        priceInput.setText(if (editedItem.price == 0.0) "" else editedItem.price.toString())
        discountedPriceInput.setText(editedItem.discountedPrice?.toString() ?: "")
        loadedDescription = editedItem.description
        descriptionInput.setText(loadedDescription)
        // A saved description lives in a blob, and the item keeps only its id.
        if (loadedDescription.isEmpty() && editedItem.descriptionId.isNotEmpty()) {
            ViewModelProvider(this).get(BlobViewModel::class.java)
                .getDescription(editedItem.descriptionId) { description ->
                    loadedDescription = description
                    if (descriptionInput.text.isEmpty()) descriptionInput.setText(description)
                }
        }

        saveButton.setOnClickListener { saveItem() }
    }

    /** Writes the inputs into the working copy. */
    private fun applyInputs() {
        editedItem.name = nameInput.text.toString().trim()
        editedItem.price = priceInput.text.toString().toDoubleOrNull() ?: 0.0
        editedItem.discountedPrice = discountedPriceInput.text.toString().toDoubleOrNull()
        // An unchanged description is left as the item had it (empty when it lives in a blob).
        if (descriptionInput.text.toString() != loadedDescription) {
            editedItem.description = descriptionInput.text.toString()
        }
        editedItem.photos = photoItems.toMutableList()
    }

    fun saveItem() {
        if (nameInput.text.toString().isBlank()) {
            nameInput.error = getString(R.string.h11_product_name_required)
            return
        }
        val shouldUpdateDescription = descriptionInput.text.toString() != loadedDescription
        applyInputs()
        val original = item
        val isNew = original == null
        saveButton.isEnabled = false
        val progress = ProgressDialog.show(this, "", getString(R.string.h11_saving_product))
        itemViewModel.viewModelScope.launch {
            try {
                itemViewModel.saveItem(
                    this@NewEditItemActivity, catalog, original ?: editedItem, editedItem,
                    photoItems, isNew, shouldUpdateDescription
                )
            } catch (e: Exception) {
                progress.dismissSafely()
                saveButton.isEnabled = true
                showMessage(getString(R.string.h11_save_failed))
                return@launch
            }
            // The stored item takes the saved values, so the lists showing it are current.
            if (original != null) {
                original.name = editedItem.name
                original.price = editedItem.price
                original.discountedPrice = editedItem.discountedPrice
                original.description = editedItem.description
                original.descriptionId = editedItem.descriptionId
                original.photos = editedItem.photos
            }
            analytics.trackProductOperation(
                this@NewEditItemActivity, if (isNew) "add" else "edit", "single", null, null, null
            )
            progress.dismissSafely()
            setResult(
                ResultCode.ADD_ITEM_SUCCESS.value,
                Intent().putExtra("itemId", editedItem.id).putExtra("catalogId", catalog.id)
            )
            finish()
        }
    }

    private fun hasUnsavedChanges(): Boolean {
        val saved = item
        return nameInput.text.toString().trim() != (saved?.name ?: "") ||
            (priceInput.text.toString().toDoubleOrNull() ?: 0.0) != (saved?.price ?: 0.0) ||
            discountedPriceInput.text.toString().toDoubleOrNull() != saved?.discountedPrice ||
            descriptionInput.text.toString() != loadedDescription
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        // Nothing to lose when the screen never got its inputs or nothing was changed.
        if (!::saveButton.isInitialized || !hasUnsavedChanges()) {
            super.onBackPressed()
            return
        }
        DialogUtils.showConfirmDialog(
            this, getString(R.string.h11_discard_changes), "Discard changes", "Keep editing"
        ) {
            finish()
        }
    }
}
