/*
 * Configures an activity's chrome for the merchant catalog feed. setupToolbar opens the catalog
 * feed through the shared MerchantView defaults and sets the action bar. When the layout has a
 * navigation drawer, it locks the drawer closed, removes the toolbar's navigation icon and hides
 * the bottom app bar and FAB. configureMenu turns the action_omni item into a search button that
 * routes to merchant search in "CATALOG" mode. createFeed builds a MerchantPresenter for the
 * fragment's host activity, and extractArguments always reports the CATALOG feed type.
 */
package com.valritor.android.merchant.toolbar

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.valritor.android.R
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.common.ActionType
import com.valritor.android.common.ui.UiExtensions
import com.valritor.android.customer.NavigationDrawerLayout
import com.valritor.android.merchant.MerchantFeed
import com.valritor.android.merchant.MerchantFeedType
import com.valritor.android.merchant.MerchantView
import com.valritor.android.merchant.filters.CatalogState
import com.valritor.android.repo.StoreRepo
import com.valritor.android.search.RouteNavigator
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton

class ToolbarConfigurator : MerchantView {

  private val analytics by lazy { AnalyticsTracker.getInstance() }
  private val session by lazy { StoreRepo.getInstance() }
  private val toolbarState by lazy { CatalogState.getInstance() }

  /**
   * The drawer lock, icon removal and bottom-bar hiding all run only when drawer_layout exists in
   * the activity.
   */
  override fun setupToolbar(view: AppCompatActivity) {
    MerchantView.MerchantViewDefaults.openCatalogFeed(this, view)
    setupActionBar(view)
    val drawerLayout: NavigationDrawerLayout? = view.findViewById(R.id.drawer_layout)
    drawerLayout?.let {
      // LOCK_MODE_LOCKED_CLOSED keeps the drawer from being opened by a swipe.
      it.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
      val toolBar : Toolbar = view.findViewById(R.id.toolbar)
      toolBar?.navigationIcon = null
      setupBottomBar(view)
    }
  }

  /**
   * The bottom app bar and FAB are hidden only when a bottomNavigationView is present; without
   * one, nothing changes.
   */
  fun setupBottomBar(view: AppCompatActivity) {
    val bottomNavigationBar : BottomNavigationView? = view.findViewById(R.id.bottomNavigationView)
    if(bottomNavigationBar !== null) {
      val bottomAppBar : BottomAppBar? = view.findViewById(R.id.bottom_app_bar)
      val fab : FloatingActionButton? = view.findViewById(R.id.fab)
      UiExtensions.hideViews(bottomAppBar, fab)
    }
  }

  fun setupActionBar(view: AppCompatActivity) {
    view.supportActionBar?.title = view.getString(R.string.catalogs)
    // An empty subtitle clears any subtitle left by a previous screen, and the up arrow is turned
    // off.
    view.supportActionBar?.subtitle = ""
    view.supportActionBar?.setDisplayHomeAsUpEnabled(false)
  }

  /**
   * The bundle is not read. The cast throws if the fragment's activity is not an
   * AppCompatActivity.
   */
  override fun createFeed(context: Fragment, bundle: Bundle): MerchantFeed {
    return MerchantPresenter(context.activity as AppCompatActivity)
  }

  /**
   * The defaults run first, then action_omni is overridden. menuItem and iconFab refer to the same
   * menu item.
   */
  override fun configureMenu(view: AppCompatActivity, menu: Menu) {
    MerchantView.MerchantViewDefaults.configureMenu(this, view, menu)
    val menuItem=menu.findItem(R.id.action_omni)
    val imBtn: ImageButton =  menuItem.actionView as ImageButton
    val iconFab = menu.findItem(R.id.action_omni)
    iconFab.isVisible = true

    val drawable = ContextCompat.getDrawable(view, R.drawable.search)
    // Tinting, the background, the click handler and hiding the three-dots item all happen only
    // when the search drawable resolves.
    drawable?.let {
      UiExtensions.tintDrawableWithColor(it, view, R.color.iconDark)
      imBtn.background = it
      imBtn.setOnClickListener {
        RouteNavigator.navigate(view, ActionType.MERCHANT_SEARCH, mapOf("mode" to "CATALOG"))
      }
      val settingsIcon = menu.findItem(R.id.action_three_dots)
      settingsIcon.isVisible = false
    }
  }

  /**
   * The intent is not read; the bundle always carries MerchantFeedType.CATALOG under "mode".
   */
  override fun extractArguments(intent: Intent): Bundle {
    val bundle = Bundle()
    bundle.putSerializable("mode", getMode())
    return bundle
  }

  fun getMode(): MerchantFeedType = MerchantFeedType.CATALOG
}
