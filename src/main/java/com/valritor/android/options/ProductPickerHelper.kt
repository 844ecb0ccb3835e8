/*
 * Drives bottom-sheet selectors that let the user choose catalogs and products from the store, and
 * records the choices in a shared ProductSelection. Configuration flags and providers are set
 * first. pickCatalog and pickProducts then build rows, pass the flags into a BottomSheetSelector,
 * suspend until it returns, and map the chosen ids or rows back to store Catalog and Item objects.
 * pickCatalogs and pickItemsFromCatalog install default providers and flags before delegating to
 * them. Each pick call also raises a requirement flag that isSelectionValid later checks.
 */
package com.valritor.android.options

import androidx.appcompat.app.AppCompatActivity
import com.valritor.android.R
import com.valritor.android.common.AppState
import com.valritor.android.models.Catalog
import com.valritor.android.models.Combination
import com.valritor.android.models.Item
import com.valritor.android.models.ItemPhoto
import com.valritor.android.repo.StoreRepo
import com.valritor.android.uiComponents.ItemSelectionTracker
import com.valritor.android.common.Result
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The activity is used both to resolve string resources and as the host passed to every
 * BottomSheetSelector.
 */
class ProductPickerHelper(private val context: AppCompatActivity) {
    private var productLabel: String? = null
    /**
     * Overwritten by updateLabels. When pickCatalog finds it null, it falls back to a resource
     * string chosen by multiCatalog.
     */
    @set:JvmName("assignCatalogLabel") var catalogLabel: String? = null
    /**
     * Supplies the rows for pickCatalog, which returns without showing a sheet when this is null.
     */
    @set:JvmName("assignCatalogProvider") var catalogProvider: (() -> List<PickerItem>)? = null
    /**
     * The same instance is handed to each selector and filled in by the pick methods, so results
     * from earlier calls remain until overwritten.
     */
    @get:JvmName("selectionState") val selection = ProductSelection()

    // Configuration flags
    private var catalogFilter: String = "all"
    /**
     * Passed only to the catalog selector.
     */
    private var allowCreate: Boolean = false
    private var showDetails: Boolean = false
    private var hideCatalogs: Boolean = false
    private var allowEditing: Boolean = false
    /**
     * Passed only to the product selector.
     */
    @set:JvmName("assignShowPrices") var showPrices: Boolean = true
    /**
     * Negated to form the selector's single-choice argument, and forced to false by pickCatalogs.
     */
    @set:JvmName("assignMultiCatalog") var multiCatalog: Boolean = false
    private var allowSelectAll: Boolean = false
    /**
     * Besides choosing the label, this makes the product sheet single-choice when false and
     * enables the single item/catalog follow-up in pickProducts.
     */
    @set:JvmName("assignPluralLabels") var pluralLabels: Boolean = true
    /**
     * Only consulted in single-product mode, where it keeps the chosen combination.
     */
    private var variantMode: Boolean = false
    @set:JvmName("assignAllowHiddenItems") var allowHiddenItems: Boolean = false

    // itemsProvider takes a Catalog — null means all catalogs
    @set:JvmName("assignItemsProvider") var itemsProvider: ((Catalog?) -> List<PickerItem>)? = null

    /**
     * Argument given to itemsProvider in pickProducts.
     */
    private var selectedCatalog: com.valritor.android.models.Catalog? = null

    /**
     * Read only by showProductDetailsSelector and getPickerItems.
     */
    private var pickerItems: List<PickerItem> = ArrayList()
    /**
     * Set by pickCatalog when every offered row was picked.
     */
    private var allCatalogsSelected = false

    /**
     * getStore may return null, and every method that needs the store then returns early or yields
     * an empty list.
     */
    val storeHolder: StoreRepo by lazy { AppDataStoreSupplier() }
    /**
     * pickProducts adds preselected rows to its items and later rebuilds selection.items from
     * whatever this list holds.
     */
    val selectedList: ItemSelectionTracker by lazy { UiComponentsSupplier() }
    
