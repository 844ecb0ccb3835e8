/*
 * A Fragment that shows one merchant feed, chosen by the "mode" argument, or a grid of the store's
 * services when no mode is given. onViewCreated reads the arguments, creates the feed session once
 * through feedMixin and merchantView, sets up the action bar and header buttons, and then hands
 * the view to feedHelper.bindFeed. configureActionBar calls resetToolbar, which calls
 * setupToolbar, so the toolbar depends on mode having been set first. onHiddenChanged repeats that
 * setup whenever the fragment is shown again. The options menu is built directly for unrestricted
 * store admins; for everyone else it waits on user info through moreMenuObservation. The lateinit
 * collaborators must be assigned before onCreate, because onCreate already reads filterHelperLazy.
 */
package com.valritor.android.merchant

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.analytics.AnalyticsTracker2
import com.valritor.android.common.ActionType
import com.valritor.android.common.StoreHolder
import com.valritor.android.common.SingleObservation
import com.valritor.android.common.StoreLimits
import com.valritor.android.common.firebase.Authenticator
import com.valritor.android.common.firebase.FirebaseManager
import com.valritor.android.common.ui.hideViews
import com.valritor.android.common.ui.showViews
import com.valritor.android.common.ui.tintDrawableWithColor
import com.valritor.android.customer.feed.actions.ProductViewModel
import com.valritor.android.marketing_notifications.MarketingNotificationsViewModel
import com.valritor.android.merchant.filters.CatalogState
import com.valritor.android.merchant.filters.helper.MerchantFilterHelperWrapper
import com.valritor.android.models.Store
import com.valritor.android.models.user.ROLE_TYPE
import com.valritor.android.repo.StoreRepo
import com.valritor.android.models.user.UserInfo
import com.valritor.android.repo.user.UserInfoRepo
import com.valritor.android.store.actions.ActionIconAdapter
import com.valritor.android.store.menu.StoreMenu
import com.valritor.android.ui.navigation.updateLastStateAndShowAddButton
import com.valritor.android.common.DialogHelper
import com.valritor.android.viewmodel.CatalogsViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView

class MerchantHomeFragment : HiltFragmentBase() {
    /**
     * Its createFeed(mode) returns the MerchantView for a mode. It is called at most once per
     * fragment instance, from onViewCreated.
     */
    lateinit var feedMixin: MerchantFeedFactory
    /**
     * Every setup method returns early when getStore() is null. Without a store, the toolbar
     * title, header buttons and action bar are left untouched.
     */
    lateinit var storeRepo: StoreRepo
    lateinit var notificationsViewModel: MarketingNotificationsViewModel
    lateinit var filterHelperWrapper: MerchantFilterHelperWrapper
    /**
     * Binds the feed in onViewCreated and invalidates it on each resume. Observers on its
     * pagedList are removed in onDestroyView.
     */
    lateinit var feedHelper: StoreFeedBinder

    /**
     * Lazy, so analyticsServiceWrapper only has to be assigned before the first read, not at
     * construction.
     */
    private val analyticsHelper: AnalyticsTracker by lazy {
        analyticsServiceWrapper.analytics
    }
    /**
     * First read in onCreate, so filterHelperWrapper must be set by then. The first catalogState
     * it returns is cached for the fragment's lifetime.
     */
    val filterHelperLazy: CatalogState by lazy { filterHelperWrapper.catalogState }

    lateinit var analyticsServiceWrapper: AnalyticsTracker2

    private val firebaseManager: FirebaseManager by lazy { FirebaseManager.getInstance() }
    /**
     * Resolved on the first showNewCollectionDialog call, which needs tierManagerWrapper to be
     * assigned by that point.
     */
    val tierManager: StoreLimits by lazy { tierManagerWrapper.getStore() }

    lateinit var tierManagerWrapper: StoreHolder

    /**
     * Supplies the user-info LiveData that the options menu waits on when the user is not an
     * unrestricted admin.
     */
    val storeRepoLazy: UserInfoRepo by lazy { UserInfoRepo.getInstance() }

    /**
     * Set only in onViewCreated from the "mode" argument. It stays null for the Services tab, and
     * onHiddenChanged relies on that null to skip the feed header.
     */
    var mode: MerchantFeedType? = null
        private set
    /**
     * Fragment fields outlive the view. Because of the null check in onViewCreated, a recreated
     * view reuses this session instead of building a new feed.
     */
    private var feedSession: MerchantFeed? = null
    private var merchantView: MerchantView? = null
    private val moreMenuObservation = SingleObservation<UserInfo>()

