/*
 * The single-product add/edit screen. Callers pass the position of the catalog in the current
 * store ("catalogIdx", or "catalog_index" as ProductViewModel spells it) and, to edit, the position
 * of the item in that catalog ("itemIdx" / "item_index"); without an item position a new item is
 * created in the catalog. The screen hosts the editor's sections on a working copy of the item:
 * ItemEditor (name, prices, special prices, photos and video, description, SKU, weight),
 * InventoryManager (always available or a stock quantity), VariantHelper (the variants card) and
 * the order settings toggles (the item's own tax, shipping, COD, refund and maximum quantity, kept
 * in its ProductInfo). Saving goes through ItemViewModel.saveItem (CatalogRepo.newItem for a new
 * item, ItemRepo.updateFields for an existing one, the description kept in its blob), and the
 * screen finishes with ResultCode.ADD_ITEM_SUCCESS, which CatalogViewModel.handleActivityResult
 * turns into a feed refresh.
 */
package com.valritor.android.store.itemediting

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valritor.android.ProductInfoViewModel
import com.valritor.android.R
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.common.ViewUtilities.DialogUtils
import com.valritor.android.common.ui.dismissSafely
import com.valritor.android.common.ui.showMessage
import com.valritor.android.enquiries.StoreRepository
import com.valritor.android.models.Catalog
import com.valritor.android.models.Item
import com.valritor.android.models.ItemPhoto
import com.valritor.android.models.ProductInfo
import com.valritor.android.pexel.ImageSuggestionHelper
import com.valritor.android.premium.ResultCode
import com.valritor.android.store.PhotoViewModel
import com.valritor.android.uiComponents.GeneralBottomSheetCallback
import com.valritor.android.viewmodel.BlobViewModel
import com.valritor.android.viewmodel.ItemViewModel
import com.yalantis.ucrop.UCrop
import kotlinx.coroutines.launch

