/*
 * Shows and edits the store's page list. onCreate binds a RecyclerView to PageAdapter over the
 * shared `pages` list, then fills that list through displayPages. Premium users get the list from
 * PageInfoViewModel's live data; everyone else sees only the built-in Home entry. The floating
 * button and the edit call open an InputBottomSheet, and onBottomSheetInput then renames or appends a page
 * in `pages` and saves the whole list through PagesViewModel. Each creating or editing path checks
 * PremiumManager first and shows the paywall to non-premium users.
 */
package com.valritor.android.themes.components.core

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.ResourceIds
import com.valritor.android.analytics.AnalyticsFeature
import com.valritor.android.helpers.ExtrasHelper
import com.valritor.android.common.BackgroundDrawableBuilder
import com.valritor.android.common.CardPadding
import com.valritor.android.common.PremiumManager
import com.valritor.android.common.ShapeStyle
import com.valritor.android.common.ShapeType
import com.valritor.android.common.ViewUtilities
import com.valritor.android.enquiries.StoreRepository
import com.valritor.android.models.PremiumType
import com.valritor.android.models.Store
import com.valritor.android.pages.Page
import com.valritor.android.pages.PageInfo
import com.valritor.android.pages.PageInfoViewModel
import com.valritor.android.pages.PagesViewModel
import com.valritor.android.store.safeLaunch
import com.valritor.android.uiComponents.FeedbackSheetListener
import com.valritor.android.uiComponents.InputBottomSheet
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.util.UUID

class PagingActivity : AppCompatActivity(), FeedbackSheetListener {

    /**
     * Null until onCreate builds it, so every use is a safe call, and only this class can replace
     * it.
     */
    var pageAdapter: PageAdapter? = null
        private set
    val pagesViewModel: PagesViewModel by viewModels()
    val pageInfoViewModel: PageInfoViewModel by lazy { PageInfoViewModel.create() }
    val premiumManager by lazy { PremiumManager.create() }
    val storeViewModel by lazy { StoreRepository.create() }
    /**
     * The one list the adapter reads from; displayPages and onBottomSheetInput change it in place rather
     * than swapping in a new list.
     */
    val pages: MutableList<Page> = mutableListOf()

    private fun setInformationCardBackground() {
        val informationCard = findViewById<ConstraintLayout>(R.id.informationCard)
        // A rectangle with 8 units of padding on every side, filled with the light gray color.
        val neutralLayer = ShapeStyle(shapeType = ShapeType.RECTANGLE, cardPadding = CardPadding(8, 8, 8, 8), backgroundColor = R.color.uiLightGray1)
        informationCard.background = BackgroundDrawableBuilder(this, neutralLayer).build()
    }

    fun showNewPageDialog() {
        if (!premiumManager.isPremium()) {
            premiumManager.showUpgrade(this, PremiumType.vip, AnalyticsFeature.THEME_BUILDER)
            return
        }
        // The empty context marks a new page, and onBottomSheetInput creates a page when its key is empty.
        InputBottomSheet.show(this, "Create new page", "", "Enter page name (e.g. new products)", buttonText = "Save", feedbackContext = "")
    }


    fun showEditPageDialog(page: Page) {
        if (!premiumManager.isPremium()) {
            premiumManager.showUpgrade(this, PremiumType.vip, AnalyticsFeature.THEME_BUILDER)
            return
        }
        // Prefills the sheet with the page's current name and passes its id as context, using
        // empty strings when either is null.
        InputBottomSheet.show(this, "Edit page", page.name ?: "", buttonText = "Save", feedbackContext = page.id ?: "")
    }

    /**
     * Rebuilds `pages` as a Home entry with a null id followed by the stored pages, so three
     * stored pages give four rows.
     */
    fun displayPages(pageInfo: PageInfo) {
        pages.clear()
        pages.add(Page(null, "Home"))
        pages.addAll(pageInfo.pages)
        // Assigning the same list keeps the adapter pointed at `pages`, and the notify call
        // redraws every row.
        pageAdapter?.pages = pages
        pageAdapter?.notifyDataSetChanged()
    }