    /**
     * These flags are raised by pickCatalog and pickProducts and are not lowered anywhere in this
     * class. isSelectionValid reads them.
     */
    private var requireCatalog = false
    private var requireProduct = false
    private var requireCombination = false

    // Setters
    fun setCatalogFilter(filter: String) { catalogFilter = filter }
    fun setSelectedCatalog(catalog: com.valritor.android.models.Catalog?) { selectedCatalog = catalog }
    fun setCatalogProvider(provider: (() -> List<PickerItem>)?) { catalogProvider = provider }
    fun setCatalogLabel(label: String?) { catalogLabel = label }
    fun setAllowCreate(allowCreate: Boolean) { this.allowCreate = allowCreate }
    fun setShowDetails(showDetails: Boolean) { this.showDetails = showDetails }
    fun setHideCatalogs(hideCatalogs: Boolean) { this.hideCatalogs = hideCatalogs }
    fun setAllowEditing(allowEditing: Boolean) { this.allowEditing = allowEditing }
    fun setAllowHiddenItems(allowHidden: Boolean) { this.allowHiddenItems = allowHidden }
    fun setAllowSelectAll(allowSelectAll: Boolean) { this.allowSelectAll = allowSelectAll }
    fun setShowPrices(showPrices: Boolean) { this.showPrices = showPrices }
    fun setPickerItems(items: List<PickerItem>) { this.pickerItems = items }
    fun setMultiCatalog(multiCatalog: Boolean) { this.multiCatalog = multiCatalog }
    fun setPluralLabels(plural: Boolean) { this.pluralLabels = plural }
    fun setVariantMode(variantMode: Boolean) { this.variantMode = variantMode }
    fun setItemsProvider(provider: ((Catalog?) -> List<PickerItem>)?) { this.itemsProvider = provider }
    /**
     * Passed to both selectors. In pickProducts it decides whether picked rows are matched against
     * store items or against items rebuilt from the rows.
     */
    private var useInlineItems = false
    fun setUseInlineItems(inline: Boolean) { this.useInlineItems = inline }

    /**
     * Call after setting pluralLabels and multiCatalog, because the labels are resolved once here
     * rather than when a sheet opens.
     */
    fun updateLabels() {
        productLabel = if (pluralLabels) context.resources.getString(R.string.select_products) else context.resources.getString(R.string.select_product)
        catalogLabel = if (multiCatalog) context.resources.getString(R.string.select_catalogs) else context.resources.getString(R.string.select_catalog)
    }

    /**
     * Opens the "Edit items" selector over the current picker items.
     */
    suspend fun showProductDetailsSelector() {
        val items = pickerItems
        // With no rows, no sheet is shown.
        if (items.isEmpty()) return

        // Uses a fixed configuration that ignores the helper's flags and passes no selection
        // object.
        val result = BottomSheetSelector(
            context, items, false, "Edit items", false, false, false, false, false, false, false,
            "all", true, false, false, null, false
        ).awaitSelection()
        if (!result.isSuccess) return
    }

    fun catalogPickerItems(
        includeEmpty: Boolean = false,
        includeHidden: Boolean = true,
        toExclude: List<Int> = emptyList()
    ): List<PickerItem> {
        // Without a loaded store the result is empty.
        val catalogs = storeHolder.getStore()?.catalogs ?: return emptyList()

        return catalogs
            .filter { if (AppState.instance.isSignedIn) it.vendorId == AppState.instance.deviceToken else true }
            .mapNotNull { catalog ->
                if (!includeEmpty && catalog.items.isEmpty()) return@mapNotNull null
                if (!includeHidden && catalog.isHidden == true) return@mapNotNull null

                // The subtitle is the product count, for example 1 gives "1 product" and 0 or 3
                // gives "0 products" or "3 products". The photo is the first photo of the first
                // item.
                PickerItem(
                    catalog.id,
                    catalog.name,
                    if (catalog.items.size == 1) "${catalog.items.size} product" else "${catalog.items.size} products",
                    catalog.items.firstOrNull()?.photos?.firstOrNull(), null, false, false, null, null
                )
            }
            .filter { !toExclude.contains(it.itemId) }
    }