    /**
     * Always hides native_bottom_button. For any mode other than HOME, it also hides search,
     * notifications and the three-dots button, then stops. For HOME with a store, it shows them,
     * sets the title and wires their listeners.
     */
    private fun setupToolbar(activity: AppCompatActivity) {
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        hideViews(toolbar.findViewById<View>(R.id.native_bottom_button))
        if (mode != MerchantFeedType.HOME) {
            hideViews(
                toolbar.findViewById<View>(R.id.notifications_badge),
                toolbar.findViewById<ImageView>(R.id.toolbarSearch),
                toolbar.findViewById<ImageButton>(R.id.toolbarThreeDots)
            )
            return
        }
        // With no store, the three HOME buttons keep whatever visibility they already had.
        val store = storeRepo.getStore() ?: return
        toolbar.title = store.meta.name
        showViews(
            toolbar.findViewById<ImageView>(R.id.toolbarSearch),
            toolbar.findViewById<View>(R.id.notifications_badge),
            toolbar.findViewById<ImageButton>(R.id.toolbarThreeDots)
        )

        // Makes this toolbar the activity's action bar, so the supportActionBar calls in
        // configureActionBar and the options menu apply to it.
        activity.setSupportActionBar(toolbar)
        toolbar.findViewById<ImageView>(R.id.toolbarSearch).setOnClickListener(SearchButtonClickListener(activity))
        toolbar.findViewById<View>(R.id.notifications_badge)
            .setOnClickListener(MarketingNotificationsClickListener(activity))
        toolbar.findViewById<ImageButton>(R.id.toolbarThreeDots)
            .setOnClickListener(ToolbarMoreClickListener(activity, toolbar))

        val itemsBadge = toolbar.findViewById<View>(R.id.notifications_badge)
            .findViewById<TextView>(R.id.new_items_badge)
        // setupToolbar runs on every configureActionBar call, both at view creation and on each
        // unhide. Clearing old observers first keeps only one ItemsBadgeObserver on the badge.
        notificationsViewModel.newItemsCount.removeObservers(viewLifecycleOwner)
        notificationsViewModel.newItemsCount.observe(viewLifecycleOwner, ItemsBadgeObserver(itemsBadge))
    }

    /**
     * The collection buttons are wired only when the user has the STORE_WRITE permission; the
     * product and more buttons are wired for everyone. Each findViewById result is used with ?.,
     * because a layout without that id yields null.
     */
    private fun setupHeaderButtons(view: View, activity: AppCompatActivity) {
        val store = storeRepo.getStore() ?: return
        val rlAddCollection = view.findViewById<TextView>(R.id.catalogText)
        val catalogAdd = view.findViewById<ImageView>(R.id.catalogAdd)
        val rlAddProduct = view.findViewById<TextView>(R.id.productText)
        val addProduct = view.findViewById<ImageView>(R.id.productAdd)
        val actionMore = view.findViewById<ImageView>(R.id.actionMore)
        if (Authenticator.hasPermission(activity, ROLE_TYPE.STORE_WRITE)) {
            catalogAdd?.setOnClickListener {
                showNewCollectionDialog(activity, store)
            }
            rlAddCollection?.setOnClickListener {
                showNewCollectionDialog(activity, store)
            }
        }
        // ViewModelProvider(activity) scopes these to the activity, so any fragment of the same
        // activity gets the same instances.
        val catalogsViewModel = ViewModelProvider(activity).get(CatalogsViewModel::class.java)
        val productViewModel = ViewModelProvider(activity).get(ProductViewModel::class.java)
        addProduct?.setOnClickListener(FeedActionClickListener(productViewModel, activity))
        rlAddProduct?.setOnClickListener(FeedActionButtonClickListener(productViewModel, activity))
        actionMore?.setOnClickListener(ActionClickListener(catalogsViewModel, activity))
    }