    fun setupToolbar() {
        val toolBar = findViewById<Toolbar>(R.id.toolbarLayout)
        ViewUtilities.ViewUtils.setToolbarStyle(toolBar)
        setSupportActionBar(toolBar)
        supportActionBar?.show()
        supportActionBar?.setTitle("Pages")
        supportActionBar?.setSubtitle("")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolBar.setNavigationOnClickListener { onBackPressed() }
        findViewById<Toolbar>(ResourceIds.toolbar)?.also { _toolbar ->
            _toolbar.navigationIcon?.also { icon ->
                ViewUtilities.ViewUtils.tintIcon(icon, this, R.color.freshchat_white)
            }
        }
    }

    /**
     * A non-empty key renames the matching page, and an empty key appends a new one. In both cases
     * the whole list, Home entry included, is saved before the sheet closes.
     */
    override fun onBottomSheetInput(key: String, input: String, bottomSheet: com.google.android.material.bottomsheet.BottomSheetDialogFragment, feedbackButton: ConstraintLayout, extraParams: HashMap<String, Any>) {
        safeLaunch(pagesViewModel, this, feedbackButton, "", {
            if (key.isNotEmpty()) {
                pages.find { page -> page.id == key }?.also { page ->
                    page.name = input
                }
                pageAdapter?.notifyDataSetChanged()
            } else {
                // The id is the first five characters of a random UUID string, for example
                // "3f2a9".
                val id = UUID.randomUUID().toString().substring(0, 5)
                pages.add(Page(id, input))
            }
            pagesViewModel.save(pages)
            // Reached only if savePages returns normally, so a thrown error leaves the sheet open.
            bottomSheet.dismiss()
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pages_view)
        // Built on the same `pages` instance that displayPages refills, so the adapter and the
        // activity always share one list.
        pageAdapter = PageAdapter(this, pages)
        val emptyRecyclerView = findViewById<RecyclerView>(R.id.emptyRecyclerView)
        emptyRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@PagingActivity)
            adapter = pageAdapter
        }
        if (premiumManager.isPremium()) {
            // Each emission is stored on the view model and then shown. A null value is treated as
            // an empty PageInfo, which leaves only the Home row.
            pageInfoViewModel.pageInfoLiveData().observe(this, object : Observer<PageInfo?> {
                override fun onChanged(pageInfo: PageInfo?) {
                    pageInfoViewModel.setPageInfo(pageInfo)
                    if (pageInfo != null) {
                        displayPages(pageInfo)
                    } else {
                        displayPages(PageInfo())
                    }
                }
            })
        } else {
            // Non-premium users see only the Home row.
            displayPages(PageInfo())
        }
        ViewUtilities.ViewUtils.styleHeader(findViewById<TextView>(R.id.header))
        setupToolbar()
        val fabView: FloatingActionButton = findViewById(R.id.fab)
        ViewUtilities.ViewUtils.setToolbarStyle(fabView)
        // Non-premium taps go straight to the paywall without opening the sheet.
        fabView.setOnClickListener {
            if (premiumManager.isPremium()) {
                showNewPageDialog()
            } else {
                premiumManager.showUpgrade(this, PremiumType.vip, AnalyticsFeature.THEME_BUILDER)
            }
        }
        setInformationCardBackground()
    }

    /**
     * A preview action is added only when a current store exists: it is always visible and opens
     * that store's URL. With no store, the inflated menu stays as is and true is returned.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.clear()
        menuInflater.inflate(R.menu.toolbar_menu, menu)
        (storeViewModel.currentStore() as Store?)?.also { store ->
            val preview = menu.findItem(R.id.action_preview)
            preview.isVisible = true
            preview.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
            preview.setOnMenuItemClickListener { ExtrasHelper.ActivityEvents.openUrl(this, store.meta.url()); true }
            return super.onPrepareOptionsMenu(menu)
        }
        return true
    }

    override fun onResume() {
        // Rebinds every row each time the activity returns to the foreground.
        pageAdapter?.notifyDataSetChanged()
        super.onResume()
    }
}
