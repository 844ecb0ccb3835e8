/*
 * Shows a bottom sheet that lets the user pick products from the current store and hands the
 * chosen item ids back through a continuation held by GeneralBottomSheetViewModel. onViewCreated
 * reads the pickingDialog configuration from that view model, then builds the header, the button
 * card, the search field, the list adapter, the catalog filter chips and the all-or-specific
 * switch, in that order. Catalog chips swap the adapter's displayed items between one catalog,
 * every catalog in the store, or the items already selected. Confirming, choosing "all", or
 * closing resumes the continuation with the ids or an empty result and then dismisses.
 */
package com.valritor.android.uiComponents

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.forEach
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.common.Result
import kotlin.coroutines.resume
import com.valritor.android.common.firebase.FirebaseManager
import com.valritor.android.common.ui.applyDeselectedChipStyle
import com.valritor.android.common.ui.applySelectedChipStyle
import com.valritor.android.common.ui.dpToPx
import com.valritor.android.common.ui.flattenLists
import com.valritor.android.common.ui.hideViews
import com.valritor.android.common.ui.setCurvedBackground
import com.valritor.android.common.ui.setMaxHeightPercentage
import com.valritor.android.common.ui.showSnackBar
import com.valritor.android.common.ui.showViews
import com.valritor.android.options.BottomSheetSelector
import com.valritor.android.options.PickerItem
import com.valritor.android.models.Catalog
import com.valritor.android.models.Store
import com.valritor.android.viewmodel.ActivityResolver
import com.valritor.android.assets.logging.AppContextProvider
import com.valritor.android.repo.StoreRepo
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.shape.ShapeAppearanceModel
import timber.log.Timber

class ProductPickerDialog : BottomSheetDialogFragment() {

    /**
     * Shared tracker that holds the active chip filter and emits changeEvent; onStart sets its
     * filter and onDestroy stops its tracking.
     */
    val pickerViewModel: ItemSelectionTracker by lazy {
        ItemSelectionTracker.factory.getInstance()
    }

    lateinit var infoText: TextView
    lateinit var errorText: TextView
    private val pickerLazy by lazy { CommonInstanceProvider() }
    lateinit var pickerAdapter: ProductSelectorAdapter
    lateinit var pickingDialog: BottomSheetSelector
    /**
     * Holds "all", "specific" or stays empty; only setupSelectionMethods and its two click
     * listeners change it, and the positive button checks it.
     */
    var selectionMode = ""
    /**
     * Root container's min height as read from the layout, so switching back to "specific" can
     * restore it after "all" forces 220dp.
     */
    private var savedMinHeight = 0
    lateinit var selectSpecificMethod: ConstraintLayout
    lateinit var selectSpecificText: TextView
    lateinit var allCatalogsMethod: ConstraintLayout
    lateinit var allCatalogsText: TextView
    lateinit var positiveButton: Button
    lateinit var generalBottomSheetViewModel: GeneralBottomSheetViewModel
    /**
     * Item id given to the synthetic "All" row that is put first in the list when search is
     * enabled.
     */
    private val allItemId = -101
    var selectedChipLabel: String = "All products"
    /**
     * First entry is always "All products"; catalog names are appended after it by
     * setupFilterChips and by the change observer.
     */
    val catalogOptions = mutableListOf("All products")
    /**
     * Items the user has selected so far; it is seeded from items flagged as selected and backs
     * the "Selected (n)" chip.
     */
    val selectedItems = mutableListOf<PickerItem>()
    lateinit var selectedItemsChip: Chip
    val storeViewModel: StoreRepo by lazy {
        StoreRepo.getInstance()
    }
    var selectedItem: PickerItem = PickerItem(Int.MIN_VALUE, "", "", null, null, false, false, null, null)

    val firebaseProvider: FirebaseManager by lazy {
        FirebaseManager.getInstance()
    }

    lateinit var searchInputHelper: InputField
    lateinit var currentChipGroup: ChipGroup

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.product_picker_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Apply curved background
        this.setCurvedBackground(view)

        // Prevent dismissal on outside tap and back press
        this.isCancelable = false

