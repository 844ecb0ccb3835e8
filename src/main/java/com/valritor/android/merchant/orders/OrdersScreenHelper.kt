/*
 * Sets up the merchant orders screen: it hands out the order feed, configures the toolbar, the
 * options menu and the selection buttons, and all of them read and write one shared CatalogState.
 * setupToolbar calls configureToolbar, which registers LiveData observers on hiddenOrders,
 * feedType and editStatusVisible. The first two observers invalidate the options menu, so
 * configureMenu runs again and recomputes item visibility from isSelecting and isSearching. The
 * cancel menu item and the hidden-orders back arrow write back into the same state, and that in
 * turn fires these observers.
 */
package com.valritor.android.merchant.orders

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.valritor.android.OrderDetailsFragment
import com.valritor.android.OrderStatusBottomSheet as MenuOption
import com.valritor.android.R
import com.valritor.android.ResourceIds
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.assets.setBanner
import com.valritor.android.common.ActionType
import com.valritor.android.common.firebase.FirebaseManager
import com.valritor.android.common.ui.hideViews
import com.valritor.android.common.ui.showMessageWithCallback
import com.valritor.android.common.ui.showViews
import com.valritor.android.common.ui.tintDrawableWithColor
import com.valritor.android.merchant.filters.CatalogState
import com.valritor.android.merchant.filters.helper.MerchantFilterHelperWrapper
import com.valritor.android.merchant.MerchantFeed
import com.valritor.android.merchant.MerchantFeedType
import com.valritor.android.merchant.MerchantView
import com.valritor.android.search.RouteNavigator
import com.valritor.android.viewmodel.OrdersViewModel
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Only catalogState is kept from the wrapper, so every selection, search and hidden-orders flag
 * used below lives in that shared object.
 */
class OrdersScreenHelper(private val orderMerchantFactory: MerchantOrderSource, filterHelperWrapper: MerchantFilterHelperWrapper) : MerchantView {
    private val filterHelper: CatalogState = filterHelperWrapper.catalogState
    private val analyticsProvider: AnalyticsTracker by lazy { AnalyticsTracker.getInstance() }
    private val firebaseProvider: FirebaseManager by lazy { FirebaseManager.getInstance() }

    /**
     * Always ORDER, and extractArguments stores it in the bundle under "mode".
     */
    val mode: MerchantFeedType get() = MerchantFeedType.ORDER

    /**
     * Both arguments are ignored, and the same injected source is returned on every call.
     */
    override fun createFeed(context: Fragment, bundle: Bundle): MerchantFeed {
        return orderMerchantFactory
    }

    override fun setupToolbar(view: AppCompatActivity) {
        val fab = view.findViewById<FloatingActionButton>(com.valritor.android.R.id.fab)
        val bottomAppBar = view.findViewById<BottomAppBar>(com.valritor.android.R.id.bottom_app_bar)
        // configureToolbar registers new observers each time it runs, so every call to
        // setupToolbar adds another set.
        configureToolbar(view)
        // This screen shows neither the bottom app bar nor the floating action button.
        hideViews(bottomAppBar, fab)
        setBanner(view, ActionType.ORDERS, true)
    }

    override fun configureMenu(view: AppCompatActivity, menu: Menu) {
        val filter = menu.findItem(com.valritor.android.R.id.action_filter)
        val cancel = menu.findItem(com.valritor.android.R.id.action_cancel)
        val addOrder = menu.findItem(com.valritor.android.R.id.action_add)
        val topRight = menu.findItem(com.valritor.android.R.id.action_three_dots)
        val search = menu.findItem(com.valritor.android.R.id.action_omni)
        // If isSelecting is true, only cancel is visible. If isSearching is true and isSelecting
        // is false, all four items are hidden. The filter item is hidden in every case.
        topRight.isVisible = !filterHelper.isSelecting && !filterHelper.isSearching
        addOrder.isVisible = !filterHelper.isSelecting && !filterHelper.isSearching
        filter.isVisible = false
        search.isVisible = !filterHelper.isSelecting && !filterHelper.isSearching
        cancel.isVisible = filterHelper.isSelecting
        // Cancel leaves selection mode. It empties the selection, re-emits the selected filter and
        // fires feedType, whose observer redraws the menu and restores the title. It then hides
        // the edit buttons. Returning true consumes the click.
        cancel.setOnMenuItemClickListener {
            filterHelper.isSelecting = false
            filterHelper.getSelectedItems().clear()
            filterHelper.filterLiveData.value = filterHelper.selectedFilter
            filterHelper.feedType.value = Unit
            filterHelper.editStatusVisible.value = false
            true
        }
        // Each missing drawable stops the rest of the menu setup
        val addDrawableOrder = ContextCompat.getDrawable(view, R.drawable.ic_add_black_24dp) ?: return
        tintDrawableWithColor(addDrawableOrder, view, R.color.iconDark)
        // The cast requires the add item's action view to be an ImageButton; any other view type
        // throws here.
        val addOrderView = addOrder.actionView as ImageButton
        addOrderView.background = addDrawableOrder
        addOrderView.setOnClickListener {
            RouteNavigator.navigate(view, ActionType.ORDERS_ADD)
        }
        // In selection mode the three-dots and search items are hidden, so their views are not
        // wired and the shared default menu setup is skipped.
        if (!filterHelper.isSelecting) {
            val viewModel = ViewModelProviders.of(view).get(OrdersViewModel::class.java)
            val topRightView = menu.findItem(com.valritor.android.R.id.action_three_dots).actionView as ImageButton
            topRightView.setOnClickListener {
                viewModel.showOrderItemOptionMenu(view, topRightView)
            }
            // Returning here also skips the shared default setup below.
            val topRightDrawable = ContextCompat.getDrawable(view, R.drawable.v2_more_vertical_24dp) ?: return
            tintDrawableWithColor(topRightDrawable, view, R.color.iconDark)
            topRightView.background = topRightDrawable
            val omniSearch = search.actionView as ImageButton
            val omniSearchDrawable = ContextCompat.getDrawable(view, R.drawable.search) ?: return
            tintDrawableWithColor(omniSearchDrawable, view, R.color.iconDark)
            omniSearch.background = omniSearchDrawable
            omniSearch.setOnClickListener {
                // The search route gets the mode as the plain string "ORDER", not the enum that
                // extractArguments stores.
                RouteNavigator.navigate(view, ActionType.MERCHANT_SEARCH, mapOf( "mode" to "ORDER" ))
            }
            // The shared default menu handling runs last, and only when the screen is not
            // selecting and all three drawables resolved.
            MerchantView.MerchantViewDefaults.configureMenu(this, view, menu)
        }
    }

