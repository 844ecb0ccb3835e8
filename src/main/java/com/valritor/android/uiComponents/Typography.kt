/*
 * Builds a demo screen for shared UI components: input fields, settings rows, loading buttons,
 * tooltips, a chip row, a photo strip and catalog/product picker sheets. onCreate inflates the
 * layout and, only when appConfig.config is non-null, calls each render or setUp method. Each of
 * those methods finds its own host view by id and binds one component to it. The photo strip keeps
 * one mutable list, selectedPhotos; the activity-result path, the video button and the image-store
 * observer all add to it and then tell the adapter to redraw. Each picker button launches a
 * coroutine that configures a new CatalogLoader, shows its sheet and toasts the confirmed
 * selection.
 */
package com.valritor.android.uiComponents

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.viewmodel.MetaViewModel
import com.valritor.android.common.ViewUtilities.ViewUtils
import com.valritor.android.common.preferences.ItemSwipeDragCallback
import com.valritor.android.corner.TooltipPopup
import com.valritor.android.enquiries.MetaRepository
import com.valritor.android.models.ItemPhoto
import com.valritor.android.pexel.PexelBingImageBottomSheet as PexelImageBottomSheet
import com.valritor.android.pexel.SelectedImagesStore
import com.valritor.android.catalog.CatalogLoader
import com.valritor.android.settings.SettingsItemBuilder
import com.valritor.android.settings.NavigationLayoutStyle as SettingsItemLayoutType
import com.valritor.android.settings.payments.AddBankAccountBottomSheet
import com.valritor.android.store.PhotoViewModel as StoreViewModel
import com.valritor.android.store.itemediting.MediaCardType as PhotoViewType
import com.valritor.android.store.itemediting.ProductPhotoAdapter as ItemPhotoAdapter
import com.valritor.android.store.safeLaunch
import com.valritor.android.store.safeLaunchMaterial
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class Typography : AppCompatActivity() {

    /**
     * Every button here sits inside its own card strip, and the strips reuse the primaryButton id.
     * So each button is looked up inside its card, because findViewById on the activity root
     * returns only the first match in the hierarchy.
     */
    private fun setUpBottomSheetForSelectingCatalogs() {
        // The picker coroutines run in this activity's lifecycleScope, so they end
        // with this activity instance instead of outlasting configuration changes.
        val selectSingleButtonCard = findViewById<ConstraintLayout>(R.id.intentButtonCardStrip)
        val selectMultipleButtonCard = findViewById<ConstraintLayout>(R.id.intentButtonCardStrip2)
        val selectSingleCatalogButton = selectSingleButtonCard
            .findViewById<AppCompatButton>(R.id.primaryButton)
        val selectMultipleCatalogButton = selectMultipleButtonCard
            .findViewById<AppCompatButton>(R.id.primaryButton)

        selectMultipleCatalogButton.text = "Select multiple collections"
        selectSingleCatalogButton.text = "Select single collection"

        selectSingleCatalogButton.setOnClickListener {
            // A new CatalogLoader is made on every click, so one sheet's settings and result never
            // leak into another. isConfirmed is read in the same coroutine, right after
            // showCollectionSheet returns.
            lifecycleScope.launch {
                val catalogLoader = CatalogLoader(this@Typography)
                catalogLoader.apply {
                    // The provider lambda calls back into this same loader's loadCollections, so
                    // the loader supplies its own data.
                    setCollectionsProvider {
                        catalogLoader.loadCollections()
                    }
                    setTitle("Select a collection?")
                    // With single mode, the answer is read from result.selectedCatalog. The safe
                    // call means a null selection prints as "null" in the toast.
                    setMultipleCollections(false)
                    setSearchEnabled(false)
                    setSelectAllEnabled(true)
                    setShowHeader(false)
                    setShowSearch(true)
                    setShowFooter(false)
                    showCollectionSheet()
                }
                if (catalogLoader.isConfirmed) {
                    ViewUtils.showToast(this@Typography, "Catalog: ${catalogLoader.result.selectedCatalog?.name}")
                }
            }
        }

        selectMultipleCatalogButton.setOnClickListener {
            lifecycleScope.launch {
                val catalogLoader = CatalogLoader(this@Typography)
                catalogLoader.apply {
                    setCollectionsProvider {
                        catalogLoader.loadCollections()
                    }
                    setTitle("Select a collection?")
                    // In multi mode, the toast maps result.selectedCatalogs to names; for example,
                    // two picks print as [First, Second] through List.toString.
                    setMultipleCollections(true)
                    setSearchEnabled(false)
                    setSelectAllEnabled(true)
                    setShowHeader(false)
                    setShowSearch(true)
                    setShowFooter(false)
                    showCollectionSheet()
                }
                if (catalogLoader.isConfirmed) {
                    ViewUtils.showToast(this@Typography, "Catalogs: ${catalogLoader.result.selectedCatalogs.map { i -> i.name }}")
                }
            }
        }
    }

    /**
     * Three product buttons share the same provider setup and differ only in flags: single
     * product, multiple products with the catalog filter on, and single product with variants
     * enabled. Each one reads the matching field of result.
     */
    private fun setUpBottomSheetForSelectingProducts() {
        val selectSingleButton = findViewById<ConstraintLayout>(R.id.intentButtonCardStrip3)
            .findViewById<AppCompatButton>(R.id.primaryButton)
        val selectMultipleCatalogButton = findViewById<ConstraintLayout>(R.id.intentButtonCardStrip4)
            .findViewById<AppCompatButton>(R.id.primaryButton)
        val selectVariantButton = findViewById<ConstraintLayout>(R.id.intentButtonCardStrip5)
            .findViewById<AppCompatButton>(R.id.primaryButton)

        selectSingleButton.text = "Select single product"
        selectMultipleCatalogButton.text = "Select multiple products"
        selectVariantButton.text = "Select variant"

        selectSingleButton.setOnClickListener {
            lifecycleScope.launch {
                val catalogLoader = CatalogLoader(this@Typography)
                catalogLoader.apply {
                    setProductsProvider {
                        // loadProducts receives the sheet's argument and true. Every returned
                        // entry has setSearchText("") applied before the list goes back to the
                        // sheet.
                        catalogLoader.loadProducts(it, true)
                            .onEach {
                                it.setSearchText("")
                            }
                    }
                    setMultipleProducts(false)
                    setSelectAllEnabled(false)
                    setVariantsEnabled(false)
                    showProductSheet()
                }
                if (catalogLoader.isConfirmed) {
                    ViewUtils.showToast(this@Typography, "Product: ${catalogLoader.result.selectedProduct?.name}")
                }
            }
        }

        selectMultipleCatalogButton.setOnClickListener {
            lifecycleScope.launch {
                val catalogLoader = CatalogLoader(this@Typography)
                catalogLoader.apply {
                    setProductsProvider {
                        catalogLoader.loadProducts(it, true)
                            .onEach {
                                it.setSearchText("")
                            }
                    }
                    // Only the multi-product sheet turns on the catalog filter.
                    setCatalogFilterEnabled(true)
                    setMultipleProducts(true)
                    setSelectAllEnabled(false)
                    setVariantsEnabled(false)
                    showProductSheet()
                }
                if (catalogLoader.isConfirmed) {
                    ViewUtils.showToast(this@Typography, "Products: ${catalogLoader.result.selectedProducts.map { i -> i.name }}")
                }
            }
        }

        selectVariantButton.setOnClickListener {
            lifecycleScope.launch {
                val catalogLoader = CatalogLoader(this@Typography)
                catalogLoader.apply {
                    setProductsProvider {
                        catalogLoader.loadProducts(it, true)
                            .onEach {
                                it.setSearchText("")
                            }
                    }
                    setMultipleProducts(false)
                    setSelectAllEnabled(false)
                    // Variants are enabled while selection stays single; the toast prints
                    // result.selectedVariant through its toString.
                    setVariantsEnabled(true)
                    showProductSheet()
                }
                if (catalogLoader.isConfirmed) {
                    ViewUtils.showToast(this@Typography, "Product-Variant: ${catalogLoader.result.selectedVariant}")
                }
            }
        }
    }

    /**
     * The viewModels delegate creates this lazily, scoped to this activity. It is shared by the
     * adapter, the gallery picker, the observer conversion and onActivityResult.
     */
    val storeViewModel: StoreViewModel by viewModels()
    /**
     * This list backs the photo strip and is handed to ItemPhotoAdapter. Every change to it in
     * this class is followed by notifyDataSetChanged so the strip is redrawn.
     */
    val selectedPhotos: MutableList<ItemPhoto> = ArrayList()
    /**
     * Assigned in setUpPhotoRecycler; the later reads in onActivityResult and in the button and
     * observer callbacks depend on that method having run.
     */
    lateinit var photoAdapter: ItemPhotoAdapter
    /**
     * Assigned as the last step of onCreate. The button click handlers read it only when tapped,
     * which happens after onCreate has returned.
     */
    lateinit var typographyViewModel: PlaceholderViewModel

    /**
     * Wires three add buttons and a horizontal strip over selectedPhotos. Gallery photos arrive
     * through onActivityResult, stock images through the pexelViewModel observer, and the video
     * button edits the list directly.
     */
    private fun setUpPhotoRecycler() {
        val galleryPickerButton = findViewById<ConstraintLayout>(R.id.buttonLayout)
            .findViewById<AppCompatButton>(R.id.primaryButton)
        val pexelPickerButton = findViewById<ConstraintLayout>(R.id.buttonLayout2)
            .findViewById<AppCompatButton>(R.id.primaryButton)
        val videoPickerButton = findViewById<ConstraintLayout>(R.id.videoButtonLayout)
            .findViewById<AppCompatButton>(R.id.primaryButton)
        val rv = findViewById<RecyclerView>(R.id.recyclerView)
        galleryPickerButton.text = "Add gallery photo"
        pexelPickerButton.text = "Add pexel photo"
        videoPickerButton.text = "Add video"

        photoAdapter = ItemPhotoAdapter(this, selectedPhotos, storeViewModel)
        // The layout is horizontal and not reversed, so index 0 of selectedPhotos is the leftmost
        // card.
        rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv.adapter = photoAdapter

        // The callback is given the adapter and the ordinal of VIEW_VIDEO_CARD. ItemTouchHelper
        // routes swipe and drag gestures on rv to it.
        val itemDragCallback =
            ItemSwipeDragCallback(photoAdapter, false, PhotoViewType.VIEW_VIDEO_CARD.ordinal, null)
        val itemTouchHelper = ItemTouchHelper(itemDragCallback)
        itemTouchHelper.attachToRecyclerView(rv)

        galleryPickerButton.setOnClickListener {
            storeViewModel.handleSourceChoice(this, 1, null, "GALLERY")
        }
        pexelPickerButton.setOnClickListener {
            val bottomSheetDialogFragment = PexelImageBottomSheet()
            // Because the sheet is not cancelable, back presses and outside touches do not dismiss
            // it.
            bottomSheetDialogFragment.isCancelable = false
            bottomSheetDialogFragment.show(supportFragmentManager, "PexelBingImageBottomSheet")
        }
        videoPickerButton.setOnClickListener {
            // Only an existing video card at index 0 is replaced. For example, [video, P1] stays
            // [video, P1], [P1, P2] becomes [video, P1, P2]; an empty list simply becomes
            // [video].
            if (selectedPhotos.isNotEmpty() && selectedPhotos[0].isVideoThumbnail == true) {
                selectedPhotos.removeAt(0)
            }
            selectedPhotos.add(
                0,
                ItemPhoto(
                    isVideoThumbnail = true
                )
            )
            // The full notifyDataSetChanged is used because both a removal and an insertion may
            // have happened.
            photoAdapter.notifyDataSetChanged()
        }

        // On each loadingState emission with a non-empty historyQueries, all of those queries are
        // converted through storeViewModel.toItemPhotos and appended to the end of selectedPhotos.
        pexelViewModel.loadingState.observe(
            this,
            {
                if (pexelViewModel.historyQueries.isNotEmpty()) {
                    val updatedList = storeViewModel.createItemPhotos(this, pexelViewModel.historyQueries)
                    selectedPhotos.addAll(updatedList)
                    photoAdapter.notifyDataSetChanged()
                }
            }
        )
    }

    /**
     * Appends whatever handleActivityResult returns for this request and redraws the strip. super
     * is called only after the list is updated.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val updatedSelectedPhotos = storeViewModel.onPhotoResult(this, requestCode, resultCode, data)
        selectedPhotos.addAll(updatedSelectedPhotos)
        photoAdapter.notifyDataSetChanged()
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Tapping runs a block through safeLaunch, with the card as its host view. The block only
     * waits 3000 ms, so whatever safeLaunch shows on the card lasts about three seconds.
     */
    fun renderButtonWithChip() {
        val buttonHost = findViewById<ConstraintLayout>(R.id.buttonCardStrip)
        val primaryButton = buttonHost.findViewById<Button>(R.id.primaryButton)
        primaryButton.setOnClickListener {
            typographyViewModel.safeLaunch(this, buttonHost) {
                delay(3000)
            }
        }
    }

    fun renderLoadingButton() {
        val buttonHost = findViewById<ConstraintLayout>(R.id.buttonCard)
        val primaryButton = buttonHost.findViewById<Button>(R.id.primaryButton)
        primaryButton.setOnClickListener {
            typographyViewModel.safeLaunch(this, buttonHost) {
                delay(3000)
            }
        }
        // The error text is set and made visible at render time, whether or not the button is ever
        // tapped.
        val errorTextView = buttonHost.findViewById<TextView>(R.id.errorText)
        errorTextView.text = "This is error text, clicking on save will load this for 3 seconds"
        ViewUtils.showView(errorTextView)
    }

    fun renderMaterialButton() {
        val buttonHost = findViewById<ConstraintLayout>(R.id.buttonCardStripMaterial)
        val primaryButton = buttonHost.findViewById<Button>(R.id.primaryButtonMaterial)
        primaryButton.setOnClickListener {
            // Uses the same 3000 ms block as the other buttons, but goes through
            // safeLaunchMaterial and the primaryButtonMaterial id.
            typographyViewModel.safeLaunchMaterial(this, buttonHost) {
                delay(3000)
            }
        }
    }

    /**
     * render runs before setErrorText, so the error is applied to a field that has already been
     * rendered.
     */
    fun renderFieldWithHint() {
        val inputFieldHost = findViewById<ConstraintLayout>(R.id.sampleEditText1)
        val inputHelper = InputFieldHelper(this, inputFieldHost, labelText = "Field Value")
        inputHelper.render()
        inputHelper.setError("This is a hint of error text")
    }

    fun renderFieldWithoutHint() {
        val inputFieldHost = findViewById<ConstraintLayout>(R.id.sampleEditText2)
        InputFieldHelper(this, inputFieldHost, labelText = "Without hint").render()
    }

    fun renderFieldWithoutLabel() {
        val inputFieldHost = findViewById<ConstraintLayout>(R.id.sampleEditText3)
        // Only hint is passed by name, leaving the label argument at its default.
        InputFieldHelper(this, inputFieldHost, hint = "Without Label").render()
    }

    fun renderFieldWithRightIcon() {
        val inputFieldHost = findViewById<ConstraintLayout>(R.id.sampleEditText4)
        InputFieldHelper(this, inputFieldHost, "With Right Icon", rightIconRes = R.drawable.v2_spot_truck_24).render()
    }

    fun renderSelectionRow() {
        // The first chip starts selected; taps go to EmptySelectionHandler, which discards them.
        val chipItem1 = ChipItem("First", "sub", clicked = true)
        val chipItem2 = ChipItem("Second", "sub")
        val chipItem3 = ChipItem("Third", "sub")
        val selectionRowLayout = findViewById<View>(R.id.selectionRowLayout)
        ChipGroupView(
            this,
            selectionRowLayout,
            chipItem1,
            chipItem2,
            chipItem3,
            onClick = EmptySelectionHandler
        ).render()
    }

    /**
     * showChipButtons = true asks SettingsItemBuilder for the chip-button form of the row.
     */
    fun renderBigButtonChips() {
        val settingsItemBuilder = SettingsItemBuilder()
        val bigButtonChipItem = findViewById<ConstraintLayout>(R.id.buttonOptions)
        settingsItemBuilder.bind(
            bigButtonChipItem,
            "Big button chips",
            "Chips but big buttons",
            R.drawable.flag_india,
            showChipButtons = true
        )
        val arrowButton = bigButtonChipItem.findViewById<ImageView>(R.id.settingsNavigation)
    }

    /**
     * Passes null as the fifth positional argument and uses the DOUBLE_WITH_NAVIGATION_ONLY
     * layout.
     */
    fun renderDoubleWithNavigation() {
        val settingsItemBuilder = SettingsItemBuilder()
        val bigButtonChipItem = findViewById<ConstraintLayout>(R.id.doubleLayout3)
        settingsItemBuilder.bind(
            bigButtonChipItem,
            "Ask partial advance payment",
            "Advance amount for cash on delivery order",
            R.drawable.flag_india,
            null,
            layoutType = SettingsItemLayoutType.DOUBLE_WITH_NAVIGATION_ONLY
        )
    }

    fun renderButtonWithLoader() {
        val settingsItemBuilder = SettingsItemBuilder()
        val loadingItem = findViewById<ConstraintLayout>(R.id.buttonWithLoader)
        settingsItemBuilder.bind(
            loadingItem,
            "Show Loading Button",
            "Chips but big buttons",
            R.drawable.flag_india
        )
        val arrowButton = loadingItem.findViewById<ImageView>(R.id.settingsNavigation)
        // A tap anywhere on the row, not just on its arrow, opens AddBankAccountBottomSheet under
        // a fixed tag.
        loadingItem.setOnClickListener {
            val addBankAccountBottomSheet = AddBankAccountBottomSheet()
            addBankAccountBottomSheet.show(supportFragmentManager,"AddBankAccountBottomSheet")
        }
    }

    /**
     * Starts a run of reverse-layout rows that vary only in title, nav icon, leftIcon and
     * showAction, each bound to its own doubleReverseLayout id.
     */
    fun renderPrivacyPolicy() {
        val settingsItemBuilder = SettingsItemBuilder()
        val loadingItem = findViewById<ConstraintLayout>(R.id.doubleReverseLayout)
        settingsItemBuilder.bind(
            loadingItem,
            "Privacy policy",
            "Privacy policy",
            nav = R.drawable.v2_chevron_right,
            layoutType = SettingsItemLayoutType.REVERSE_DOUBLE_WITH_NAVIGATION_ONLY
        )
    }

    /**
     * Same as renderPrivacyPolicy, but with an empty title and no nav icon.
     */
    fun renderPrivacyPolicyEmptyTitle() {
        val settingsItemBuilder = SettingsItemBuilder()
        val loadingItem = findViewById<ConstraintLayout>(R.id.doubleReverseLayout2)
        settingsItemBuilder.bind(
            loadingItem,
            title = "",
            description = "Privacy policy",
            layoutType = SettingsItemLayoutType.REVERSE_DOUBLE_WITH_NAVIGATION_ONLY
        )
    }

    /**
     * Empty title like the previous row, plus showAction = true.
     */
    fun renderPrivacyPolicyWithAction() {
        val settingsItemBuilder = SettingsItemBuilder()
        val loadingItem = findViewById<ConstraintLayout>(R.id.doubleReverseLayout3)
        settingsItemBuilder.bind(
            loadingItem,
            title = "",
            description = "Privacy policy",
            layoutType = SettingsItemLayoutType.REVERSE_DOUBLE_WITH_NAVIGATION_ONLY,
            showAction = true
        )
    }

    /**
     * Empty title with a leftIcon and no action.
     */
    fun renderPrivacyPolicyWithIcon() {
        val settingsItemBuilder = SettingsItemBuilder()
        val loadingItem = findViewById<ConstraintLayout>(R.id.doubleReverseLayout4)
        settingsItemBuilder.bind(
            loadingItem,
            title = "",
            description = "Privacy policy",
            leftIcon = R.drawable.flag_india,
            layoutType = SettingsItemLayoutType.REVERSE_DOUBLE_WITH_NAVIGATION_ONLY
        )
    }

    /**
     * Combines a title, a leftIcon and showAction = true.
     */
    fun renderPrivacyPolicyWithIconAction() {
        val settingsItemBuilder = SettingsItemBuilder()
        val loadingItem = findViewById<ConstraintLayout>(R.id.doubleReverseLayout5)
        settingsItemBuilder.bind(
            loadingItem,
            title = "Privacy policy",
            description = "Privacy policy",
            leftIcon = R.drawable.flag_india,
            layoutType = SettingsItemLayoutType.REVERSE_DOUBLE_WITH_NAVIGATION_ONLY,
            showAction = true
        )
    }

    /**
     * Passes only a nav icon, with no left icon, in DOUBLE_WITH_NAVIGATION_ONLY.
     */
    fun renderDoubleLayout() {
        val settingsItemBuilder = SettingsItemBuilder()
        val bigButtonChipItem = findViewById<ConstraintLayout>(R.id.doubleLayout)
        settingsItemBuilder.bind(
            bigButtonChipItem,
            "Ask partial advance payment",
            "Advance amount for cash on delivery order",
            nav = R.drawable.v2_plus_grey_24dp,
            layoutType = SettingsItemLayoutType.DOUBLE_WITH_NAVIGATION_ONLY
        )
    }

    /**
     * Same as renderDoubleLayout, with a left icon added.
     */
    fun renderDoubleLayoutWithIcons() {
        val settingsItemBuilder = SettingsItemBuilder()
        val bigButtonChipItem = findViewById<ConstraintLayout>(R.id.doubleLayout2)
        settingsItemBuilder.bind(
            bigButtonChipItem,
            "Ask partial advance payment",
            "Advance amount for cash on delivery order",
            R.drawable.flag_india,
            nav = R.drawable.v2_plus_grey_24dp,
            layoutType = SettingsItemLayoutType.DOUBLE_WITH_NAVIGATION_ONLY
        )
    }

    fun renderSnackBarDemo() {
        val settingsItemBuilder = SettingsItemBuilder()
        val bigButtonChipItem = findViewById<ConstraintLayout>(R.id.showSnackBar)
        settingsItemBuilder.bind(
            bigButtonChipItem,
            "Show snack bar",
            "Snack bar with short duration",
            R.drawable.flag_india
        )
        // Tapping the row shows a toast through ViewUtils.showToast.
        bigButtonChipItem.setOnClickListener {
            ViewUtils.showToast(this,"Acme Android team rocks")
        }
    }

    /**
     * Each tap builds a new TooltipPopup anchored to the tapped button with Gravity.TOP, calling
     * create() before show().
     */
    fun setUpTooltip() {
        val tooltip = findViewById<ConstraintLayout>(R.id.toolTipCard)
        val tooltipButton = tooltip.findViewById<Button>(R.id.primaryButton)
        tooltipButton.text = "Show Tooltip"
        tooltipButton
            .setOnClickListener {
                val toolTipPopup = TooltipPopup(
                    this,
                    it,
                    Gravity.TOP,
                    "Acme app"
                )
                toolTipPopup.create()
                toolTipPopup.show()
            }
    }

    fun setUpTooltipWithView() {
        val tooltip = findViewById<ConstraintLayout>(R.id.toolTipCard2)
        val tooltipButton = tooltip.findViewById<Button>(R.id.primaryButton)
        tooltipButton.text = "Show Tooltip with view"
        tooltipButton
            .setOnClickListener {
                // The custom layout id replaces the text argument used in setUpTooltip.
                val toolTipPopup = TooltipPopup(
                    this,
                    it,
                    Gravity.TOP,
                    customLayoutId = R.layout.v2_custom_tooltips_demo_layout
                )
                // findViewById is called between create() and show(), so textView2 already has its
                // listener when the popup appears.
                toolTipPopup.create()
                toolTipPopup.findViewById<TextView>(R.id.textView2)
                    .setOnClickListener {
                        // Dismisses the popup only if it is still showing; the toast is shown
                        // either way.
                        if(toolTipPopup.isShowing) {
                            toolTipPopup.dismiss()
                        }
                        ViewUtils.showToast(this, "Dismiss")
                    }
                toolTipPopup.show()
            }
    }

    /**
     * The shared SelectedImagesStore is fetched on first access; the first read is the loadingState
     * observer in setUpPhotoRecycler.
     */
    private val pexelViewModel: SelectedImagesStore by lazy {
        SelectedImagesStore.Companion.getInstance()
    }

    /**
     * Created on first access; onCreate reads config from it to decide whether to build any demos
     * at all.
     */
    val appConfig: MetaRepository by lazy {
        MetaRepository.create()
    }

    /**
     * setContentView must come first, because every render method looks up its views in that
     * layout. When appConfig.config is null, nothing is bound and typographyViewModel stays
     * unassigned.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_typography)
        val viewModel = ViewModelProvider(this)[MetaViewModel::class.java]
        if(appConfig.config != null) {
            renderFieldWithHint()
            renderFieldWithoutHint()
            renderFieldWithoutLabel()
            renderFieldWithRightIcon()
            renderBigButtonChips()
            renderButtonWithLoader()
            renderPrivacyPolicy()
            renderPrivacyPolicyEmptyTitle()
            renderPrivacyPolicyWithAction()
            renderPrivacyPolicyWithIcon()
            renderPrivacyPolicyWithIconAction()
            renderDoubleLayout()
            renderDoubleLayoutWithIcons()
            renderDoubleWithNavigation()
            renderSnackBarDemo()
            renderLoadingButton()
            renderButtonWithChip()
            renderMaterialButton()
            setUpTooltip()
            setUpTooltipWithView()
            renderSelectionRow()
            setUpPhotoRecycler()
            setUpBottomSheetForSelectingCatalogs()
            setUpBottomSheetForSelectingProducts()
            typographyViewModel = ViewModelProvider(this)[PlaceholderViewModel::class.java]
        }
    }
}
