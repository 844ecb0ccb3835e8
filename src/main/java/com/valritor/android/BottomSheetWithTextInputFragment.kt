/*
 * Shows a non-cancelable bottom sheet that collects a new product name and SKU ID for copying one
 * catalog item, then clones that item into a destination catalog. The companion open packs the
 * item and catalog indexes into arguments and commits the sheet. onViewCreated reads those
 * arguments before setUpViews looks up the item in the store, so that order is required. On save,
 * the typed name, the SKU and the copy checkbox state go into fields, and
 * CatalogItemListViewModel.cloneItem runs either with the preselected catalog or after the user
 * picks one through ProductPickerHelper in a coroutine.
 */
package com.valritor.android

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.valritor.android.assets.logging
import com.valritor.android.common.ui.dismissBottomSheetSafely
import com.valritor.android.common.ui.setCurvedBackground
import com.valritor.android.customer.feed.actions.CatalogViewModel
import com.valritor.android.models.Item
import com.valritor.android.options.ProductPickerHelper
import com.valritor.android.repo.StoreRepo
import com.valritor.android.viewmodel.ActivityResolver
import com.valritor.android.viewmodel.CatalogItemListViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch
import timber.log.Timber

class BottomSheetWithTextInputFragment : BottomSheetDialogFragment() {
    /**
     * Mirrors the copy checkbox through its change listener and is passed to cloneItem as it
     * stands; an untouched checkbox passes false.
     */
    var copyChecked = false
    /**
     * Starts from the optional productName argument, but save overwrites it with the input text
     * before any clone runs.
     */
    var productName = ""
    var newSkuId = ""
    /**
     * Stays -1 until readArguments runs; with itemIdx it locates the source item in the store's
     * catalogs, and it is also handed to CatalogItemListViewModel.
     */
    var catalogIdx = -1
        private set
    private var itemIdx = -1
    /**
     * Set only when the arguments carry it; save clones straight into this catalog when it and
     * selectedItemIdx are both non-null, instead of opening the picker.
     */
    var selectedCatalogIdx: Int? = null
        private set
    var selectedItemIdx: Int? = null
        private set
    var item: Item? = null
        private set

    /**
     * Kept as a Lazy so the repository singleton is fetched on first use in setUpViews, not when
     * the fragment is constructed.
     */
    private val storeLazy = lazy { StoreRepo.getInstance() }
    private val store by storeLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied in onCreate so the style is in place before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bottomsheet_with_textinput_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setCurvedBackground(view)
        // Back presses and outside taps do not close the sheet; it closes through the close button
        // or dismissBottomSheetSafely.
        isCancelable = false
        // Must run before setUpViews, which uses catalogIdx and itemIdx to find the item.
        readArguments()

        setUpViews(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setUpViews(view: View) {
        // Without an AppCompatActivity behind the view context, no inputs or buttons are wired up.
        val activity = ActivityResolver.findActivity(view.context) ?: return

        val store = store.getStore()
        if (store == null) {
            dismissBottomSheetSafely()
            return
        }

        // Indexes are positional: catalogIdx 2 with itemIdx 0 picks the first item of the third
        // catalog.
        this.item = store?.catalogs?.get(catalogIdx)?.items?.get(itemIdx)!!
        // The SKU row is shown only when the source item has a non-empty SKU ID, and in that case
        // it is prefilled with that ID.
        val checkSkuIdVisible = (item?.skuId?.isNotEmpty() == true)
        requireView().findViewById<ConstraintLayout>(R.id.skuIdLayoutContainer).visibility =
            if(checkSkuIdVisible) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.header).text = "Copy product"
        val productView = view.findViewById<View>(R.id.product_name)
        productView.findViewById<TextView>(R.id.label).text = "New product name"
        val productNameInput = productView.findViewById<EditText>(R.id.editText)

        val skuView = view.findViewById<View>(R.id.skuId)
        val skuIdInput = skuView.findViewById<EditText>(R.id.editText)

        if(checkSkuIdVisible) {
            val skuInput = skuView.findViewById<EditText>(R.id.editText)
            skuInput.setText(this.item?.skuId, TextView.BufferType.EDITABLE)
            val skuIdText = skuView.findViewById<TextView>(R.id.label)
            skuIdText.text = "SKU ID"
            val skuIdDescriptionText = skuView.findViewById<TextView>(R.id.descriptionText)
            skuIdDescriptionText.text = "Note: This SKU ID is also used for another product"
        }

        val copyButton = requireView().findViewById<CheckBox>(R.id.copyCheckBox)
        copyButton.setOnCheckedChangeListener { _, isChecked ->
            copyChecked = isChecked
        }

        view.findViewById<ImageView>(R.id.closeButton).setOnClickListener { dismissBottomSheetSafely() }

        view.findViewById<AppCompatButton>(R.id.saveButton).setOnClickListener {
            // Inputs are read at click time, so the text as edited is what gets copied; the SKU
            // input is read even when its row is hidden.
            productName = productNameInput.text.toString()
            newSkuId = skuIdInput.text.toString()
            // Copy straight into a preselected catalog, otherwise let the user pick one
            if (selectedCatalogIdx != null && selectedItemIdx != null) {
                // Both branches build a view model from the source catalog index and item and pass
                // the same name, SKU and copy flag; only the destination catalog differs.
                val catalogItemListViewModel = CatalogItemListViewModel(catalogIdx, item!!)
                catalogItemListViewModel.cloneItem(
                    activity,
                    item!!,
                    store.catalogs[selectedCatalogIdx!!],
                    copyChecked,
                    productName,
                    newSkuId
                )

            } else {
                setUpCatalogPickingSheet(activity)
            }
        }
    }