    /**
     * Both keys are always written. If the intent has no "customerId" extra, a null value is
     * stored under that key.
     */
    override fun extractArguments(intent: Intent): Bundle {
        val bundle = Bundle()
        val customerId: String? = intent.getStringExtra("customerId")
        bundle.putSerializable("mode", mode)
        bundle.putSerializable("customerId", customerId)
        return bundle
    }

    fun configureToolbar(view: AppCompatActivity) {
        val customerName = view.intent.getStringExtra("customerName")
        val toolbar = view.findViewById<Toolbar>(com.valritor.android.R.id.toolbar)
        val editStatusButton = view.findViewById<AppCompatButton>(com.valritor.android.R.id.editStatusButton)
        toolbar.navigationIcon = null
        // For a resource text T and an extra customerName N, the title becomes "T for N". Without
        // the extra, it is just T.
        toolbar.title = if (customerName != null) view.getString(R.string.orders) + " for $customerName" else view.getString(R.string.orders)
        if (view.supportActionBar != null) {
            view.supportActionBar!!.title = view.getString(R.string.orders)
        }
        if (view.supportActionBar != null) {
            view.supportActionBar!!.subtitle = ""
        }
        if (view.supportActionBar != null) {
            view.supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        }
        // When the value is true, the caption and a back arrow appear. Tapping the arrow posts
        // false, which runs this observer again and takes the else branch, so the caption and
        // arrow are removed.
        filterHelper.hiddenOrders.observe(view, Observer<Boolean> { isHiddenState ->
            view.invalidateOptionsMenu()
            if (isHiddenState) {
                val tooltipLayout = view.findViewById<View>(R.id.caption_layout)
                showViews(tooltipLayout)
                val message = view.findViewById<TextView>(R.id.caption_text)
                message?.text = view.getString(R.string.caption_hidden_orders)
                toolbar.navigationIcon = view.getDrawable(R.drawable.ic_arrow_back_black_24dp)
                toolbar.setNavigationOnClickListener {
                    filterHelper.isShowingHidden = false
                    filterHelper.hiddenOrders.value = false
                }
                toolbar.title = "Hidden " + view.getString(R.string.orders)
            } else {
                val tooltipLayout = view.findViewById<View>(R.id.caption_layout)
                hideViews(tooltipLayout)
                toolbar.title = view.getString(R.string.orders)
                toolbar.navigationIcon = null
            }
        })
        // feedType carries no data and only signals a change. For example, while selecting with 3
        // items, the action bar title reads "3 Selected".
        filterHelper.feedType.observe(view, Observer<Unit> {
            view.invalidateOptionsMenu()
            if (filterHelper.isSelecting) {
                if (view.supportActionBar != null) {
                    view.supportActionBar!!.title = "${filterHelper.getSelectedItems().size} Selected"
                }
            } else {
                if (view.supportActionBar != null) {
                    view.supportActionBar!!.title = view.getString(R.string.orders)
                }
            }
        })
        val viewDetailsButton = view.findViewById<AppCompatButton>(R.id.viewDetails)
        // Both buttons start hidden until editStatusVisible emits true.
        hideViews(editStatusButton, viewDetailsButton)
        editStatusButton.setOnClickListener {
            // A null or empty selection shows a message and opens no sheet. The view-details
            // button below uses the same guard.
            if (filterHelper.getSelectedItems().isNullOrEmpty()) {
                showMessageWithCallback(view, "Please select at least one product")
                return@setOnClickListener
            }
            val editStatusOptions = MenuOption()
            editStatusOptions.show(view.supportFragmentManager, "OrderStatusBottomSheet")
        }
        view.findViewById<AppCompatButton>(R.id.viewDetails).setOnClickListener {
            if (filterHelper.getSelectedItems().isNullOrEmpty()) {
                showMessageWithCallback(view, "Please select at least one product")
                return@setOnClickListener
            }
            val bottomSheetFragment = OrderDetailsFragment()
            bottomSheetFragment.show(view.supportFragmentManager, "OrderReconciliationBottomSheet")
        }
        // The edit-status and view-details buttons are always shown or hidden together, driven by
        // this flag, which the cancel menu item sets to false.
        filterHelper.editStatusVisible.observe(view, Observer<Boolean> { value ->
            if (value) {
                editStatusButton.visibility = View.VISIBLE
                showViews(editStatusButton, view.findViewById<AppCompatButton>(R.id.viewDetails))
            } else {
                hideViews(editStatusButton, view.findViewById<AppCompatButton>(R.id.viewDetails))
            }
        })
    }
}