class NewEditItemActivity : AppCompatActivity(), GeneralBottomSheetCallback,
    ProductPhotoAdapter.ImageSelectionCallback {
    private val storeProvider by lazy { StoreRepository.Factory.create() }
    private val analytics by lazy { AnalyticsTracker.getInstance() }
    private val videoLink by lazy { ImageSuggestionHelper.getInstance() }
    private lateinit var itemViewModel: ItemViewModel
    private lateinit var photoViewModel: PhotoViewModel
    private lateinit var productInfoViewModel: ProductInfoViewModel
    private lateinit var catalog: Catalog

    /** Position of the catalog in the current store, from the intent. */
    private var catalogIdx: Int = -1
    /** Position of the item in the catalog, or -1 while a new item is being added. */
    private var itemIdx: Int = -1
    private var catalogChanged = false

    /** The stored item being edited, or null for a new one. */
    private var savedItem: Item? = null
    /** The working copy the editor writes into and that is saved. */
    private lateinit var editedItem: Item
    /** The photos (the video's thumbnail first) the item keeps when saved. */
    private var photoItems: MutableList<ItemPhoto> = mutableListOf()
    /** The item's own order settings; empty when it follows the store's. */
    private var productInfo = ProductInfo()
    private var hasOwnProductInfo = false

    /** The description shown when the screen opened, from the item or from its blob. */
    private var loadedDescription = ""
    /** The photo whose edit (crop) was started, whose place the cropped photo takes. */
    private var selectedImagePosition = -1

    private lateinit var itemEditor: ItemEditor
    private lateinit var inventoryManager: InventoryManager
    private lateinit var variantHelper: VariantHelper
    private lateinit var saveButton: Button
    private var progress: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        itemViewModel = ViewModelProvider(this).get(ItemViewModel::class.java)
        photoViewModel = ViewModelProvider(this).get(PhotoViewModel::class.java)
        productInfoViewModel = ViewModelProvider(this).get(ProductInfoViewModel::class.java)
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
            savedItem = original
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
        // The video sheet starts from the item's video link.
        videoLink.getSelectedVideo().setValue(editedItem.photos.firstOrNull { it.isVideoThumbnail == true }?.videoUrl)

        setContentView(R.layout.new_edit_item_activity)
        supportActionBar?.title = getString(if (savedItem == null) R.string.h11_add_product else R.string.h11_edit_product)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        saveButton = findViewById(R.id.saveItemButton)

        loadedDescription = editedItem.description
        // A saved description lives in a blob, and the item keeps only its id.
        if (loadedDescription.isEmpty() && editedItem.descriptionId.isNotEmpty()) {
            ViewModelProvider(this).get(BlobViewModel::class.java)
                .getDescription(editedItem.descriptionId) { description ->
                    loadedDescription = description
                    setupEditor()
                }
        } else {
            setupEditor()
        }
        observePickedPhotos()
    }

    /** Photos picked from the free image search come back as downloaded files. */
    private fun observePickedPhotos() {
        videoLink.finishEvent().observe(this) {
            val paths = videoLink.getSelectedImages()
            if (paths.isNotEmpty() && ::itemEditor.isInitialized) {
                videoLink.reset()
                // The reset gives the next pick a new finish event.
                observePickedPhotos()
                photoItems.addAll(photoViewModel.createItemPhotos(this, paths))
                itemEditor.adapter.notifyDataSetChanged()
            }
        }
    }

    private fun setupEditor() {
        itemEditor = ItemEditor(this, editedItem, loadedDescription)
        itemEditor.setupViews()
        inventoryManager = InventoryManager(this, editedItem)
        inventoryManager.setup()
        variantHelper = VariantHelper(this, editedItem)
        variantHelper.applyVariantCardBackgrounds()
        variantHelper.setupVariantsCard()
        setupSettings()
        saveButton.setOnClickListener {
            lifecycleScope.launch { saveItem(true) }
        }
    }

    /** Same or different order settings than the store's, and the maximum quantity toggle. */
    private fun setupSettings() {
        val sameSettings = findViewById<RadioButton>(R.id.sameSettingsOption)
        val differentSettings = findViewById<RadioButton>(R.id.differentSettingsOption)
        sameSettings.setOnCheckedChangeListener(DifferentSettingsToggleListener(this))
        differentSettings.setOnCheckedChangeListener(SameSettingsToggleListener(this))
        findViewById<CheckBox>(R.id.maxQuantityCheckbox).setOnCheckedChangeListener(MaxQuantityToggleListener(this))
        sameSettings.isChecked = true
        if (savedItem != null) {
            productInfoViewModel.getProductInfo(catalog.id, editedItem.id).observe(this) { info ->
                if (info != null) showProductInfo(info)
            }
        }
    }

    private fun showProductInfo(info: ProductInfo) {
        productInfo = info
        hasOwnProductInfo = true
        if (info.taxRate != null || info.shippingCost != null || info.offlineEnabled != null || info.isNotRefundable != null) {
            findViewById<RadioButton>(R.id.differentSettingsOption).isChecked = true
            findViewById<EditText>(R.id.taxRateInput).setText(info.taxRate?.toString() ?: "")
            findViewById<EditText>(R.id.shippingChargeInput).setText(info.shippingCost ?: "")
            findViewById<CheckBox>(R.id.codCheckbox).isChecked = info.offlineEnabled == true
            findViewById<CheckBox>(R.id.refundableCheckBox).isChecked = info.isNotRefundable != true
        }
        if (!info.maximumOrderQuantity.isNullOrEmpty()) {
            findViewById<CheckBox>(R.id.maxQuantityCheckbox).isChecked = true
        }
    }

    /** Writes the settings inputs into the item's ProductInfo. */
    private fun applySettings() {
        if (findViewById<RadioButton>(R.id.differentSettingsOption).isChecked) {
            productInfo.taxRate = findViewById<EditText>(R.id.taxRateInput).text.toString().toDoubleOrNull()
            productInfo.shippingCost = findViewById<EditText>(R.id.shippingChargeInput).text.toString().trim().ifEmpty { null }
            productInfo.offlineEnabled = findViewById<CheckBox>(R.id.codCheckbox).isChecked
            productInfo.isNotRefundable = !findViewById<CheckBox>(R.id.refundableCheckBox).isChecked
        } else {
            productInfo.taxRate = null
            productInfo.shippingCost = null
            productInfo.offlineEnabled = null
            productInfo.isNotRefundable = null
        }
        productInfo.maximumOrderQuantity = if (findViewById<CheckBox>(R.id.maxQuantityCheckbox).isChecked) {
            findViewById<EditText>(R.id.maxQuantityInput).text.toString().trim().ifEmpty { null }
        } else null
    }

    private fun hasOwnSettings() = productInfo.taxRate != null || productInfo.shippingCost != null ||
        productInfo.offlineEnabled != null || productInfo.isNotRefundable != null || productInfo.maximumOrderQuantity != null

    /**
     * Saves the item; with [finishAfter] the screen then finishes with ADD_ITEM_SUCCESS, otherwise
     * the saved item stays open for editing. Returns whether it was saved.
     */
    suspend fun saveItem(finishAfter: Boolean): Boolean {
        if (!::itemEditor.isInitialized) return false
        val nameInput = itemEditor.productNameInputHelper
        if (nameInput.text.isBlank()) {
            nameInput.showError(getString(R.string.h11_product_name_required))
            return false
        }
        itemEditor.applyInputsToItem()
        val shouldUpdateDescription = editedItem.description != loadedDescription
        // An unchanged description is left as the item had it (empty when it lives in a blob).
        if (!shouldUpdateDescription) editedItem.description = savedItem?.description ?: ""
        inventoryManager.saveStockToItem()
        variantHelper.syncCombinationPrices()
        photoItems.firstOrNull { it.isVideoThumbnail == true }?.videoUrl = videoLink.getExistingLink()
        applySettings()
        val original = savedItem
        val isNew = original == null
        saveButton.isEnabled = false
        setLoading(true)
        try {
            itemViewModel.saveItem(
                this, catalog, original ?: editedItem, editedItem, photoItems, isNew, shouldUpdateDescription
            )
            if (hasOwnProductInfo || hasOwnSettings()) {
                productInfoViewModel.updateProductInfo(catalog.id, editedItem.id, productInfo)
                hasOwnProductInfo = true
            }
        } catch (e: Exception) {
            setLoading(false)
            saveButton.isEnabled = true
            showMessage(getString(R.string.h11_save_failed))
            return false
        }
        loadedDescription = editedItem.description.ifEmpty { loadedDescription }
        // The stored item takes the saved values, so the lists showing it are current.
        if (original != null) {
            original.name = editedItem.name
            original.price = editedItem.price
            original.discountedPrice = editedItem.discountedPrice
            original.specialPrice = editedItem.specialPrice
            original.specialDiscountedPrice = editedItem.specialDiscountedPrice
            original.description = editedItem.description
            original.descriptionId = editedItem.descriptionId
            original.photos = editedItem.photos
            original.skuId = editedItem.skuId
            original.weight = editedItem.weight
            original.inventory = editedItem.inventory
            original.combinations = editedItem.combinations
        } else {
            savedItem = editedItem
            itemIdx = catalog.items.indexOfFirst { it.id == editedItem.id }
        }
        analytics.trackProductOperation(this, if (isNew) "add" else "edit", "single", null, null, null)
        setLoading(false)
        saveButton.isEnabled = true
        if (finishAfter) {
            setResult(
                ResultCode.ADD_ITEM_SUCCESS.value,
                Intent().putExtra("itemId", editedItem.id).putExtra("catalogId", catalog.id)
            )
            finish()
        }
        return true
    }

    // The members the editor's sections call on their screen.

    fun findCachedViewById(id: Int): View? = findViewById(id)

    fun getItem(): Item = editedItem

    fun getEditedItem(): Item = editedItem

    fun getSavedItem(): Item? = savedItem

    fun getPhotoItems(): MutableList<ItemPhoto> = photoItems

    fun setPhotoItems(photos: List<ItemPhoto>) {
        photoItems = photos.toMutableList()
    }

    fun getPhotoViewModel(): PhotoViewModel = photoViewModel

    /** The variant list's display option; the editor shows all combinations. */
    fun getVariantData(): Int? = null

    fun getProductInfo(): ProductInfo = productInfo

    fun getItemEditor(): ItemEditor = itemEditor

    fun getInventoryManager(): InventoryManager = inventoryManager

    fun getLifecycleOwner(): LifecycleOwner = this

    fun getCatalogIndex(): Int = catalogIdx

    fun setCatalogIdx(index: Int) {
        catalogIdx = index
    }

    fun isCatalogChanged(): Boolean = catalogChanged

    fun setCatalogChanged(changed: Boolean) {
        catalogChanged = changed
    }

    fun getItemIdx(): Int = itemIdx

    fun setLoading(loading: Boolean) {
        if (loading) {
            if (progress == null) progress = ProgressDialog.show(this, "", getString(R.string.h11_saving_product))
        } else {
            progress?.dismissSafely()
            progress = null
        }
    }

    /** The video sheet's result: [value] is the video's thumbnail, which takes the first place. */
    override fun callBack(
        key: String, value: String, bottomSheet: BottomSheetDialogFragment,
        constraintLayout: ConstraintLayout, data: HashMap<String, Any>
    ) {
        val link = (bottomSheet as? ProductVideoBottomSheet)?.videoHelper?.text
        val thumbnail = ItemPhoto(localUrl = value, videoUrl = link, isVideoThumbnail = true)
        thumbnail.pushToLocalStorage(this)
        photoItems.removeAll { it.isVideoThumbnail == true }
        photoItems.add(0, thumbnail)
        bottomSheet.dismiss()
        itemEditor.adapter.notifyDataSetChanged()
        itemEditor.setupMediaSelection(photoItems)
    }

    override fun onImageSelected(position: Int) {
        selectedImagePosition = position
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (!::itemEditor.isInitialized) return
        val photos = photoViewModel.onPhotoResult(this, requestCode, resultCode, data ?: Intent())
        if (photos.isEmpty()) return
        // A cropped photo takes the place of the one whose edit started the crop.
        if (requestCode == UCrop.REQUEST_CROP && selectedImagePosition in photoItems.indices) {
            photoItems[selectedImagePosition] = photos[0]
            selectedImagePosition = -1
        } else {
            photoItems.addAll(photos)
        }
        itemEditor.adapter.notifyDataSetChanged()
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        photoViewModel.onPermissionResult(this, requestCode, arrayOf(*permissions), grantResults)
    }

    private fun hasUnsavedChanges(): Boolean {
        if (savedItem == null) {
            return itemEditor.productNameInputHelper.text.isNotEmpty() || photoItems.isNotEmpty()
        }
        return itemEditor.hasUnsavedChanges() || inventoryManager.hasStockChanged()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        // Nothing to lose when the editor never opened or nothing was changed.
        if (!::itemEditor.isInitialized || !hasUnsavedChanges()) {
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
