/*
 * Opens a search screen whose layout depends on the "mode" intent extra. For ORDER or CUSTOMER it
 * waits for the repository's LiveData, merges each returned entry into one local SearchMeta keyed
 * by id, and then builds an input field. Delayed text changes in that field filter the merged
 * entries by their tokens into feedItems, a list that the RecyclerView adapter shares. Any other
 * mode shows a tabbed pager instead, sends each keystroke to the search view model and shows
 * result counts on the first two tabs. Back, or a tap on the field's left icon, clears the view
 * model's results and finishes the activity.
 */
package com.valritor.android.merchant.search

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.valritor.android.R
import com.valritor.android.assets.RemoteAssets
import com.valritor.android.common.DrawableBuilder
import com.valritor.android.common.DrawableCornerRadius
import com.valritor.android.common.DrawableShape
import com.valritor.android.common.DrawableStyle
import com.valritor.android.common.ui.bindDelayedTextChange
import com.valritor.android.common.ui.hideViews
import com.valritor.android.common.ui.UiExtensions
import com.valritor.android.common.ui.showViews
import com.valritor.android.merchant.MerchantComponentType
import com.valritor.android.merchant.MerchantData
import com.valritor.android.models.SearchMeta
import com.valritor.android.models.SearchOrderCustomerMeta
import com.valritor.android.uiComponents.InputField
import com.valritor.android.repo.SearchMetaRepository
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout

import java.util.Collections
import java.util.Comparator
import java.util.Locale

class MerchantSearchFeedActivity : AppCompatActivity() {
    private lateinit var headerLayout: ConstraintLayout
    private lateinit var appBarLayout: AppBarLayout
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager
    private lateinit var recyclerView: RecyclerView
    /**
     * Holds the raw "mode" extra, or an empty string when the extra is absent, which falls through
     * to the tabbed layout.
     */
    private var searchMode: String = ""
    private lateinit var progressBar: ProgressBar
    /**
     * Collects every entry delivered in ORDER or CUSTOMER mode; filterItems reads only from here.
     */
    private val searchMeta = SearchMeta()
    /**
     * The same list instance is handed to SearchAdapter, so it is changed in place and never
     * reassigned, or the adapter would stop seeing updates.
     */
    private val feedItems: ArrayList<MerchantData> = ArrayList<MerchantData>()
    private lateinit var searchView: ConstraintLayout
    private lateinit var searchViewEditText: EditText
    private lateinit var searchViewHelper: InputField
    private val searchViewModel: SearchViewModel by lazy(SearchFeedStateFactory)
    private val searchMetaViewModel: SearchMetaRepository by lazy(SearchFeedRepositoryFactory)
    private lateinit var emptyView: CardView
    /**
     * These tab views are assigned only in setupTabs, so updateTabStyles and the count observers
     * work only in the tabbed mode; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tabItem1: View
    private lateinit var tabItem2: View
    private lateinit var tabTitle1: TextView
    private lateinit var tabTitle2: TextView
    private lateinit var countText1: TextView
    private lateinit var countText2: TextView

    /**
     * Puts the newest entry first by comparing the second timestamp against the first; for
     * timestamps 5 and 9, the entry with 9 sorts ahead. The second argument's timestamp must be
     * non-null.
     */
    class TimestampDescComparator : Comparator<SearchOrderCustomerMeta> {
        override fun compare(p0: SearchOrderCustomerMeta?, p1: SearchOrderCustomerMeta?): Int =
                p1!!.timestamp!!.compareTo(
                        p0?.timestamp
                )
    }

    /**
     * Flattens all result batches into searchMeta and writes each map key into its entry's orderId
     * so the entry keeps its id after merging. Entries are never removed, so a later emission with
     * the same key overwrites the earlier one and other keys accumulate.
     */
    private fun applySearchResults(results: List<SearchMeta>, searchType: String) {
        searchMeta.type = searchType
        for (meta in results) {
            for (key in meta.meta.keys) {
                // The double-bang cannot fail here because the key comes from this same map's key
                // set.
                meta.meta[key]!!.orderId = key
                searchMeta.meta[key] = meta.meta[key]!!
            }
        }
    }

    /**
     * Results are cleared in the view model before finishing, so the next search screen does not
     * start with stale results.
     */
    private fun closeSearch() {
        searchViewModel.clearResults()
        finish()
    }

    override fun onBackPressed() {
        closeSearch()
    }

    private fun bindViews() {
        headerLayout = findViewById(R.id.headerLayout)
        appBarLayout = findViewById(R.id.appBarLayout)
        recyclerView = findViewById(R.id.recyclerView)
        viewPager = findViewById(R.id.tab_pager)
        tabLayout = findViewById(R.id.tab_layout)
        progressBar = findViewById(R.id.progressBar)
        searchView = findViewById(R.id.searchView)
        searchViewEditText = searchView.findViewById(R.id.editText)
        emptyView = findViewById(R.id.empty_view)
    }