    /**
     * Throws when no catalog is selected.
     */
    fun firstSelectedCatalog(): Catalog = selection.catalogs.first()

    /**
     * Throws when no item is selected.
     */
    fun firstSelectedItem(): Item = selection.items.first()

    fun isAllCatalogsSelected(): Boolean = allCatalogsSelected

    fun itemPickerItems(
        catalog: Catalog? = null,
        includeHidden: Boolean = true,
        toExclude: List<Int> = emptyList()
    ): List<PickerItem> {
        // A given catalog is used even if the store is not loaded. Otherwise the items of all
        // store catalogs are flattened into one list.
        val itemList = if (catalog != null) {
            catalog.items
        } else {
            storeHolder.getStore()?.catalogs?.flatMap { it.items } ?: return emptyList()
        }

        return itemList.filter {
            // A null isHidden counts as visible.
            if (!includeHidden && it.isHidden == true) return@filter false
            true
        }.map {
            // The "No Name" fallback must match the one in pickProducts, because picked rows are
            // mapped back to items by comparing titles.
            PickerItem(
                it.id,
                it.name.ifEmpty { "No Name" },
                "\u20B9${it.fetchItemPriceChanges()}",
                it.photos.firstOrNull(), null, false, false, null,
                it.combinations
            )
        }.filter { !toExclude.contains(it.itemId) }
    }

    /** The items of one catalog, or of every catalog when none is given. */
    fun itemPickerItemsOrDefaults(catalog: Catalog?, includeHidden: Boolean): List<PickerItem> =
        itemPickerItems(catalog, includeHidden)

    fun getPickerItems(): List<PickerItem> = pickerItems
    fun getSelection(): ProductSelection = selection

    /**
     * Checks run in order: products, then catalogs, then the combination. With a combination
     * required, an item that has no combinations passes, and otherwise a chosen combination is
     * needed.
     */
    fun isSelectionValid(): Boolean {
        if (requireProduct && selection.items.isEmpty()) return false
        if (requireCatalog && selection.catalogs.isEmpty()) return false
        if (!requireCombination) return true
        return firstSelectedItem().combinations.isEmpty() || selection.combination != null
    }

    suspend fun pickCatalog() {
        // Set before any early return, so validation demands a catalog even if the sheet never
        // opens.
        requireCatalog = true
        // Once products are required, catalog picking is skipped until at least one item is
        // chosen.
        if (requireProduct && selection.items.isEmpty()) return
        
        val items = catalogProvider?.invoke() ?: return
        val store = storeHolder.getStore() ?: return
        if (catalogProvider == null) return

        // The sheet is single-choice unless multiCatalog is set.
        val result = BottomSheetSelector(
            context,
            items.toMutableList(),
            !multiCatalog,
            catalogLabel ?: context.resources.getString(if (multiCatalog) R.string.select_catalogs else R.string.select_catalog),
            allowSelectAll,
            showDetails,
            allowEditing,
            false,
            multiCatalog && !hideCatalogs,
            hideCatalogs,
            true,
            catalogFilter,
            true,
            allowCreate,
            false,
            selection,
            useInlineItems
        ).awaitSelection()

        if (!result.isSuccess) return

        // Raw ids are kept alongside the resolved catalogs.
        selection.catalogIds = (result.data as List<Int>?) ?: emptyList()

        val selectedIds = result.data!! as List<Int>
        // Ids with no matching store catalog are dropped.
        val selectedCatalogs = selectedIds.mapNotNull { id ->
            store.catalogs.find { it.id == id }
        }
        selection.catalogs = selectedCatalogs

        // For example, 4 rows offered and 4 picked gives true, while 4 offered and 3 picked gives
        // false.
        allCatalogsSelected = selection.catalogs.size == items.size
        
        // In single mode, the one chosen catalog is also stored as selection.catalog.
        if (!multiCatalog) {
            selection.catalog = selection.catalogs.firstOrNull()
        }
    }

