/*
 * Handles the store's collection actions from an activity: sharing the store text, a reorder
 * option sheet, creating a collection, choosing which collections are private, and counting
 * shares. Each action reads the current store or its catalogs from the store repository and passes
 * writes to the store or catalog repository. Most of the work runs in coroutines on the view
 * model's scope, while addCatalog runs through safeLaunch and hands off to createCatalog.
 * createCatalog also saves the fetched store in the store field.
 */
package com.valritor.android.viewmodel

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.common.ActionType
import com.valritor.android.common.AppState
import com.valritor.android.common.ShareTextHelper
import com.valritor.android.common.StoreLimits
import com.valritor.android.common.firebase.FirebaseSession
import com.valritor.android.common.ui.dismissBottomSheetSafely
import com.valritor.android.customer.feed.FeedNavigator
import com.valritor.android.merchant.MerchantCards
import com.valritor.android.models.Catalog
import com.valritor.android.models.Store
import com.valritor.android.options.BottomSheetOptions
import com.valritor.android.options.OptionBottomSheet
import com.valritor.android.options.ProductAction
import com.valritor.android.options.ProductPickerHelper
import com.valritor.android.repo.CatalogRepo
import com.valritor.android.repo.StoreRepo
import com.valritor.android.search.RouteNavigator
import com.valritor.android.share.ShareHelper
import com.valritor.android.store.safeLaunch
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

class CatalogsViewModel : ViewModel() {
    val analytics by lazy { AnalyticsTracker.getInstance() }
    val storeRepository by lazy { StoreRepo.getInstance() }
    private val settings by lazy { StoreLimits.getInstance() }
    /**
     * This is set only by createCatalog, so reading it before a createCatalog call that found a
     * store throws UninitializedPropertyAccessException.
     */
    @Volatile lateinit var store: Store

    private val success = MutableLiveData<Boolean?>()
    private val failure = MutableLiveData<String?>().apply { value = "Please enter the name for your new collection" }
    private val progress = MutableLiveData<Int>().apply { value = 0 }

    private val merchantCards by lazy { MerchantCards.getInstance() }
    val catalogRepository by lazy { CatalogRepo() }

    fun shareStore(activity: AppCompatActivity) {
        storeRepository.getStore()?.let {
            ShareHelper.shareText(activity, text = ShareTextHelper.INSTANCE.buildStoreMessage(it), showChooser = false)
        }
    }

    fun showReorderOptionMenu(context: AppCompatActivity) {
        val optionBottomSheet = OptionBottomSheet(BottomSheetOptions.getReArrangeOptions2(), "More options")
        viewModelScope.launch(Dispatchers.Main) {
            // This suspends on the main dispatcher until the user answers the sheet.
            val userChoice = optionBottomSheet.awaitSelection(context)
            with(optionBottomSheet) {
                if (userChoice.isSuccess()) {
                    dismissBottomSheetSafely()
                    // The sheet is dismissed for any successful choice, but only REORDER leads
                    // anywhere; other actions just close it.
                    when (userChoice.value!!) {
                        ProductAction.REORDER -> {
                            RouteNavigator.navigate(context, ActionType.CATALOGS_REORDER)
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }

    /**
     * The new-collection sheet's answer (key ADD_CATALOG) on a screen other than the home shell: as
     * from the Catalogs tab, a collection named [name] is made, within the store's limit, and its feed opens.
     */
    fun addCatalog(activity: AppCompatActivity, name: String, sheet: BottomSheetDialogFragment, button: ConstraintLayout) =
        safeLaunch(activity, button, "") {
            // These early returns skip the dismiss, so the sheet stays open when there is no store
            // or the limit check fails.
            val store = storeRepository.getStore() ?: return@safeLaunch
            if (!settings.checkCatalogLimit(activity, store)) return@safeLaunch
            // A null result means the store could not be read.
            val catalog = createCatalog(activity, name, ActionType.CATALOGS) ?: return@safeLaunch
            dismissBottomSheetSafely(sheet)
            FeedNavigator().openFeed(activity, catalog.id)
        }

    suspend fun createCatalog(context: AppCompatActivity?, collectionName: String?, editMode: ActionType?): Catalog? {
        val params = hashMapOf<String, Any?>()
        editMode?.let {
            val screenName = editMode.toString().lowercase(Locale.getDefault())
            params["screen"] = screenName
        }
        context?.let { analytics.trackCatalogUsage(it, "add") }
        // The store is fetched again here so that the new order id comes from its current catalog
        // list.
        store = storeRepository.getStore() ?: return null
        val lastCatalog = store.catalogs.lastOrNull()
        // The new order id is one past the last catalog's: a last orderId of 4 gives 5. With no
        // catalogs or a null last orderId, the Catalog default is used.
        val catalog = lastCatalog?.orderId?.let {
            Catalog(orderId = it + 1, name = collectionName.orEmpty())
        } ?: Catalog(name = collectionName.orEmpty())

        with(FirebaseSession) {
            if (isVendor()) {
                // Only a vendor session in a multi-vendor store tags the collection with this
                // device's token.
                if (store.meta.isMultiVendor) {
                    catalog.vendorId = AppState.instance.deviceToken
                }
            }
        }
        storeRepository.createCatalog(store, catalog)
        return catalog
    }

    fun showOptionsForPrivateCatalog(view: AppCompatActivity): MutableLiveData<Unit?> {
        val liveData = MutableLiveData<Unit?>()
        viewModelScope.launch {
            val catalogs = storeRepository.getStore()?.catalogs ?: return@launch
            // These are the ids that are private now, used to preselect picker items and choose
            // the filter.
            val affectedCatalogIds = catalogs.filter { it.isPrivate == true }.map { it.id }
            val catalogService = ProductPickerHelper(view)
            catalogService.apply {
                setCatalogProvider {
                    catalogPickerItems()
                        .also { modifiableOptions ->
                            modifiableOptions.forEach {
                                it.isSelected = affectedCatalogIds.contains(it.itemId)
                            }
                        }
                }
                setCatalogLabel("Select catalogs which you want private access to?")
                setMultiCatalog(true)
                setAllowEditing(true)
                setShowDetails(false)
                // Some but not all private, such as 2 of 5, gives "specific". None or all of them
                // private, such as 0 or 5 of 5, gives "all".
                setCatalogFilter(if (affectedCatalogIds.isNotEmpty() && affectedCatalogIds.size != catalogs.size) "specific" else "all")
                setHideCatalogs(true)
                pickCatalog()
            }
            // An invalid selection still posts Unit, so observers learn that the picker closed,
            // but nothing is written.
            if (!catalogService.isSelectionValid()) {
                liveData.postValue(Unit)
                return@launch
            }
            if (catalogService.isAllCatalogsSelected()) {    // selected all, make all catalog public
                catalogRepository.makeAllCatalogsPublic()
            } else {    // selected some, remove or add them from list based on selection
                catalogRepository.updatePrivacy(catalogService.getSelection().catalogs.map { it.id })
            }
            // Unit is posted only after the repository write has returned, so observers can reload
            // the new privacy state.
            liveData.postValue(Unit)
        }
        return liveData
    }

    fun updateShareCount(view: AppCompatActivity, catalog: Catalog) {
        // The share count update runs on the IO dispatcher and is not awaited, so callers get no
        // result or error.
        viewModelScope.launch(Dispatchers.IO) {
            catalogRepository.updateShares(catalog)
        }
    }

}
