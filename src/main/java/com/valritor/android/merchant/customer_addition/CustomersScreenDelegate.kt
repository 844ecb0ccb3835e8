/*
 * Sets up the merchant customers screen: its options menu, both app bars, the drawer, the feed and
 * the arguments handed to it. Menu items and buttons send their clicks through RouteNavigator with
 * an ActionType, and search gets a "mode" of CUSTOMER. setupToolbar first applies the shared
 * MerchantView defaults and then overrides the toolbar state for this screen. The floating button
 * is wired to a CustomersViewModel taken from the activity's ViewModelProvider. The feed gets its
 * model from the fragment's provider, so that is a different instance.
 */
package com.valritor.android.merchant.customer_addition

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.valritor.android.R
import com.valritor.android.common.ActionType
import com.valritor.android.common.ui.applyStyle
import com.valritor.android.common.ui.hideViews
import com.valritor.android.customer.NavigationDrawerLayout
import com.valritor.android.merchant.MerchantFeed
import com.valritor.android.merchant.MerchantFeedType
import com.valritor.android.merchant.MerchantView
import com.valritor.android.merchant.filters.CatalogState
import com.valritor.android.repo.StoreRepo
import com.valritor.android.search.RouteNavigator
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.floatingactionbutton.FloatingActionButton

class CustomersScreenDelegate: MerchantView {
    private val storeRepository by lazy { StoreRepo.getInstance() }
    private val ordersRepository by lazy { CatalogState.getInstance() }
    override fun configureMenu(view: AppCompatActivity, menu: Menu) {
        val searchView = menu.findItem(R.id.action_omni)
        val pdfUpdate = menu.findItem(R.id.action_pdf)
        pdfUpdate.isVisible = true
        val catalogViewModel = ViewModelProvider(view).get(CustomersViewModel::class.java) as CustomersViewModel

        pdfUpdate.setOnMenuItemClickListener {
            RouteNavigator.navigate(view, ActionType.CUSTOMERS_EXCEL_UPDATE)
            true
        }

        searchView.isVisible = true
        // The action view must be an ImageButton, because the non-null cast throws if it is
        // missing or of another type.
        val searchBtn = searchView?.actionView as ImageButton

        val drawable = ContextCompat.getDrawable(view, R.drawable.v2_search_24dp)
        // The search click listener is attached only when the drawable resolves, so a null
        // drawable leaves the button without a search action.
        drawable?.let {
            searchBtn.background = it
            searchBtn.setOnClickListener {
                RouteNavigator.navigate(view, ActionType.MERCHANT_SEARCH, mapOf("mode" to "CUSTOMER"))
            }
        }

    }
    override fun createFeed(context: Fragment, bundle: Bundle): MerchantFeed {

        // This provider is scoped to the fragment, so the feed's CustomersViewModel is not the
        // activity-scoped instance the floating button uses.
        val catalogViewModel = ViewModelProvider(context).get(CustomersViewModel::class.java) as CustomersViewModel
        return ContactCustomersSource(context, catalogViewModel)
    }

    override fun setupToolbar(view: AppCompatActivity) {
        // The shared defaults run first, so the toolbar, drawer and button settings below override
        // whatever they set.
        MerchantView.MerchantViewDefaults.openCatalogFeed(this, view)

        val toolbar = view.findViewById<BottomAppBar>(R.id.bottom_app_bar)
        val fab = view.findViewById<FloatingActionButton>(R.id.fab)

        setupToolbar2(view)

        val navigationView = view.findViewById<NavigationDrawerLayout>(R.id.drawer_layout)
        navigationView?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        // Without a drawer layout, the method returns before wiring the floating button and hiding
        // the bars, so both keep their current visibility.
        if(navigationView == null)
            return

        val catalogViewModel = ViewModelProvider(view).get(CustomersViewModel::class.java) as CustomersViewModel

        fab.setOnClickListener {
            // Starts the contacts loader, which feeds the picking flow in CustomersViewModel.
            catalogViewModel.loadContacts(view)
        }

        hideViews(fab)
        hideViews(toolbar)
    }

    override fun extractArguments(intent: Intent): Bundle {
        val bundle = Bundle()
        // The mode is always CUSTOMER, whatever the intent carries.
        bundle.putSerializable("mode", getMode())
        return bundle
    }

    fun setupToolbar2(view: AppCompatActivity) {
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        // The navigation icon is cleared before the toolbar becomes the support action bar, and
        // home-as-up is turned off below.
        toolbar.navigationIcon = null
        applyStyle(toolbar)
        view.setSupportActionBar(toolbar)
        view.supportActionBar?.show()
        view.supportActionBar?.setTitle(view.getString(R.string.customers))
        view.supportActionBar?.setSubtitle("")
        view.supportActionBar?.setDisplayHomeAsUpEnabled(false)
        toolbar.setNavigationOnClickListener { view.onBackPressed() }
        // The layout may not contain this button, in which case styling and wiring are skipped.
        val addCustomerButton = view.findViewById<AppCompatButton>(R.id.addCustomerButton)

        addCustomerButton?.let {
            applyStyle(it)
            it.setOnClickListener {
                RouteNavigator.navigate(view, ActionType.CREATE_CUSTOMER)
            }
        }
    }


    fun getMode(): MerchantFeedType = MerchantFeedType.CUSTOMER
}
