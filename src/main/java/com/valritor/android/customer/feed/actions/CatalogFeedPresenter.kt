/*
 * Drives the catalog variant of the feed screen. The flow runs in order: extractArguments reads
 * the store and catalog ids from the launching intent, then createDataSource builds the feed for
 * that catalog id. Each onResume looks the catalog up in the cached store, then wires the header,
 * banner, buttons, the scroll behaviour of the bottom card and the selection observers.
 * Edit/selection state lives in the objects returned by CatalogState2.getInstance() and
 * FeedStore.getInstance(), which exitSelectionMode resets and re-publishes. moveProducts and
 * deleteProduct act on the current selection and then leave selection mode.
 */
package com.valritor.android.customer.feed.actions

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.assets.RemoteAssets
import com.valritor.android.common.ActionType
import com.valritor.android.common.DrawableBuilder
import com.valritor.android.common.DrawableCornerRadius
import com.valritor.android.common.DrawableShape
import com.valritor.android.common.DrawableStyle
import com.valritor.android.common.ActivityLauncher as RouteHelper
import com.valritor.android.common.ui.hideViews
import com.valritor.android.common.ui.setFromLocalOrUrl
import com.valritor.android.common.ui.setImageFromUrl
import com.valritor.android.common.ui.setPlaceholderImage
import com.valritor.android.common.ui.showCustomConfirmationDialog
import com.valritor.android.common.ui.showViews
import com.valritor.android.customer.feed.FeedDataSource
import com.valritor.android.customer.feed.FeedDelegate
import com.valritor.android.customer.feed.FeedMode
import com.valritor.android.customer.feed.adapters.store.FeedStore
import com.valritor.android.merchant.filters.CatalogState2
import com.valritor.android.models.Catalog
import com.valritor.android.repo.StoreRepo
import com.valritor.android.search.RouteNavigator
import com.facebook.drawee.view.SimpleDraweeView
import com.valritor.android.options.ProductPickerHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CatalogFeedPresenter : FeedDelegate {
    /**
     * Each of these is resolved once, on first access; StoreRepo is constructed fresh for this
     * presenter, the rest come from getInstance.
     */
    val analytics: AnalyticsTracker by lazy { AnalyticsTracker.getInstance() }
    val storeState: StoreRepo by lazy(::StoreRepo)
    val selection: CatalogState2 by lazy { CatalogState2.getInstance() }
    val feedState: FeedStore by lazy { FeedStore.getInstance() }

    /**
     * Always CATALOG; extractArguments writes it into the arguments under "mode".
     */
    val mode: FeedMode
        get() = FeedMode.CATALOG
    private var storeId: String? = null
    private var catalogId: Int? = null
    /**
     * Remembered so the next onResume can detach the previous listener before attaching a new one,
     * instead of stacking duplicates on the list.
     */
    private var storeLogoScrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Activity the selection LiveData observers were last registered with; used to register them
     * once per activity instance.
     */
    private var observersOwner: AppCompatActivity? = null

    override fun onCreateOptionsMenu(activity: AppCompatActivity, menu: Menu) {
        super.onCreateOptionsMenu(activity, menu)
    }

    override fun createDataSource(fragment: Fragment, arguments: Bundle): FeedDataSource {
        // getInt yields 0 when the key is absent, so a missing id becomes catalog 0 rather than
        // null.
        catalogId = arguments.getInt("catalogId")
        return CatalogDataSource(fragment, catalogId!!)
    }

    override fun onResume(activity: AppCompatActivity) {
        super.onResume(activity)

        val store = storeState.cachedStore()
        // If catalogId is null the inner let yields null, null == true is false, nothing matches
        // and the whole binding below is skipped.
        val catalog = store?.catalogs?.find { catalog -> catalogId?.let { catalog.id == (it) } == true }
        if (catalog != null) {
            activity.supportActionBar?.setTitle("")
            activity.supportActionBar?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(activity, R.color.uiBrandLight3)))

            val catalogViewModel = ViewModelProvider(activity).get(CatalogViewModel::class.java)

            val wall1: SimpleDraweeView = activity.findViewById(R.id.wall1)
            val wall2: ImageView = activity.findViewById(R.id.wall2)
            val wall3: ImageView = activity.findViewById(R.id.wall3)
            val storeLogoList: RecyclerView = activity.findViewById(R.id.storeLogoList)
            val catalogProductAddButton: CardView = activity.findViewById(R.id.catalogProductAddButton)
            val editProductButton: AppCompatButton = activity.findViewById(R.id.editProductButton)
            val catalogProductBottomCard: CardView = activity.findViewById(R.id.catalogProductBottomCard)
            val actionSettings: ImageView = activity.findViewById(R.id.actionSettings)

            val profileImage: SimpleDraweeView = activity.findViewById(R.id.profileImage)
            val profileTitle: TextView = activity.findViewById(R.id.textView)
            val actionShare: ImageView = activity.findViewById(R.id.productShare)
            val actionAdd: ImageView = activity.findViewById(R.id.productAdd)
            val actionAddText: TextView = activity.findViewById(R.id.productAddText)
            val actionShareText: TextView = activity.findViewById(R.id.productShareText)
            val searchButton: ImageView = activity.findViewById(R.id.searchButton)
            val searchButton2: ImageView = activity.findViewById(R.id.searchButton2)
            val backButton: ImageView = activity.findViewById(R.id.backButton)

            hideViews(catalogProductAddButton)
            profileTitle.text = catalog.name
            // A null photo URL becomes "" so the single isEmpty check below routes both cases to
            // the placeholder.
            val photoUrl = catalog.photoUrl() ?: ""

            // wallpaper banner
            val bannerUrl = bannerUrlFor(catalog)
            // With neither a catalog banner nor any item photo, the banner shows a flat brand
            // colour instead of an image.
            if (bannerUrl == null) {
                wall1.setBackgroundColor(ContextCompat.getColor(activity, R.color.uiBrandLight3))
            } else {
                wall1.setFromLocalOrUrl("", "", bannerUrl, "pref_icon", 600, 600)
            }

            if (photoUrl.isEmpty()) {
                profileImage.setPlaceholderImage(
                    RemoteAssets.ProductAssets.instance.productPlaceholder
                )
            } else {
                profileImage.setImageFromUrl("", "", photoUrl, "pref_icon")
            }
            searchButton.setOnClickListener(MerchantSearchClickListener(activity))
            // Serves as a cancel button while editing, with its icon switched to a cross by the
            // edit-mode observer. An empty selection exits at once, a non-empty one asks first.
            // Outside edit mode it opens product search.
            searchButton2.setOnClickListener {
                if (selection.isEditing()) {
                    if (selection.selectedItems.isEmpty()) {
                        exitSelectionMode()
                    } else {
                        showCustomConfirmationDialog(
                            activity,
                            "Are you sure want to cancel?",
                            "Ok",
                            "Cancel"
                        ) {
                            exitSelectionMode()
                        }
                    }
                } else {
                    RouteNavigator.navigate(
                        activity,
                        ActionType.MERCHANT_SEARCH,
                        mapOf("mode" to "PRODUCT")
                    )
                }
            }
            backButton.setOnClickListener {
                // Only a non-empty selection triggers the confirmation. On confirm,
                // selection.exitMode runs before finish; otherwise the activity simply finishes.
                if (selection.selectedItems.isNotEmpty()) {
                    showCustomConfirmationDialog(
                        activity,
                        "Are you sure want to cancel?",
                        "Ok",
                        "Cancel"
                    ) {
                        selection.exitMode()
                        activity.finish()
                    }
                } else {
                    activity.finish()
                }
            }
            // Without this removal every resume would add another listener and the card toggling
            // would run once per stale listener.
            storeLogoScrollListener?.let { storeLogoList.removeOnScrollListener(it) }
            val scrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // While editing, the bottom card stays hidden. Scrolling up (dy < 0) shows it,
                    // scrolling down hides it, and dy == 0 changes nothing.
                    if (selection.isEditing()) return
                    if (dy < 0) {
                        showViews(catalogProductBottomCard)
                    } else if (dy > 0) {
                        hideViews(catalogProductBottomCard)
                    }
                }
            }
            storeLogoScrollListener = scrollListener
            storeLogoList.addOnScrollListener(scrollListener)

            // catalog product action menu
            actionAdd.setOnClickListener(CatalogOpenClickListener(catalogViewModel, activity, catalog))
            actionAddText.setOnClickListener(CatalogOpenSecondClickListener(catalogViewModel, activity, catalog))
            actionShare.setOnClickListener(CatalogEditClickListener(catalogViewModel, activity, catalog))
            actionShareText.setOnClickListener(CatalogEditSecondClickListener(catalogViewModel, activity, catalog))
            actionSettings.setOnClickListener(SettingsClickListener(catalogViewModel, activity, catalog))

            // A catalog with null or no items hides the extra wallpaper views and both search
            // buttons.
            if (catalog.items.isNullOrEmpty()) {
                hideViews(wall2, wall3, searchButton, searchButton2)
            }

            // Identity check: a resume of the same activity skips re-registering, so observers are
            // not duplicated. A new activity instance, for example after recreation, gets its own
            // observers.
            val firstBind = observersOwner !== activity
            observersOwner = activity
            // Switches the bottom area between the edit button and the bottom card, sets the cross
            // or search icon, and restyles the edit button for the current action. An action other
            // than EDIT, MOVE or DELETE leaves the button styling unchanged.
            if (firstBind) selection.editModeLiveData.observe(activity, {
                if (it) {
                    hideViews(catalogProductAddButton, catalogProductBottomCard)
                    showViews(editProductButton)
                    searchButton2.setImageResource(R.drawable.v2_cross_24dp)
                } else {
                    hideViews(editProductButton, catalogProductAddButton)
                    showViews(catalogProductBottomCard)
                    searchButton2.setImageResource(R.drawable.v2_search_24dp)
                }

                when (selection.editAction()) {
                    "EDIT" -> {
                        applyActionButton(
                            activity,
                            editProductButton,
                            "Edit products",
                            R.color.uiBrand,
                            R.drawable.edit_icon_white
                        )
                    }
                    "MOVE" -> {
                        applyActionButton(
                            activity,
                            editProductButton,
                            "Move products",
                            R.color.uiBrand,
                            R.drawable.v2_move_20dp
                        )
                    }
                    "DELETE" -> {
                        applyActionButton(
                            activity,
                            editProductButton,
                            "Delete products",
                            R.color.secondaryRed,
                            R.drawable.v2_delete_24dp
                        )
                    }
                }
            })
            // Updates only the label and opacity as the selection changes. For example, 3 selected
            // under "MOVE" gives "Move 3 products" at alpha 1, and an empty selection gives "Move
            // products" at 0.25.
            if (firstBind) selection.actionLiveData.observe(activity, {
                when (selection.editAction()) {
                    "EDIT" -> {
                        editProductButton.text = if (selection.selectedItems.isEmpty()) {
                            editProductButton.alpha = .25f
                            "Edit products"
                        } else {
                            editProductButton.alpha = 1f
                            "Edit ${selection.selectedItems.size} products"
                        }
                    }
                    "MOVE" -> {
                        editProductButton.text = if (selection.selectedItems.isEmpty()) {
                            editProductButton.alpha = .25f
                            "Move products"
                        } else {
                            editProductButton.alpha = 1f
                            "Move ${selection.selectedItems.size} products"
                        }
                    }
                    "DELETE" -> {
                        editProductButton.text = if (selection.selectedItems.isEmpty()) {
                            editProductButton.alpha = .25f
                            "Delete products"
                        } else {
                            editProductButton.alpha = 1f
                            "Delete ${selection.selectedItems.size} products"
                        }
                    }
                }
            })

            // The listener receives this presenter, which is how the actions such as
            // DeleteConfirmAction reach selection, analytics and exitSelectionMode.
            editProductButton.setOnClickListener(
                ProductActionClickListener(
                    this,
                    store, catalog, activity, catalogViewModel
                )
            )
        }
    }

    override fun onStart(activity: AppCompatActivity) {
        val store = storeState.cachedStore()
    }

    override fun extractArguments(intent: Intent): Bundle {
        val arguments = Bundle()
        // The casts throw if the data extra, the store id or the catalog id is missing or of
        // another type. They must succeed before createDataSource and onResume can use catalogId.
        val map = (intent.getSerializableExtra(RouteHelper.DataExtraKey.DATA.toString()) as HashMap<RouteHelper.IdExtraKey, Any>)
        storeId = map[RouteHelper.IdExtraKey.STORE_ID] as String
        catalogId = map[RouteHelper.IdExtraKey.CATALOG_ID] as Int
        arguments.putSerializable("mode", mode)
        arguments.putString("storeId", storeId!!)
        arguments.putInt("catalogId", catalogId!!)
        return arguments
    }

    override fun onActivityResult(activity: AppCompatActivity, requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(activity, requestCode, resultCode, data)
        val catalogViewModel = ViewModelProviders.of(activity).get(CatalogViewModel::class.java)
        val store = storeState.cachedStore()
        val catalogIndex =
            store?.catalogs?.indexOfFirst { catalog -> catalogId?.let { catalog.id == (it) } == true }
        // No cached store (null) or no catalog with this id (-1) means the result is dropped.
        if (catalogIndex == -1 || catalogIndex == null) return
        catalogViewModel.handleActivityResult(
            activity,
            requestCode,
            resultCode,
            data,
            catalogIndex
        )
    }

    private fun applyActionButton(
        activity: AppCompatActivity,
        editProductButton: AppCompatButton,
        label: String,
        color: Int,
        icon: Int
    ) {
        // Alpha starts at 0.25 here; the actionLiveData observer raises it to 1 once at least one
        // item is selected.
        editProductButton.text = label
        editProductButton.alpha = .25f
        editProductButton.setCompoundDrawablesWithIntrinsicBounds(
            icon, 0, 0, 0
        )
        // Fills the button with a rectangle of 24-unit corner radius in the given colour, with the
        // icon placed at the start.
        editProductButton.background = DrawableBuilder(
            activity,
            DrawableStyle(
                DrawableShape.RECTANGLE,
                DrawableCornerRadius(24, 24, 24, 24),
                null, color, null, null
            )
        ).build()
    }

    internal fun exitSelectionMode() {
        // State is reset before the LiveData values are set, so observers run against an empty
        // selection and a cleared action. With action "", the actionLiveData observer matches no
        // branch and leaves the label alone. The refresh signal makes the feed redraw without
        // selection marks.
        selection.setEditing(false)
        selection.setEditAction("")
        selection.selectedItems.clear()
        selection.editModeLiveData.setValue(false)
        selection.actionLiveData.setValue(Unit)
        feedState.refreshLiveData.setValue(Unit)
    }

    private fun bannerUrlFor(catalog: Catalog): String? {
        // The catalog's own banner wins. Otherwise the first photo of the first item that has any
        // photos is used. With neither, the result is null.
        val catalogBanner = catalog.catalogBannerImageUrl
        val prodBanner = catalog.items.find { it.photos.isNotEmpty() }
        return catalogBanner ?: prodBanner?.photos?.first()?.imageUrl
    }

    /**
     * Forwards taps on the settings icon to the view model's catalog options for the catalog bound
     * at resume time.
     */
    private class SettingsClickListener(
        private val catalogViewModel: CatalogViewModel,
        private val activity: AppCompatActivity,
        private val catalog: Catalog
    ) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            catalogViewModel.showCatalogOptions(activity, catalog)
        }

    }

    /** Lets the user pick a target catalog (the current one left out), then moves the selected products there. */
    fun moveProducts(viewModel: CatalogViewModel, activity: AppCompatActivity, catalog: Catalog) {
        // Copies the selection at tap time, so changes made while the picker is open do not alter
        // what gets moved.
        val ids = selection.selectedItems.toList()
        // Runs on the main thread. Selection mode is left only when a target catalog was picked;
        // backing out keeps the selection.
        GlobalScope.launch(Dispatchers.Main) {
            val picker = ProductPickerHelper(activity)
            // The current catalog is excluded from the choices, so products cannot be moved into
            // the catalog they are already in.
            picker.setCatalogProvider { picker.catalogPickerItems(toExclude = listOf(catalog.id)) }
            picker.setSelectedCatalog(catalog)
            picker.updateLabels()
            picker.pickCatalog()
            if (picker.getSelection().catalogs.isNotEmpty()) {
                viewModel.moveProducts(activity, ids, picker.firstSelectedCatalog(), catalog)
                exitSelectionMode()
            }
        }
    }

    /** Deletes the selected products from the catalog and leaves selection mode. */
    fun deleteProduct(viewModel: CatalogViewModel, activity: AppCompatActivity, catalog: Catalog) {
        // toList hands the view model a copy, so clearing selectedItems in exitSelectionMode right
        // after does not empty the list being deleted.
        viewModel.deleteProducts(activity, selection.selectedItems.toList(), catalog)
        exitSelectionMode()
    }
}