    suspend fun pickProducts() {
        requireProduct = true
        val store = storeHolder.getStore() ?: return
        val catalogs = store.catalogs
        
        // Use specific selected catalog if provided, otherwise get all items
        val preselectedItems = itemsProvider?.invoke(selectedCatalog)
        // Rows flagged as selected go into selectedList before the sheet opens. Its contents
        // become the basis for selection.items afterwards.
        preselectedItems?.filter { it.isSelected }?.forEach { selectedList.items.add(it) }

        // Items the picked entries are matched against
        val storeItems: List<Item>? = if (useInlineItems) {
            // In inline mode each row becomes an Item, with an empty ItemPhoto and an empty
            // combination list as fallbacks.
            preselectedItems?.map { pickerItem ->
                Item(
                    id = pickerItem.itemId,
                    name = pickerItem.title,
                    description = pickerItem.description,
                    photos = mutableListOf(pickerItem.photo ?: ItemPhoto()),
                    combinations = pickerItem.combinations ?: ArrayList<Combination>()
                )
            }
        } else {
            catalogs.flatMap { it.items }
        }

        // These returns come after the seeding above, so selectedList may already have grown.
        if (itemsProvider == null) return
        if (preselectedItems.isNullOrEmpty()) return
        
        // The sheet is single-choice when pluralLabels is false.
        val result = BottomSheetSelector(
            context,
            preselectedItems.toMutableList(),
            !pluralLabels,
            productLabel ?: context.resources.getString(R.string.select_products),
            false,
            allowHiddenItems,
            false,
            false,
            showPrices,
            false,
            false,
            "all",
            true,
            false,
            variantMode,
            selection,
            useInlineItems
        ).awaitSelection()

        if (!result.isSuccess) return

        // Both the id and the title must match. For example, an item with id 7 and an empty name
        // matches a row with id 7 titled "No Name".
        selection.items = selectedList.items.mapNotNull { picked ->
            storeItems?.find { it.id == picked.itemId && it.name.ifEmpty { "No Name" } == picked.title }
        }
        
        if (!pluralLabels) {
            if (variantMode) {
                // Looks up the current selection.item by id and raw name. If nothing matches, a
                // default Item is stored instead.
                val item = storeItems?.find {
                    it.id == selection.item?.id && it.name == selection.item?.name
                }
                selection.items = listOf(item ?: Item())
                selection.item = selection.items.firstOrNull()
                // The combination is kept only if it equals one of the found item's combinations,
                // and becomes null otherwise.
                selection.combination = item?.combinations?.find { it == selection.combination }
            } else {
                selection.item = selection.items.firstOrNull()
            }

            // Finds the catalog holding the selected item by equality. If several catalogs match,
            // the last one wins, and its id is written into catalogIdx.
            catalogs.forEach { catalog ->
                catalog.items.forEach { item ->
                    if (item == selection.item) {
                        selection.catalog = catalog
                        selection.item?.catalogIdx = catalog.id
                    }
                }
            }
        }
    }

    suspend fun pickCatalogs() {
        // These assignments persist on the helper and affect later calls to pickCatalog.
        multiCatalog = false
        catalogProvider = { catalogPickerItems(includeEmpty = false, includeHidden = false) }
        pickCatalog()
    }

    suspend fun pickItemsFromCatalog() {
        // Each row's description is cleared in place before it is shown.
        itemsProvider = { catalog ->
            itemPickerItems(catalog = catalog, includeHidden = true).map { item ->
                item.apply { description = "" }
            }
        }
        // Switches to single-product picking without variants, and these settings persist after
        // the call.
        pluralLabels = false
        variantMode = false
        pickProducts()
    }
}

/**
 * Turns the continuation-taking awaitSelection into a suspend call. The inner call either returns
 * the result directly or the suspension marker, and the continuation is resumed without going
 * through an interceptor.
 */
private suspend fun BottomSheetSelector.awaitSelection(): Result<List<Int>> =
    suspendCoroutineUninterceptedOrReturn { awaitSelection(it) }