    private fun setUpCatalogPickingSheet(activity: AppCompatActivity) {
        // The view model is scoped to this fragment, so the launched coroutine is cancelled when
        // that view model is cleared.
        val catalogViewModel = ViewModelProvider(this).get(CatalogViewModel::class.java)
        catalogViewModel.viewModelScope.launch {
            val productPickerHelper = ProductPickerHelper(activity)
            // The provider is a lambda, so the helper builds the catalog entries when it needs
            // them rather than here.
            productPickerHelper.setCatalogProvider {
                productPickerHelper.catalogPickerItems(true)
            }
            productPickerHelper.setCatalogLabel("Where do you want to copy this product?")
            // Set up to choose one destination catalog: no multi-select, no editing, prices shown,
            // creation and select-all allowed, details hidden.
            productPickerHelper.setMultiCatalog(false)
            productPickerHelper.setAllowEditing(false)
            productPickerHelper.setShowPrices(true)
            productPickerHelper.setAllowCreate(true)
            productPickerHelper.setAllowSelectAll(true)
            productPickerHelper.setShowDetails(false)
            productPickerHelper.pickCatalog()
            // An invalid selection, or one without a catalog, ends the coroutine with nothing
            // copied and the sheet still open.
            if (productPickerHelper.isSelectionValid()) {
                val destinationCatalog = productPickerHelper.getSelection().catalog ?: return@launch
                val catalogItemListViewModel = CatalogItemListViewModel(catalogIdx, item!!)
                catalogItemListViewModel.cloneItem(
                    activity,
                    item!!,
                    destinationCatalog,
                    copyChecked,
                    productName,
                    newSkuId
                )
            }
        }
    }

    private fun readArguments() {
        arguments?.let {
            // Bundle.getInt returns 0 for a missing key, so the -1 check below fires only when -1
            // was passed explicitly.
            itemIdx = it.getInt("itemIdx")
            catalogIdx = it.getInt("catalogIdx")
            productName = it.getString("productName").orEmpty()
            // The two selected indexes are read independently, although open writes them only as a
            // pair.
            if (it.containsKey("selectedCatalogIdx")) selectedCatalogIdx = it.getInt("selectedCatalogIdx")
            if (it.containsKey("selectedItemIdx")) selectedItemIdx = it.getInt("selectedItemIdx")
            if (catalogIdx == -1 || itemIdx == -1) {
                dismissBottomSheetSafely()
            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Commits the add transaction directly. commit throws IllegalStateException after the host
        // has saved its state; that case is logged instead of crashing, and the sheet is not
        // shown.
        try {
            val transaction = manager.beginTransaction()
            transaction.add(this, tag)
            transaction.commit()
        } catch (stateLossException: IllegalStateException) {
            Timber.tag(logging.tag).e(stateLossException)
        }
    }

    companion object {

        fun open(
            context: AppCompatActivity,
            itemIdx: Int,
            catalogIdx: Int,
            selectedItemIdx: Int?,
            selectedCatalogIdx: Int?
        ) {
            val priceBottomSheet = BottomSheetWithTextInputFragment()

            val args = Bundle()
            args.putInt("itemIdx", itemIdx)
            args.putInt("catalogIdx", catalogIdx)
            // Both selected indexes are written only when both are given, so a half-specified
            // target falls back to the catalog picker on save.
            if (selectedCatalogIdx != null && selectedItemIdx != null) {
                args.putInt("selectedCatalogIdx", selectedCatalogIdx)
                args.putInt("selectedItemIdx", selectedItemIdx)
            }
            priceBottomSheet.arguments = args

            priceBottomSheet.show(context.supportFragmentManager, "CopyItemBottomSheetInputFragment")
        }

    }
}