    /**
     * Runs common setup first: shows the action bar with the store name, an empty subtitle and no
     * up arrow, resets the toolbar and hides the add button. It then applies role-specific title,
     * add-button state and bottom-navigation selection. It returns early without a store or an
     * attached activity.
     */
    private fun configureActionBar(activity: AppCompatActivity, role: MerchantFeedType) {
        val store = storeRepo.getStore() ?: return
        val name = store.meta.name
        val hiddenAppBarActivity = getActivity() as AppCompatActivity? ?: return
        hiddenAppBarActivity.supportActionBar?.show()
        hiddenAppBarActivity.supportActionBar?.setTitle(name)
        hiddenAppBarActivity.supportActionBar?.setSubtitle("")
        hiddenAppBarActivity.supportActionBar?.setDisplayHomeAsUpEnabled(false)
        hideViews(view?.findViewById<View>(R.id.native_bottom_button))
        // Runs before the role branch, so CATALOG's "Collections" title replaces the store name
        // set just above.
        resetToolbar(activity)

        val fab = hiddenAppBarActivity.findViewById<CardView>(R.id.catalogProductAddButton)
        // Hidden for every role. CATALOG shows it again only when store.catalogs holds at least
        // one entry; null or empty keeps it hidden.
        hideViews(fab)
        when (role) {
            MerchantFeedType.HOME -> {
                hiddenAppBarActivity.supportActionBar?.setTitle(name)
                hiddenAppBarActivity.updateLastStateAndShowAddButton(ActionType.HOME)
                hiddenAppBarActivity.findViewById<BottomNavigationView>(R.id.nav_view)?.selectedItemId =
                    R.id.navigation_home
            }
            MerchantFeedType.CATALOG -> {
                val catalogs = store.catalogs
                if (!catalogs.isNullOrEmpty()) showViews(fab)

                hiddenAppBarActivity.supportActionBar?.setTitle("Collections")
                hiddenAppBarActivity.updateLastStateAndShowAddButton(ActionType.CATALOGS)

                hiddenAppBarActivity.findViewById<BottomNavigationView>(R.id.nav_view)?.selectedItemId =
                    R.id.navigation_catalogs
            }
            MerchantFeedType.ORDER -> {
                // The toolbar is left to the MerchantView created in onViewCreated. If none exists
                // yet, this step does nothing.
                merchantView?.setupToolbar(hiddenAppBarActivity)
                hiddenAppBarActivity.findViewById<BottomNavigationView>(R.id.nav_view)?.selectedItemId =
                    R.id.navigation_orders
            }
            MerchantFeedType.CUSTOMER, MerchantFeedType.REFERRAL, MerchantFeedType.ENQUIRY -> {
                merchantView?.setupToolbar(hiddenAppBarActivity)
            }
            else -> {
            }
        }
        // Marks the fragment as having a menu, so onCreateOptionsMenu builds it for the current
        // mode.
        setHasOptionsMenu(true)
    }

    /**
     * Clears the navigation icon and then rebuilds the toolbar for the current mode through
     * setupToolbar.
     */
    private fun resetToolbar(activity: AppCompatActivity) {
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        // Clear custom navigation icon
        toolbar?.setNavigationIcon(null)
        setupToolbar(getActivity() as AppCompatActivity)
    }