    /**
     * Index 0 highlights the first tab and any other index highlights the second: the selected
     * title gets the brand text color and its count badge a brand background, while the other gets
     * black text and a gray badge. New drawables are built on every call.
     */
    private fun updateTabStyles(tabIndex: Int) {
        val grayStyle = DrawableStyle(
                DrawableShape.RECTANGLE,
                DrawableCornerRadius(8, 8, 8, 8),
                null, R.color.uiDarkGray0, null, null
        )
        val brandStyle = DrawableStyle(
                DrawableShape.RECTANGLE,
                DrawableCornerRadius(8, 8, 8, 8),
                null, R.color.uiBrand, null, null
        )
        countText1.setTextColor(ContextCompat.getColor(this, R.color.white))
        countText2.setTextColor(ContextCompat.getColor(this, R.color.white))
        if (tabIndex == 0) {
            tabTitle1.setTextColor(ContextCompat.getColor(this, R.color.textBrand))
            tabTitle2.setTextColor(ContextCompat.getColor(this, R.color.black))
            countText1.background = DrawableBuilder(this@MerchantSearchFeedActivity, brandStyle).build()
            countText2.background = DrawableBuilder(this@MerchantSearchFeedActivity, grayStyle).build()
        } else {
            tabTitle1.setTextColor(ContextCompat.getColor(this, R.color.black))
            tabTitle2.setTextColor(ContextCompat.getColor(this, R.color.textBrand))
            countText1.background = DrawableBuilder(this@MerchantSearchFeedActivity, grayStyle).build()
            countText2.background = DrawableBuilder(this@MerchantSearchFeedActivity, brandStyle).build()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_merchant_search_feed)
        searchMode = intent.getStringExtra("mode") ?: ""
        bindViews()
        // The progress bar stays up and the search field stays hidden until the first orders
        // emission arrives.
        if (searchMode == "ORDER") {
            showViews(progressBar, recyclerView)
            hideViews(viewPager, appBarLayout, searchView)
            searchMetaViewModel.observeOrders().observe(this, { response ->
                response?.let {
                    applySearchResults(it, "order")
                }
                // This runs even when the response is null, so the search field still appears,
                // backed by whatever was merged earlier.
                setupSearch("orders")
                showViews(searchView)
                hideViews(progressBar)
                headerLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.uiBrandLight3))
            })
        } else if (searchMode == "CUSTOMER") {
            showViews(progressBar, recyclerView)
            hideViews(viewPager, appBarLayout, searchView)
            searchMetaViewModel.observeCustomers().observe(this, { response ->
                response?.let {
                    applySearchResults(it, "customer")
                }
                setupSearch("customers")
                showViews(searchView)
                hideViews(progressBar)
                headerLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.uiBrandLight3))
            })
        } else {
            showViews(searchView)
            headerLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.uiBrandLight3))
            setupTabs()
        }
    }

    /**
     * Only fills in the empty card's texts and image and hides its button and play icon;
     * filterItems decides whether the card is visible.
     */
    private fun showEmptyState(modeText: String) {
        val cardTitle: TextView = emptyView.findViewById(R.id.cardTitle)
        val cardDescription: TextView = emptyView.findViewById(R.id.cardDescription)
        val buttonAdd: AppCompatButton = emptyView.findViewById(R.id.buttonAdd)
        val draweeView: SimpleDraweeView = emptyView.findViewById(R.id.draweeView)
        val playButtonImage: ImageView = emptyView.findViewById(R.id.playButtonImage)
        cardTitle.text = "No results for this filter"
        cardDescription.text = "There are no $modeText that match this filter. Please try a different one."
        // Loads the sticker image at 400 by 400 into the card's image view.
        UiExtensions.loadItemPhotoEntry(draweeView, RemoteAssets.ThankYouStickerAsset.instance.thankYou,
                400,
                400)
        hideViews(buttonAdd, playButtonImage)
    }

    private fun setupSearch(modeText: String) {
        searchViewHelper = InputField(
                activity = this,
                container = searchView,
                hint = "Search $modeText...",
                leftIconRes = R.drawable.arrow_left,
                rightIconRes = R.drawable.v2_cross_24dp
        )
        searchViewHelper.render()
        setupSearchTouchListener()
        showEmptyState(modeText)
        // The adapter reads feedItems directly, so the text callback below refreshes it only
        // through notifyDataSetChanged.
        val adapter = SearchAdapter(this, merchantItems = feedItems, mode = searchMode)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // The callback gets the text after the helper's delay. An empty text clears the list but
        // leaves emptyView as it was, because only filterItems toggles that card.
        searchViewEditText.bindDelayedTextChange(progressBar) { text ->
            if (text.isNotEmpty()) {
                filterItems(text)
            } else {
                feedItems.clear()
            }
            // Cached view holders are dropped before the full refresh, so every visible row is
            // rebound from scratch.
            recyclerView.recycledViewPool.clear()
            adapter.notifyDataSetChanged()
            hideViews(progressBar)
        }
    }

    private fun setupTabs() {
        showViews(viewPager, appBarLayout)
        hideViews(recyclerView)
        val pagerAdapter = SearchPagerAdapter(supportFragmentManager, 0)
        viewPager.offscreenPageLimit = 1
        viewPager.adapter = pagerAdapter
        // PRODUCT opens on the second page; other modes stay on the first.
        if (searchMode == "PRODUCT") {
            viewPager.currentItem = 1
        }
        // The tabs are created from the pager's adapter here, so this call must come before
        // getTabAt, which would otherwise return null and leave the tabs without custom views.
        tabLayout.setupWithViewPager(viewPager)
        tabItem1 = LayoutInflater.from(this).inflate(R.layout.v2_search_tab_layout, null)
        tabItem2 = LayoutInflater.from(this).inflate(R.layout.v2_search_tab_layout, null)
        tabLayout.getTabAt(0)?.customView = tabItem1
        tabLayout.getTabAt(1)?.customView = tabItem2
        tabTitle1 = tabItem1.findViewById(R.id.tabTitle)
        tabTitle2 = tabItem2.findViewById(R.id.tabTitle)
        countText1 = tabItem1.findViewById(R.id.count)
        countText2 = tabItem2.findViewById(R.id.count)
        tabTitle1.text = "Collections"
        tabTitle2.text = "Products"
        // The counts stay hidden until the view model reports that a search has run.
        hideViews(countText1, countText2)
        // The first page is styled by hand because onPageSelected does not fire for the page that
        // is current at start.
        updateTabStyles(viewPager.currentItem)
        searchViewHelper = InputField(
                activity = this,
                container = searchView,
                hint = "Search products or collections...",
                leftIconRes = R.drawable.arrow_left,
                rightIconRes = R.drawable.v2_cross_24dp
        )
        searchViewHelper.render()
        setupSearchTouchListener()
        searchViewEditText.addTextChangedListener(object :
                TextWatcher {
            override fun afterTextChanged(p0: Editable?) {}
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            // Every keystroke is sent to the view model immediately, with no delay, unlike the
            // order and customer search.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                val searchQuery = p0.toString()
                searchViewModel.search(searchQuery)
            }
        })
        // When true, each badge shows the size of the matching result list from the view model;
        // when false, both badges are hidden again.
        searchViewModel.getHasSearched().observe(this, { result ->
            if (result) {
                showViews(countText1, countText2)
                countText1.text = searchViewModel.getCatalogResults().size.toString()
                countText2.text = searchViewModel.getProductResults().size.toString()
            } else {
                hideViews(countText1, countText2)
            }
        })
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {}
            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {}
            override fun onPageSelected(p0: Int) {
                updateTabStyles(p0)
            }
        })
    }

    private fun setupSearchTouchListener() {
        // Tapping the right drawable clears the text, tapping the left one closes the search
        searchViewEditText.setOnTouchListener(View.OnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // Index 2 of compoundDrawables is the right drawable and index 0 the left, so the
                // field needs both icons set for these checks to work.
                if (event.rawX >= (searchViewEditText.right - searchViewEditText.compoundDrawables[2].bounds.width())) {
                    searchViewEditText.setText("")
                } else if (event.x <= v.paddingLeft + searchViewEditText.compoundDrawables[0].bounds.width()) {
                    closeSearch()
                } else {
                    // Because the listener consumes the event, the EditText's own tap handling
                    // does not run, so focus, cursor placement at the end and the soft keyboard
                    // are handled here.
                    searchViewEditText.requestFocus()
                    searchViewEditText.setSelection(searchViewEditText.text.length)
                    (this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(searchViewEditText, InputMethodManager.SHOW_IMPLICIT)
                }
            }
            // Returning true for every action consumes all touch events on the field, including
            // down and move.
            true
        })
    }

    /**
     * Rebuilds feedItems from entries whose tokens contain the trimmed query, ignoring case; for
     * example, the query " Ann " matches tokens "joanna smith". The LinkedHashMap keeps
     * searchMeta's iteration order, which only ORDER mode then re-sorts.
     */
    private fun filterItems(query: String) {
        feedItems.clear()
        val existingTokens: Map<String, SearchOrderCustomerMeta> = searchMeta.meta
        val filteredMap: MutableMap<String, SearchOrderCustomerMeta> = LinkedHashMap()
        for (key in existingTokens.keys) {
            if ((existingTokens[key] as SearchOrderCustomerMeta).tokens.lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault()).trim())) {
                filteredMap[key] = existingTokens[key] as SearchOrderCustomerMeta
            }
        }
        val filteredList: MutableList<SearchOrderCustomerMeta> = ArrayList<SearchOrderCustomerMeta>(filteredMap.values)
        // In ORDER mode the results are sorted newest first; customer results keep the map's
        // order.
        if (searchMode == "ORDER") {
            val timestampDescComparator = TimestampDescComparator()
            Collections.sort(filteredList, timestampDescComparator)
        }
        for (meta in filteredList) {
            // Every match is wrapped with the ORDER component type, whatever the mode.
            feedItems.add(MerchantData(type = MerchantComponentType.ORDER, searchOrderCustomerMeta = meta))
        }
        // The empty card shows when the filter matches nothing and hides otherwise.
        if (feedItems.isEmpty()) {
            showViews(emptyView)
        } else {
            hideViews(emptyView)
        }
    }
}