        // Without a host activity the sheet is left as it is, and neither the view model nor the
        // list is set up.
        val a = ActivityResolver.findActivity(view.context) ?: return

        val currentStore = storeViewModel.getStore() ?: run {
            // The view model must be assigned before closeListener runs, because that listener
            // reads its continuation to send the empty result.
            generalBottomSheetViewModel =
                ViewModelProvider(a).get(GeneralBottomSheetViewModel::class.java)
            closeListener.onClick(view)
            return
        }
        val catalogList = currentStore.catalogs

        val mediaRepository = firebaseProvider.mediaRepository
        generalBottomSheetViewModel =
            ViewModelProvider(a).get(GeneralBottomSheetViewModel::class.java)
        // Every setup step below reads this configuration, so it must be fetched before
        // setupHeader and setupButtonCard.
        pickingDialog = generalBottomSheetViewModel.pickingDialog

        setupHeader(view)
        setupButtonCard(view)
        val videoCard = requireView().findViewById<CardView>(R.id.videoCard)
        videoCard.setOnClickListener(CatalogVideoClickListener(a, mediaRepository))

        // Set up RecyclerView
        val rv = view.findViewById<RecyclerView>(R.id.bottom_recycler_view)
        rv.layoutManager = LinearLayoutManager(a)

        // An empty product list closes the sheet straight away, resuming with an empty result, and
        // tells the user through a snackbar.
        if (pickingDialog.products.isEmpty()) {
            closeListener.onClick(view)
            a.showSnackBar("No entries found")
            return
        }

        // Build picker items
        val pickerItems: MutableList<PickerItem> =
            (if (pickingDialog.isShowSearch) flattenLists(
                listOf(
                    PickerItem(
                        allItemId,
                        "All",
                        "",
                        null, null, true, false, null, null
                    )
                ),
                pickingDialog.products
            ) else pickingDialog.products).toMutableList()

        // Runs before the adapter exists; the text watcher it attaches only calls pickerAdapter
        // when text changes, and by then the adapter is set.
        setupSearchInput(view, a, pickerItems)

        // Selections that came in with the configuration are copied into selectedItems so the
        // "Selected" chip count and confirmSelection start from them.
        pickerItems.forEach {
            if (it.isSelected) {
                selectedItems.add(it)
            }
        }

        pickerAdapter = ProductSelectorAdapter(
            a,
            pickerItems,
            pickingDialog.isSelectAll,
            pickingDialog,
            this
        )
        rv.adapter = pickerAdapter

        // When the tracker reports a change and nothing is selected yet, its items are taken as
        // the selection unless the picker is required. Catalog names not already listed are
        // appended, so repeated events add no duplicates.
        pickerViewModel.changeEvent.observe(viewLifecycleOwner, Observer {
            if (selectedItems.isEmpty()) {
                if (!pickingDialog.isRequired) selectedItems.addAll(pickerViewModel.items)
                catalogOptions.addAll(catalogList.map { it.name }.filterNot { it in catalogOptions })
            }
        })
        // setupFilterChips runs only when the footer is shown; otherwise the whole chip area, its
        // arrow and its scroll view are hidden.
        if (pickingDialog.isShowFooter) setupFilterChips(catalogList, currentStore, a)
        else {
            hideViews(
                requireView().findViewById<ConstraintLayout>(R.id.chipGroupContainer),
                requireView().findViewById<ImageView>(R.id.downArrow),
                requireView().findViewById<ScrollView>(R.id.chipScrollView)
            )
        }