    /**
     * Opens the dialog only when checkCatalogLimit returns true; otherwise the call does nothing
     * here. "ADD_CATALOG" is the action tag handed to DialogHelper.
     */
    fun showNewCollectionDialog(
        activity: AppCompatActivity,
        store: Store
    ) {
        val canAddCollection = tierManager.checkCatalogLimit(activity, store)
        if (canAddCollection) {
            DialogHelper.show(
                activity,
                title = "New collection",
                hint = "Collection name",
                placeholder = "eg. Sunglasses",
                ctaText = "Create collection",
                ctaAction = "ADD_CATALOG"
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Resets the shared catalog filter state each time the fragment is created.
        filterHelperLazy.reset()

        // Scoped to this fragment, unlike the activity-scoped view models in setupHeaderButtons.
        notificationsViewModel = ViewModelProvider(this).get(MarketingNotificationsViewModel::class.java)
        setHasOptionsMenu(true)
    }

    /**
     * For unrestricted STORE_ADMIN users, CATALOG, ORDER, REFERRAL and CUSTOMER let merchantView
     * configure the menu. HOME stops after inflating. ENQUIRY, and any other mode, shows the
     * tinted search and three-dots items. Users without admin access get the menu later, once user
     * info arrives.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.toolbar_menu, menu)

        val activity = activity as AppCompatActivity? ?: return
        if (Authenticator.hasRole(activity, ROLE_TYPE.STORE_ADMIN) && !Authenticator.isRestricted()) {
            if (mode == MerchantFeedType.CATALOG || mode == MerchantFeedType.ORDER || mode == MerchantFeedType.REFERRAL || mode == MerchantFeedType.CUSTOMER) {
                merchantView?.configureMenu(activity, menu)
            } else {
                val omniSearchButton = menu.findItem(R.id.action_omni).actionView as ImageButton
                // HOME keeps toolbar_menu's items as inflated, since setupToolbar already supplies
                // its search and more buttons as toolbar views.
                if (mode == MerchantFeedType.HOME) return
                menu.findItem(R.id.action_omni).isVisible = true
                // A missing drawable ends the method here, after action_omni was already made
                // visible.
                val searchDrawable = ContextCompat.getDrawable(activity, R.drawable.search) ?: return
                searchDrawable.tintDrawableWithColor(activity, R.color.iconDark)
                omniSearchButton.background = searchDrawable
                omniSearchButton.setOnClickListener(SearchClickListener(activity))
                // Add three-dots menu
                val moreButtonButton = menu.findItem(R.id.action_three_dots).actionView as ImageButton
                menu.findItem(R.id.action_three_dots).isVisible = true
                val moreDrawable =
                    ContextCompat.getDrawable(activity, R.drawable.v2_more_vertical_24dp) ?: return
                moreDrawable.tintDrawableWithColor(activity, R.color.iconDark)
                moreButtonButton.background = moreDrawable
                moreButtonButton.setOnClickListener(MoreButtonClickListener(activity, moreButtonButton))
                // Called on this branch only.
                super.onCreateOptionsMenu(menu, inflater)
            }
        } else {
            // Without full admin access the menu is built once the user info is known
            moreMenuObservation.observe(activity, storeRepoLazy.getUserInfoLiveData(), MoreMenuObserver(this, activity, menu))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The same layout is used for every mode and for the Services tab.
        return inflater.inflate(R.layout.home_screen_customer, container, false)
    }

    override fun onDestroyView() {
        // Removes the pagedList observers whose owner is the fragment itself. The fragment
        // outlives its view, so they would otherwise stay registered after the view is gone.
        feedHelper.pagedList?.removeObservers(this)
        super.onDestroyView()
    }

    /**
     * The toolbar and action bar belong to the activity, so they are reapplied for this fragment's
     * mode each time it becomes visible again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        // The Services tab has no mode and no feed header
        if (!hidden && mode != null) {
            // mode is a var, so the compiler needs !! even though the line above has already
            // checked that it is not null.
            configureActionBar(activity as AppCompatActivity, mode!!)

            // Setup custom header buttons
            setupHeaderButtons(requireView(), activity as AppCompatActivity)
        }
        super.onHiddenChanged(hidden)
    }

    override fun onResume() {
        // Invalidates the feed on every resume, so it reloads when the user returns.
        // fetchNotifications then refreshes the count that the HOME badge observes.
        feedHelper.invalidateFeed()
        notificationsViewModel.fetchNotifications(activity as AppCompatActivity)
        super.onResume()
    }

    /** The Services tab, which names no feed: the store's services as a grid of tiles, each opening its route. */
    private fun showServices(activity: AppCompatActivity, view: View) {
        // Reuses the storeLogoList RecyclerView that the feeds also use.
        val grid = view.findViewById<RecyclerView>(R.id.storeLogoList)
        // Four columns, so for example 10 services fill 3 rows of 4, 4 and 2 tiles.
        grid.layoutManager = GridLayoutManager(activity, 4)
        grid.adapter = ActionIconAdapter(activity, StoreMenu(activity).menuItems.toMutableList())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = activity as AppCompatActivity? ?: return
        // Optional and passed straight to bindFeed; it is null when the argument is absent.
        val customerId = arguments?.getSerializable("customerId") as String?
        val mode = (arguments?.getSerializable("mode")) as MerchantFeedType? ?: return showServices(activity, view)
        // Reached only when a mode argument exists. Without one, the fragment shows services and
        // leaves mode null, with no feed or action bar setup.
        this.mode = mode

        // view!! throws if feedMixin returns no MerchantView for this mode.
        if (feedSession == null) {
            val view: MerchantView? = feedMixin.createFeed(mode)
            merchantView = view
            feedSession = view!!.createFeed(this, requireArguments())
        }

        // Any MerchantFeedType outside these six skips the action bar and header setup but still
        // has its feed bound below.
        if (mode == MerchantFeedType.HOME ||
            mode == MerchantFeedType.CATALOG ||
            mode == MerchantFeedType.ORDER ||
            mode == MerchantFeedType.REFERRAL ||
            mode == MerchantFeedType.CUSTOMER ||
            mode == MerchantFeedType.ENQUIRY
        ) {
            configureActionBar(activity = getActivity() as AppCompatActivity, role = mode)
            // Setup custom header buttons
            setupHeaderButtons(view, activity = getActivity() as AppCompatActivity)
        }
        if (mode != MerchantFeedType.CATALOG) {
            hideViews(getView()?.findViewById<CardView>(R.id.catalogProductAddButton))
        }
        // Bound after the action bar setup. feedSession is non-null here because it was created
        // above or on an earlier view.
        feedHelper.bindFeed(this, view, feedSession!!, mode, customerId)


        val storeList = view.findViewById<RecyclerView>(R.id.storeLogoList)
        val bottomButtons = view.findViewById<CardView>(R.id.catalogProductAddButton)

        // The view is freshly inflated, so each onViewCreated adds exactly one scroll listener to
        // a new RecyclerView. Other modes hide the bottom buttons.
        if (mode == MerchantFeedType.CATALOG) {
            storeList.addOnScrollListener(BottomButtonsScrollListener(bottomButtons))
        } else {
            hideViews(bottomButtons)
        }
    }
}
