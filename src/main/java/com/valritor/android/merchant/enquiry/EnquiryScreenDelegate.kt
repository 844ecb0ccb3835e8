/*
 * Wires the enquiry feed into the merchant screen. It builds the EnquiryItemsProvider feed, hides
 * the catalog controls, locks the drawer and titles the toolbar from the intent's customer name.
 * It also reacts to the hidden-mode flag in the shared CatalogState. Each hidden-mode change
 * invalidates the options menu, so configureMenu runs again and rereads isMenuHidden for the
 * three-dot item.
 */
package com.valritor.android.merchant.enquiry

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.valritor.android.R
import com.valritor.android.common.ui.UiExtensions
import com.valritor.android.customer.NavigationDrawerLayout
import com.valritor.android.merchant.MerchantFeed
import com.valritor.android.merchant.MerchantFeedType
import com.valritor.android.merchant.MerchantView
import com.valritor.android.merchant.filters.CatalogState
import com.valritor.android.repo.StoreRepo
import com.valritor.android.viewmodel.EnquiryViewModel
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.floatingactionbutton.FloatingActionButton

class EnquiryScreenDelegate : MerchantView {

    private val storeService: StoreRepo by lazy {
        StoreRepo.getInstance()
    }

    val viewModel : CatalogState by lazy {
        CatalogState.getInstance()
    }

    override fun configureMenu(view: AppCompatActivity, menu: Menu) {
        val omniActionMenu = menu.findItem(R.id.action_omni)
        val threeDotMenu = menu.findItem(R.id.action_three_dots)
        // The omni action is always hidden here, while the three-dot item follows CatalogState's
        // menu-hidden flag.
        threeDotMenu.isVisible = !viewModel.isMenuHidden()
        omniActionMenu.isVisible = false
        // This view model is scoped to the activity, so it is a different instance from the
        // fragment-scoped one that createFeed passes to the feed.
        val enquiryViewModel = ViewModelProvider(view).get(EnquiryViewModel::class.java)
        val menuThreeDot = menu.findItem(R.id.action_three_dots).actionView as ImageButton
        menuThreeDot.setOnClickListener(
            MenuButtonClickListener(
                enquiryViewModel,
                view,
                menuThreeDot
            )
        )
        MerchantView.MerchantViewDefaults.configureMenu(this, view, menu)
    }

    override fun createFeed(context: Fragment, bundle: Bundle): MerchantFeed {
        // The fragment is both the lifecycle owner for the feed's observer and the scope of its
        // EnquiryViewModel.
        return EnquiryItemsProvider(
            context,
            ViewModelProvider(context).get(EnquiryViewModel::class.java)
        )
    }

    override fun setupToolbar(view: AppCompatActivity) {
        MerchantView.MerchantViewDefaults.openCatalogFeed(this, view)
        val addProductButton : CardView = view.findViewById(R.id.catalogProductAddButton)
        UiExtensions.hideViews(
            view.findViewById<BottomAppBar>(R.id.bottom_app_bar),
            view.findViewById<FloatingActionButton>(R.id.fab),
            addProductButton
        )
        val drawerLayout = view.findViewById<NavigationDrawerLayout>(R.id.drawer_layout)
        // configureToolbar runs only inside this block, so without a drawer layout in the activity
        // the toolbar keeps its current title and icon.
        drawerLayout?.run {
            // 1 = locked closed
            drawerLayout.setDrawerLockMode(1)
            configureToolbar(view)
        }
    }

    override fun extractArguments(intent: Intent) : Bundle {
        val customerId = intent.getStringExtra("customerId")
        return Bundle().apply {
            putSerializable("mode", getComponentType())
            // customerId is null when the intent lacks that extra, and the key is still written.
            putSerializable("customerId", customerId)
        }
    }

    fun configureToolbar(
        view: AppCompatActivity
    ) {
        val partnerName = view.intent.getStringExtra("customerName")
        val toolbar: Toolbar = view.findViewById(R.id.toolbar)
        toolbar.navigationIcon = null
        // With a customerName extra, the title becomes the enquiries string followed by "for" and
        // the name. Without one, it is just the enquiries string.
        toolbar.title = partnerName?.let {
            "${view.getString(R.string.enquiries)} for $partnerName"
        } ?: view.getString(R.string.enquiries)
        // Runs on every hidden-mode value and invalidates the menu each time. The true branch
        // shows a back arrow with a "Hidden" title. The false branch sets the plain enquiries
        // title, which replaces any per-customer title whenever it runs.
        viewModel.hiddenModeLiveData().observe(view, Observer {
            view.invalidateOptionsMenu()
            if (it) {
                toolbar.navigationIcon = view.getDrawable(
                    R.drawable
                        .ic_arrow_back_black_24dp
                )
                // Clears both the stored flag and the LiveData. That makes this observer run again
                // with false, which restores the title and removes the arrow.
                toolbar.setNavigationOnClickListener {
                    viewModel.setHiddenMode(false)
                    viewModel.hiddenModeLiveData().setValue(false)
                }
                view.supportActionBar?.title = "Hidden ${view.getString(R.string.enquiries)}"
            } else {
                view.supportActionBar?.title = view.getString(R.string.enquiries)
                toolbar.navigationIcon = null
            }
        })
        view.supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    fun getComponentType(): MerchantFeedType {
        return MerchantFeedType.ENQUIRY
    }

    class MenuButtonClickListener(
        private val enquiryViewModel: EnquiryViewModel,
        private val activity: AppCompatActivity,
        private val button: ImageButton
    ) : View.OnClickListener {
        /**
         * Hands the activity and the three-dot button itself to the view model, which shows the
         * option menu for enquiry items.
         */
        override fun onClick(v: View?) {
            enquiryViewModel.showEnquiryItemOptionMenu(
                activity,
                button
            )
        }
    }
}