        positiveButton.setOnClickListener {
            // In "all" mode the result is every id currently shown in the adapter, taken without
            // checking selectedItems or showing the empty-selection error.
            if (selectionMode == "all") {
                generalBottomSheetViewModel.continuation.resume(
                    Result.success(
                        pickerAdapter.displayedItems.map { it.itemId }
                    )
                )
                dismiss()
                return@setOnClickListener
            }
            // Every other mode, including an empty one, goes through confirmSelection, which
            // requires at least one selected item.
            confirmSelection(pickerAdapter)
        }
        // Called after setupSearchInput so that updateSelectionMethodUi can tell whether the
        // search field was built.
        setupSelectionMethods(view)
    }

    /**
     * Adds the fragment through a plain transaction. An IllegalStateException, such as one thrown
     * when committing after state is saved, is logged instead of crashing.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commit()
        } catch (e: IllegalStateException) {
            Timber.tag(AppContextProvider.logTag()).e(e)
        }
    }


    /**
     * Binds the two selection-method rows. They are shown only when
     * pickingDialog.isDismissOnSelect is true, and then the starting mode comes from
     * allOrSpecificDefaultValue.
     */
    fun setupSelectionMethods(view: View) {
        selectSpecificMethod = view.findViewById(R.id.selectSpecificContainer)
        selectSpecificText = selectSpecificMethod.findViewById(R.id.selectSpecificOption)

        allCatalogsMethod = view.findViewById(R.id.allCatalogsSelection)
        allCatalogsText = allCatalogsMethod.findViewById(R.id.allCatalogsOption)

        if (!pickingDialog.isDismissOnSelect) {
            hideViews(selectSpecificMethod, allCatalogsMethod)
            return
        }
        val rootContainer = view.findViewById<ConstraintLayout>(R.id.rootContainer)
        // Captured before updateSelectionMethodUi can lower it to 220dp for "all" mode.
        savedMinHeight = rootContainer.minHeight
        showViews(selectSpecificMethod, allCatalogsMethod)
        selectionMode = pickingDialog.allOrSpecificDefaultValue
        updateSelectionMethodUi(view)

        selectSpecificMethod.setOnClickListener {
            selectionMode = "specific"
            updateSelectionMethodUi(view)
        }

        allCatalogsMethod.setOnClickListener {
            selectionMode = "all"
            updateSelectionMethodUi(view)
        }
    }

    /**
     * Restyles the two rows and switches the list between modes. "specific" shows the list and
     * restores the saved min height, "all" hides list and search and sets 220dp, and any other
     * value changes nothing.
     */
    private fun updateSelectionMethodUi(view: View) {
        val a = ActivityResolver.findActivity(view.context) as AppCompatActivity
        val recyclerView = view.findViewById<RecyclerView>(R.id.bottom_recycler_view)
        val searchEditText = view.findViewById<ConstraintLayout>(R.id.bottom_sheet_search_edittext)
        val rootContainer = view.findViewById<ConstraintLayout>(R.id.rootContainer)


        if (selectionMode == "specific") {
            selectSpecificMethod.setBackgroundResource(R.drawable.background_brand_outline_light_5_fill_8px)
            allCatalogsMethod.setBackgroundResource(R.drawable.background_light_gray_outline_8px)
            selectSpecificText.setTextColor(ContextCompat.getColor(a, R.color.uiBrand))
            allCatalogsText.setTextColor(ContextCompat.getColor(a, R.color.textSecondary))
            showViews(recyclerView)
            // The search row is shown again only if searchInputHelper was created, which happens
            // when there are more than 10 entries and isSelectedByDefault is set.
            if (this::searchInputHelper.isInitialized) showViews(searchEditText)
            rootContainer.setMinHeight(savedMinHeight)
        } else if (selectionMode == "all") {
            allCatalogsMethod.setBackgroundResource(R.drawable.background_brand_outline_light_5_fill_8px)
            selectSpecificMethod.setBackgroundResource(R.drawable.background_light_gray_outline_8px)
            allCatalogsText.setTextColor(ContextCompat.getColor(a, R.color.uiBrand))
            selectSpecificText.setTextColor(ContextCompat.getColor(a, R.color.textSecondary))
            hideViews(recyclerView, searchEditText)
            rootContainer.setMinHeight(dpToPx(220))

        }

    }


    /**
     * Fills the collapsed chip row with "All products" plus one chip per catalog, and wires the
     * arrows that swap it for the expanded group and back.
     */
    private fun setupFilterChips(
        catalogList: List<Catalog>,
        store: Store,
        a: AppCompatActivity
    ) {
        currentChipGroup = requireView().findViewById(R.id.filterChips)
        val chipGroupContainer = requireView().findViewById<ConstraintLayout>(R.id.chipGroupContainer)
        val downArrow =
            requireView().findViewById<ImageView>(R.id.downArrow)
        showViews(chipGroupContainer, downArrow)
        requireView().findViewById<ChipGroup>(R.id.filterChips).removeAllViews()
        requireView().findViewById<ChipGroup>(R.id.filterChips).setChipSpacing(16)
        catalogOptions.addAll(catalogList.map { it.name })
        // More than two options means at least two catalogs; with one catalog, "All products" plus
        // its name fit without the expand arrow.
        if (catalogOptions.size > 2) {
            val showAllArrow =
                requireView().findViewById<ImageView>(R.id.downArrow)
            showViews(showAllArrow)
            showAllArrow.setOnClickListener {
                hideViews(
                    requireView().findViewById<ChipGroup>(R.id.filterChips),
                    requireView().findViewById<ImageView>(R.id.downArrow)
                )
                // currentChipGroup tracks which group is visible; populateChips rebuilds every
                // chip when given the expanded group.
                currentChipGroup = requireView().findViewById(R.id.expandedChipGroup)
                populateChips(catalogOptions, currentChipGroup, store, a)
                val upArrow =
                    requireView().findViewById<ImageView>(R.id.upArrow)
                val scrollView = requireView().findViewById<NestedScrollView>(R.id.scrollView)
                showViews(currentChipGroup, upArrow, scrollView)
            }
            val upArrow =
                requireView().findViewById<ImageView>(R.id.upArrow)
            upArrow.setOnClickListener {
                val chipGroup = requireView().findViewById<ChipGroup>(R.id.expandedChipGroup)
                hideViews(
                    chipGroup,
                    upArrow,
                    requireView().findViewById<NestedScrollView>(R.id.scrollView)
                )
                // Expanded chips are cleared on collapse, so the next expand builds them afresh
                // through populateChips.
                chipGroup.removeAllViews()
                currentChipGroup = requireView().findViewById(R.id.filterChips)
                populateChips(catalogOptions, currentChipGroup, store, a)
                showViews(currentChipGroup, showAllArrow)
            }
        } else {
            hideViews(requireView().findViewById<ImageView>(R.id.downArrow))
        }
        // Display initial chips
        populateChips(catalogOptions, this.requireView().findViewById(R.id.filterChips), store, a)
    }

    /**
     * Dismisses first and then resumes with an empty result. The isActive check keeps a
     * continuation that was already resumed from being resumed again.
     */
    private val closeListener = View.OnClickListener {
        this.dismiss()
        if (generalBottomSheetViewModel.continuation.isActive)
            generalBottomSheetViewModel.continuation.resume(Result.empty())
    }

    private fun setupButtonCard(view: View) {
        val buttonCard = view.findViewById<ConstraintLayout>(R.id.buttonCard)
        val divider = view.findViewById<View>(R.id.divider)
        val divider2 = view.findViewById<View>(R.id.divider2)
        if (!pickingDialog.isShowFooter) hideViews(divider2)
        // Multi-select hides the button card and its divider, so positiveButton is bound but not
        // visible.
        if (pickingDialog.isMultiSelect) {
            hideViews(buttonCard, divider)
        } else showViews(buttonCard)
        positiveButton = buttonCard.findViewById(R.id.primaryButton)
        positiveButton.text = "Done"
        errorText = buttonCard.findViewById(R.id.errorText)
        infoText = buttonCard.findViewById(R.id.info)
    }

    private fun setupHeader(view: View) {
        if (pickingDialog.isAllowClear) {
            showViews(requireView().findViewById<ImageView>(R.id.cross))
            hideViews(requireView().findViewById<ImageView>(R.id.backButton))
        } else {
            showViews(requireView().findViewById<ImageView>(R.id.cross))
            hideViews(requireView().findViewById<ImageView>(R.id.backButton))
        }

        requireView().findViewById<ImageView>(R.id.backButton).setOnClickListener(closeListener)
        requireView().findViewById<ImageView>(R.id.cross).setOnClickListener(closeListener)

        val dialogTitle = view.findViewById<TextView>(R.id.title)
        dialogTitle.text = pickingDialog.header
    }

    /**
     * The search row appears only for more than 10 entries, counting the "All" row, and an input
     * is built only when isSelectedByDefault is set.
     */
    private fun setupSearchInput(
        view: View,
        a: AppCompatActivity,
        pickerItems: MutableList<PickerItem>
    ) {
        val searchEditText = view.findViewById<ConstraintLayout>(R.id.bottom_sheet_search_edittext)

        if (pickerItems.size <= 10) {
            hideViews(searchEditText)
        } else {
            showViews(searchEditText)

            if (pickingDialog.isSelectedByDefault) {
                searchInputHelper = InputField(
                    activity = a,
                    container = searchEditText,
                    placeholder = "Search ...",
                    leftIconRes = R.drawable.v2_search_24dp,
                    inputType = 96
                )
                searchInputHelper.render()

                searchInputHelper.editText.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                        // Not used
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        // Each keystroke refilters the adapter with the full current text; a null
                        // text is sent as an empty one.
                        pickerAdapter.filter(s ?: "")
                    }

                    override fun afterTextChanged(s: Editable?) {
                        // Not used
                    }
                })
                showViews(searchEditText)
            } else {
                hideViews(searchEditText)

            }
        }
    }


    /**
     * Rebuilds the list from every item of every catalog in store order. An item counts as
     * preselected when its id is already in selectedItems, and its first photo is used when it has
     * any.
     */
    private fun loadItemsFromStore(store: Store) {


        val items = mutableListOf<PickerItem>()
        store.catalogs.flatMap { it.items }.forEach { item ->
            items.add(
                PickerItem(
                    item.id,
                    item.name,
                    item.description,
                    if (item.photos.isNotEmpty()) item.photos.first() else null, null, false,
                    selectedItems.any { selected -> selected.itemId == item.id }, // Preselect if already selected
                    null, null
                )
            )
        }


        submitPickerItems(items)
    }

    /**
     * Replaces the adapter's displayed list in place and redraws everything; the positive button
     * in "all" mode reads this same list.
     */
    private fun submitPickerItems(items: List<PickerItem>) {
        pickerAdapter.displayedItems.clear()
        pickerAdapter.displayedItems.addAll(items)
        pickerAdapter.notifyDataSetChanged()
    }

    private fun loadCatalogItems(store: Store, selectedChip: Chip) {
        // The catalog is matched by chip text, so a chip with no matching catalog name leaves the
        // current list as it is.
        val selectedCatalog = store.catalogs.firstOrNull { it.name == selectedChip.text }
        if (selectedCatalog != null) {
            val items = mutableListOf<PickerItem>()
            selectedCatalog.items.forEach { item ->
                items.add(
                    PickerItem(
                        item.id,
                        item.name,
                        item.fetchItemPriceChanges(),
                        if (item.photos.isNotEmpty()) item.photos.first() else null, null, false,
                        selectedItems.any { selected -> selected.itemId == item.id }, // Preselect if already selected
                        null,
                        item.combinations
                    )
                )
            }
            submitPickerItems(items)
        }
    }

    /**
     * Builds a checkable chip with 40-unit corners, no check icon and no minimum touch-target
     * padding; styling is applied by the caller.
     */
    private fun createFilterChip(context: Context, text: String): Chip {
        return Chip(context).apply {
            this.text = text
            setEnsureMinTouchTargetSize(false)
            shapeAppearanceModel =
                ShapeAppearanceModel().withCornerSize(40f)
            isCheckable = true
            checkedIcon = null
            isClickable = true
        }
    }

    /**
     * Returns at once when pickingDialog.isEnabled is set. Chips are built only on the first call
     * or for the expanded group; later calls on the collapsed group only refresh the "Selected
     * (n)" count and the listener.
     */
    fun populateChips(
        options: List<String>,
        chipGroup: ChipGroup,
        store: Store,
        a: AppCompatActivity
    ) {
        if (pickingDialog.isEnabled) return
        // n counts only entries whose isSelected flag is set, not every entry of selectedItems.
        val listOfSelected = selectedItems.filter { it.isSelected }
        if (!this::selectedItemsChip.isInitialized || chipGroup == this.requireView()
                .findViewById<ChipGroup>(R.id.expandedChipGroup)
        ) {
            // The "Selected (n)" chip is put first and only for single-select configurations; it
            // is created again each time the expanded group is built.
            if (!pickingDialog.isMultiSelect) {
                selectedItemsChip = createFilterChip(
                    this.requireView().findViewById<ChipGroup>(R.id.filterChips).context,
                    ""
                ).apply {
                    id = R.id.chip_item
                    text = "Selected (${listOfSelected.size})"
                    applyDeselectedChipStyle(a)
                }
                chipGroup.addView(selectedItemsChip)
            }

            options.forEach { option ->
                val chip = createFilterChip(
                    this.requireView().findViewById<ChipGroup>(R.id.filterChips).context,
                    option
                ).apply {
                    // The chip matching the last chosen label starts checked, so the filter
                    // survives switching between collapsed and expanded groups.
                    if (option == selectedChipLabel) {
                        isChecked = true
                        applySelectedChipStyle(a)
                    } else applyDeselectedChipStyle(a)
                }

                chipGroup.addView(chip)
            }
        }

        if (this::selectedItemsChip.isInitialized) {
            selectedItemsChip.text = "Selected (${listOfSelected.size})"
        }
        chipGroup.setOnCheckedChangeListener { chipGroup, id ->
            chipGroup.findViewById<Chip>(id)?.let { selectedChip ->
                selectedChipLabel = selectedChip.text.toString()
                selectedChip.applySelectedChipStyle(a)
                // Restyle the chip matching the previous filter as deselected
                chipGroup.forEach {
                    (it as Chip).apply {
                        // currentFilter still returns the previous label here, because setFilter
                        // runs only after this loop; swapping the two would deselect the chip just
                        // chosen.
                        if (text == pickerViewModel.currentFilter()) {
                            applyDeselectedChipStyle(a)
                        }
                    }
                }

                // Update items based on selected chip
                pickerViewModel.setFilter(selectedChipLabel)

                // "Selected" shows selectedItems itself, "All products" shows every catalog, and
                // any other chip shows the catalog of that name.
                if (this::selectedItemsChip.isInitialized && selectedChip == selectedItemsChip) {
                    submitPickerItems(selectedItems)
                } else if (selectedChip.text != "All products") {
                    loadCatalogItems(store, selectedChip)
                } else loadItemsFromStore(store)
            }
        }
    }

    /**
     * The "All" row is dropped first, so a selection holding only that row counts as empty, shows
     * the error and keeps the sheet open. Otherwise the ids are resumed at most once and the sheet
     * closes.
     */
    fun confirmSelection(adapter: ProductSelectorAdapter) {
        val selectedItems = selectedItems.filter { !it.isAll }
        var selectedIds = selectedItems.map { it.itemId }
        if (selectedIds.isEmpty()) {
            showViews(errorText)
            errorText.text = "Please select at least one item"
            return
        }
        if (generalBottomSheetViewModel.continuation.isActive) {
            generalBottomSheetViewModel.continuation.resume(Result.success(selectedIds))
        }
        dismiss()
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // BottomSheetShowListener is attached before the dialog is returned, so it is in place
        // before the first show.
        dialog.setOnShowListener(BottomSheetShowListener)
        return dialog
    }

    override fun onDestroyView() = super.onDestroyView()

    override fun onStart() {
        super.onStart()
        // The tracker's filter is set back to "All products" on each start, matching the chip
        // label field's default.
        pickerViewModel.setFilter("All products")
        // Limits the sheet to 0.8 of the available height, so long product lists scroll inside it.
        this.setMaxHeightPercentage(0.8)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Tracking is stopped only when it is active, so destroying the sheet does not stop a
        // tracker that is not running.
        if (pickerViewModel.isTracking())
            pickerViewModel.stopTracking()
    }
}
