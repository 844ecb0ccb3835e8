/*
 * Shows one order to the merchant and lets them act on it. On every resume the order is fetched by
 * the id in the launching intent, and bindOrder fills each section of the screen from it. The
 * order is handed to the shared OrderViewModel first, and each section's binder then reads both
 * the order and view-model values such as the address, customer name and total. Every action that
 * would change the order first checks isHidden; for hidden orders it shows an unhide dialog whose
 * confirmation calls trackOrder and rebinds the screen. Phone-number edits return through
 * onBottomSheetInput, and the map marker is placed when onMapReady receives a GoogleMap.
 */
package com.valritor.android

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.viewmodel.OrderViewModel
import com.valritor.android.viewmodel.OrdersViewModel
import com.valritor.android.viewmodel.address
import com.valritor.android.viewmodel.bindMeta
import com.valritor.android.viewmodel.buildReceiptUrl
import com.valritor.android.viewmodel.changeStatus
import com.valritor.android.viewmodel.customerName
import com.valritor.android.viewmodel.fetchOrder
import com.valritor.android.viewmodel.markRead
import com.valritor.android.viewmodel.setOrder
import com.valritor.android.viewmodel.totalAmount
import com.valritor.android.viewmodel.trackOrder
import com.valritor.android.viewmodel.updateStatus
import com.valritor.android.viewmodel.showMoreOptions
import com.valritor.android.valritor_platform.apps.PlatformAppsManager
import com.valritor.android.common.ActivityNavigator
import com.valritor.android.common.CommonService
import com.valritor.android.common.Screen
import com.valritor.android.common.observeLiveData
import com.valritor.android.common.ui.copyToClipboard
import com.valritor.android.common.ui.dial
import com.valritor.android.common.ui.dismissDialog
import com.valritor.android.common.ui.dismissSheet
import com.valritor.android.common.ui.hide
import com.valritor.android.common.ui.openLink
import com.valritor.android.common.ui.openMap
import com.valritor.android.common.ui.openWhatsapp
import com.valritor.android.common.ui.sendSms
import com.valritor.android.common.ui.show
import com.valritor.android.common.ui.showConfirmDialog
import com.valritor.android.common.ui.showInputDialog
import com.valritor.android.common.ui.showProgress
import com.valritor.android.customer.CustomerRepository
import com.valritor.android.customer.CustomerViewModel
import com.valritor.android.binding.OrderActivityBinding as OrderActivityV2Binding
import com.valritor.android.enquiries.StoreRepository
import com.valritor.android.helpers.ExtrasHelper
import com.valritor.android.merchant.customer_addition.CustomerV2
import com.valritor.android.models.Meta
import com.valritor.android.models.Order
import com.valritor.android.models.OrderStatusFilter
import com.valritor.android.models.Store
import com.valritor.android.search.SearchNavigator
import com.valritor.android.settings.SettingsItemBuilder
import com.valritor.android.store.PlatformAppMapper
import com.valritor.android.store.safeLaunchFeedback
import com.valritor.android.uiComponents.FeedbackSheetListener
import com.valritor.android.webviews.ValritorWebActivity
import com.valritor.android.webviews.DashboardPage
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale

/**
 * Order detail screen that also acts as the map listener, the feedback bottom-sheet listener and
 * the contact-picker listener, so results from those components come back into the methods below.
 */
class NewOrdersActivity : HiltActivityBase(), MapHelper.Listener, FeedbackSheetListener,
    ContactPicker.Listener {

    /**
     * Inflated in onCreate. bindDeliveryApps and bindTrackingDetails read views through it, while
     * the other binders call findViewById on the same view tree.
     */
    private lateinit var binding: OrderActivityV2Binding

    /**
     * Helpers are created lazily, so none is built until a binder first needs it. Each accessor
     * below then returns that same instance for the life of the activity.
     */
    private val valritorAppLazy = lazy { AppServicesProvider() }
    private val platformAppsLazy = lazy { PlatformAppsManager() }
    private val customerRepoLazy = lazy { CustomerRepository() }
    private val appsLazy = lazy { PlatformAppsManager() }
    private val storeLazy = lazy { StoreRepository() }
    /**
     * Activity-scoped view models from the viewModels delegate. OrderViewModel receives the order
     * in bindOrder and supplies the derived values that the other binders display.
     */
    private val orderViewModel = viewModels<OrderViewModel>()
    private val customerViewModel = viewModels<CustomerViewModel>()

    private val analyticsLazy = lazy { AnalyticsTracker() }

    /**
     * Empty when the intent has no orderId extra. The edit screens opened from here receive it
     * under the key "orderId", so they work on the same order.
     */
    private var orderId: String = ""

    /**
     * Assigned only when the fetch in onResume emits a non-null order. Every binder and click
     * handler reads it, so none of them may run before that first emission.
     */
    lateinit var order: Order
    /**
     * Starts as an empty CustomerV2 and is seeded in bindCustomerContact. It is then replaced by
     * the fetched record or changed in onBottomSheetInput, and bindContactDetails renders whatever
     * it currently holds.
     */
    private var customer: CustomerV2 = CustomerV2()
    /**
     * Assigned in onMapReady once a non-null map arrives.
     */
    private lateinit var map: GoogleMap

    /**
     * Read from the "reconciliation" intent extra and false when the extra is absent.
     */
    private var reconciliation = false

    /** Releases the previous fetch, delivery-apps and customer observers before new ones are added. */
    private var orderFetchCleanup: (() -> Unit)? = null
    private var deliveryAppsCleanup: (() -> Unit)? = null
    private var customerFetchCleanup: (() -> Unit)? = null

    /**
     * One builder per tracking-details row. Keeping them as fields means every rebind fills the
     * same builders rather than creating new ones.
     */
    private val trackingLinkCard = SettingsItemBuilder()
    private val waybillCard = SettingsItemBuilder()
    private val deliveryServiceCard = SettingsItemBuilder()
    private val etaCard = SettingsItemBuilder()
    private val addTrackingCard = SettingsItemBuilder()

    /**
     * Set to this in onResume before the fetch starts. bindDeliveryApps scopes its
     * PlatformAppMapper and live-data observer to it, so it must be assigned before bindOrder
     * runs.
     */
    lateinit var activity: AppCompatActivity

    /**
     * Only inflates the layout and reads the intent extras; the order itself is fetched in
     * onResume, so the screen is not filled until then.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OrderActivityV2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra leaves the id empty rather than null.
        orderId = intent.getStringExtra("orderId") ?: ""
        reconciliation = intent.getBooleanExtra("reconciliation", false)
        if (!reconciliation) hideProgress()
    }

    override fun onResume() {
        super.onResume()
        // OrdersViewModel comes from this activity's ViewModelProvider, so the same instance
        // survives configuration changes.
        val viewModel = ViewModelProvider(this).get(OrdersViewModel::class.java)
        // The id is read again here, so each fetch uses the intent's current extra, with an empty
        // string when it is missing.
        this.orderId = intent.getStringExtra("orderId") ?: ""
        activity = this
        // The dialog is dismissed only when a non-null order arrives; a null emission leaves it on
        // screen until the next resume replaces it.
        orderFetchCleanup?.invoke()
        val progress = showProgress(this, "Please wait...")
        val orderFetch = viewModel.fetchOrder(this.orderId)
        orderFetchCleanup = { orderFetch.removeObservers(this); dismissDialog(progress) }
        orderFetch.observe(this) {
            if (it != null) {
                this.order = it
                bindOrder(this.order)
                dismissDialog(progress)
            }
        }
    }

    /**
     * Draws the whole screen from one order. It runs on every fetch emission and again from
     * markOrderTracked, so each binder resets its listeners and re-decides visibility on the same
     * views every time it runs.
     */
    fun bindOrder(order: Order) {
        this.order = order
        val progressBar = findViewById<ProgressBar>(R.id.progress_toolbar)
        if (progressBar != null) hide(progressBar)
        // setOrder runs before every binder that reads address(), customerName(), totalAmount() or
        // buildReceiptUrl from the same view model.
        getOrderViewModel().setOrder(order)
        // The card is shown only when the gateway string is exactly "phonepe"; the comparison is
        // case-sensitive.
        if (order.paymentGateway == "phonepe") show(findViewById<View>(R.id.phonePeCard))
        bindLastUpdated()
        bindCustomerContact()
        setupToolbar()
        bindAddressMap()
        bindOrderItems()
        bindNotes()
        bindExtraDetails()
        bindActionButtons()
        bindAdjustment()
        bindDeliveryApps()
        bindTrackingDetails()
        // Runs last, after the screen is drawn. Later rebinds of the same order object skip it
        // because hasRead is already true.
        markAsRead()
    }

    /**
     * Does nothing when the store state has no current Store, so the adjustment views keep
     * whatever visibility they had before.
     */
    fun bindAdjustment() {
        val store = getStoreState().current() as Store?
        if (store != null) {
            val meta = store.meta
            val adjustmentReason = findViewById<TextView>(R.id.adjustmentText)
            val adjustedAmount = findViewById<TextView>(R.id.adjustment)
            val adjustmentLayout = findViewById<ConstraintLayout>(R.id.adjustmentLayout)
            // With no adjusted amount, the reason, the amount and the whole adjustment layout are
            // all hidden.
            if (order.adjustedAmount == null) {
                hide(adjustmentReason, adjustedAmount, adjustmentLayout)
            } else {
                show(adjustmentReason, adjustedAmount, adjustmentLayout)
                val adjustmentReasonCard = SettingsItemBuilder()
                adjustmentReason.text = (order.adjustmentReason)
                // The sign is written out by hand. For 25 the text is "+ ", the currency and
                // "25.0". For -40 the value is negated, giving "- ", the currency and "40.0". Zero
                // is not greater than zero, so it takes the else branch and shows "- ", the
                // currency and "0.0".
                if ((order.adjustedAmount ?: 0) > 0) adjustedAmount.text = "+ ${meta.fetchCurrency()}${order.adjustedAmount}.0"
                else adjustedAmount.text = "- ${meta.fetchCurrency()}${-order.adjustedAmount!!}.0"
                // Fills the adjustment layout with an info row titled by the adjustment_comments
                // string, with the reason as its value and a chevron shown.
                adjustmentReasonCard.build(adjustmentLayout,
                    getString(R.string.adjustment_comments),
                    "${order.adjustmentReason}",
                    R.drawable.v2_info_24dp,
                    iconToRight = null,
                    hasChevron = true,
                    navigateTo = R.color.textPrimary)
            }
        }
    }

    /**
     * Wires the order-level actions: cancel, accept, change status and the hidden-order caption
     * button. It then chooses which status cards are visible.
     */
    fun bindActionButtons() {

        // Cancel sets the status to CANCELLED and accept sets it to IN_PROGRESS. For a hidden
        // order, both open the unhide dialog instead.
        findViewById<AppCompatButton>(R.id.cancelOrderButton).setOnClickListener {
            if (order.isHidden) {
                showUnhideDialog()
            } else {
                getOrderViewModel().updateStatus(this, OrderStatusFilter.CANCELLED.value)
            }

        }

        findViewById<AppCompatButton>(R.id.acceptOrderButton).setOnClickListener {
            if (order.isHidden) {
                showUnhideDialog()
            } else {
                getOrderViewModel().updateStatus(this, OrderStatusFilter.IN_PROGRESS.value)
            }

        }

        // The caption button on the hidden-order card calls markOrderTracked directly, with no
        // confirmation step, unlike the guarded actions that go through showUnhideDialog.
        val hiddenLayout = findViewById<View>(R.id.hiddenItemCaptionCard)
        show(hiddenLayout.findViewById<View>(R.id.caption_btn))
        hiddenLayout.findViewById<TextView>(R.id.caption_btn).setOnClickListener {
            markOrderTracked()

        }

        // A pending order gets the larger arrival card; any other status gets the smaller arrived
        // card. The hidden check further down can override both choices.
        if (order.status == OrderStatusFilter.PENDING.value) {
            show(findViewById<View>(R.id.infoCardOrderArrival))
            hide(findViewById<View>(R.id.infoCardOrderArrived))
        } else {
            hide(findViewById<View>(R.id.infoCardOrderArrival))
            show(findViewById<View>(R.id.infoCardOrderArrived))
        }

        findViewById<TextView>(R.id.changeStatusText).setOnClickListener {
            if (order.isHidden) {
                showUnhideDialog()
            } else {
                // The current status is passed along, so the status chooser knows which status the
                // order is in now.
                getOrderViewModel().changeStatus(this, status = order.status)
            }

        }

        // The label is red for a cancelled order and green otherwise. The text is lower-cased and
        // then only its first character is upper-cased, so "IN_PROGRESS" becomes "In_progress".
        findViewById<TextView>(R.id.orderStatusText).apply {
            if (order.status == OrderStatusFilter.CANCELLED.toString()) {
                setTextColor(ContextCompat.getColor(this@NewOrdersActivity, R.color.red))
            } else
                setTextColor(ContextCompat.getColor(this@NewOrdersActivity, R.color.green))
            text = order.status.lowercase(Locale.getDefault()).capitalize()
        }

        // This runs after the pending/arrived choice, so a hidden order ends with both action
        // cards hidden whatever its status.
        if (order.isHidden) {
            show(hiddenLayout)
            val actionLarge = findViewById<View>(R.id.infoCardOrderArrival)
            hide(actionLarge)
            val actionSmall = findViewById<View>(R.id.infoCardOrderArrived)
            hide(actionSmall)
        } else {
            hide(hiddenLayout)
        }


    }

    /**
     * The update card is shown only when lastUpdated is non-null. Its icon is hidden, and the date
     * and a 12-hour time with an AM/PM marker are formatted in the device's default locale.
     */
    private fun bindLastUpdated() {
        val date = order.lastUpdated
        if (date != null) {
            val updateInfoCard = findViewById<View>(R.id.updateInfoCard)
            show(updateInfoCard)
            val icon = updateInfoCard.findViewById<ImageView>(R.id.icon)
            val info = updateInfoCard.findViewById<TextView>(R.id.infoText)
            hide(icon)

            val datePattern = "dd MMM yyyy"
            val timePattern = "hh:mm a"
            val dateFormatter = SimpleDateFormat(datePattern)
            val timeFormatter = SimpleDateFormat(timePattern)

            val finalDate = dateFormatter.format(date)
            val finalTime = timeFormatter.format(date)

            info.text = "Order was last edited on $finalDate at $finalTime"
        }
    }

    /**
     * Sends the order through trackOrder and redraws the screen from the same object. Both the
     * hidden-order caption button and the unhide dialog's confirm action end here.
     */
    private fun markOrderTracked() {
        getOrderViewModel().trackOrder(this, order)
        bindOrder(order)
    }


    /**
     * The local flag is set before markRead, so binding the same object again never sends a second
     * read mark.
     */
    private fun markAsRead() {
        if (!(order.hasRead)) {
            order.hasRead = true
            getOrderViewModel().markRead(order)
        }

    }

    /**
     * Shows the delivery address text and the map card, and wires the buttons that edit the
     * address or open it in a maps app.
     */
    private fun bindAddressMap() {
        // The layout must host a SupportMapFragment with the id orderMap, because this cast throws
        // when the fragment is absent or of another type.
        val mapFrag =
            supportFragmentManager.findFragmentById(R.id.orderMap) as SupportMapFragment
        // Coordinates default to 0.0 when the address has none; in that case the map card and the
        // open-map button are hidden.
        var lat = 0.0
        var lng = 0.0
        if (order.address?.latitude != null && order.address?.longitude != null) {
            lat = order.address?.latitude!!
            lng = order.address?.longitude!!
            show(findViewById<MaterialCardView>(R.id.mapCard), findViewById<MaterialButton>(R.id.btnOpenMap))
        } else {
            hide(findViewById<MaterialCardView>(R.id.mapCard), findViewById<MaterialButton>(R.id.btnOpenMap))
        }
        // Editing the address is hidden for SHIPPED and DELIVERED orders; no other status changes
        // the button's visibility here.
        if (order.status == "SHIPPED") hide(findViewById<MaterialButton>(R.id.editAddressButton))
        else if (order.status == "DELIVERED") hide(findViewById<MaterialButton>(R.id.editAddressButton))

        // Passes this as the MapHelper.Listener; the map itself is handled later in onMapReady.
        MapHelper(mapFrag, this)

        val address = findViewById<TextView>(R.id.addressDetailsTextView)
        // Removes the literal prefix "Address," followed by two spaces from the view model's
        // formatted address.
        address.text = getOrderViewModel().address().replace("Address,  ", "")

        val changeBtn = findViewById<MaterialButton>(R.id.editAddressButton)

        changeBtn.setOnClickListener {
            if (order.isHidden) showUnhideDialog()
            else {
                // The order's address is stored on the app services object without notifying, and
                // then the edit-address screen opens for this orderId.
                getValritorAppInstance().setAddressWithoutNotify(order.address)
                SearchNavigator.open(this, Screen.EDIT_ORDER_ADDRESS,
                    mapOf("orderId" to orderId))
            }

        }

        val mapBtn = findViewById<MaterialButton>(R.id.btnOpenMap)

        // The coordinates are copied into vals so the click handler opens the values known at bind
        // time.
        val lat2 = lat
        val lon2 = lng
        mapBtn.setOnClickListener {
            openMap(lat2, lon2, this)
        }

    }


    /**
     * Sets up the delivery-apps card from the current store and order, and observes the platform
     * apps for this activity.
     */
    private fun bindDeliveryApps() {
        val deliveryAppsLayout = binding.deliveryAppsCard
        val rv = deliveryAppsLayout.recyclerView
        val header = deliveryAppsLayout.header
        val img = deliveryAppsLayout.imageView
        val mapper = ViewModelProvider(activity).get(PlatformAppMapper::class.java)
        val store = getStoreState().current() as Store?
        if (store == null || store.meta == null) {
            return
        }
        // A delivered order with no delivery info is labelled self-shipped, its image is hidden,
        // and the method returns before any platform-app observation starts.
        if (order.status == OrderStatusFilter.DELIVERED.toString()) {

            if (order.deliveryInfo == null) {
                if (order.deliveryInfo == null) {
                    header.text = getString(R.string.self_shipped); hide(img)
                } else {
                    hide(deliveryAppsLayout.root)
                }
                return
            }
        }
        // In every other case, each emission of the platform apps live data is mapped through
        // PlatformAppMapper.associateDomainToApi.
        deliveryAppsCleanup?.invoke()
        val appsLiveData = getPlatformApps().liveData()
        deliveryAppsCleanup = { appsLiveData.removeObservers(activity) }
        observeLiveData(appsLiveData, activity, Observer {
            val rvList = mapper.associateDomainToApi(it).toMutableList()
        })
        // The delivery partner of the order, or the partners to ship it through
        observeLiveData(appsLiveData, activity, PlatformAppsObserver(img, header, mapper, rv, this))
    }

    /** Redraws the tracking details once the order's delivery partner is shown. */
    fun refreshDeliveryState() = bindTrackingDetails()

    /**
     * Backed by appsLazy, so every call returns the same manager instance.
     */
    private fun getPlatformApps(): PlatformAppsManager = appsLazy.value

    private fun getValritorAppInstance() = valritorAppLazy.value
    private fun getCustomerRepo() = customerRepoLazy.value
    private fun getStoreState() = storeLazy.value

    private fun getAnalyticsTracker() = analyticsLazy.value

    fun getOrderViewModel(): OrderViewModel = orderViewModel.value
    fun getCustomerViewModel(): CustomerViewModel = customerViewModel.value

    /**
     * Rasterises the drawable at its intrinsic size into an ARGB_8888 bitmap for use as a marker
     * icon. The drawable needs a positive intrinsic width and height, since createBitmap rejects
     * zero or negative sizes.
     */
    private fun toMapIcon(vectorDrawable: Drawable): BitmapDescriptor? {
        val canvas = Canvas()
        val bitmap = Bitmap.createBitmap(
            vectorDrawable.intrinsicWidth,
            vectorDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888
        )
        canvas.setBitmap(bitmap)
        // Setting the bounds to the full bitmap makes the drawable fill the whole canvas when it
        // is drawn.
        vectorDrawable.setBounds(
            0, 0,
            vectorDrawable.intrinsicWidth,
            vectorDrawable.intrinsicHeight
        )
        vectorDrawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    override fun onBackPressed() {
        // The default back navigation runs once the back-press event is emitted.
        ExtrasHelper.ActivityEvents.backPressEvents(this).observe(this) {
            super.onBackPressed()
        }
    }

    /**
     * Shows the order's extra-details text in the question-answer card, or hides the card when
     * that text is null or empty.
     */
    private fun bindExtraDetails() {
        val list = findViewById<View>(R.id.questionAnswerCard).findViewById<TextView>(R.id.questionAnswerList)
        val details = order.extraDetails
        if (details != null && details.isNotEmpty()) {
            list.text = order.extraDetails
        } else
            hide(findViewById<View>(R.id.questionAnswerCard))
    }

    /**
     * Ignores a null map. If the pin drawable cannot be loaded, it returns after storing the map
     * but before adding any marker.
     */
    override fun onMapReady(map: GoogleMap?) {
        if (map != null) {
            this.map = map
            val drawable = ContextCompat.getDrawable(this,
                R.drawable.ic_location_pin) ?: return
            map.mapType = 3
            val lat = order.address?.latitude
            val lng = order.address?.longitude
            // A marker is placed only when both coordinates are present; otherwise the map card is
            // hidden.
            if (lat != null && lng != null) {
                val markerOptions =
                    MarkerOptions().position(LatLng(lat, lng))
                markerOptions.icon(toMapIcon(drawable))
                map.addMarker(markerOptions)
                // The bounds contain a single point, so the camera is centred on the marker with 2
                // pixels of padding.
                val builder = LatLngBounds.builder()
                builder.include(LatLng(lat, lng))
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(
                    builder.build(),
                    2))
            } else hide(findViewById<MaterialCardView>(R.id.mapCard))
        }
    }

    override fun onProgressDismissed() {
        hideProgress()
    }


    /**
     * Shows the toolbar as the action bar, titled with the orderId label and the order uid, with
     * the order date as the subtitle.
     */
    fun setupToolbar() {
        val toolbar: Toolbar = findViewById(R.id.toolbarLayout)
        show(toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.show()
        val orderId = "${getString(R.string.orderId)}: ${order.uid}"
        actionBar?.title = orderId
        actionBar?.subtitle = order.date
        actionBar?.setDisplayHomeAsUpEnabled(true)
        // The navigation arrow calls onBackPressed, so it also waits for the back-press event
        // before leaving the screen.
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    fun hideProgress() {
        val progressBar = findViewById<ProgressBar>(R.id.progress_toolbar)
        if (progressBar != null) hide(progressBar)
    }

    /**
     * Shows the merchant's notes and wires the add-notes row. The notes list is made visible only
     * when there are notes and is never hidden here.
     */
    fun bindNotes() {
        val notesLayout = findViewById<View>(R.id.selfNotesCard)
        val notesButton = notesLayout.findViewById<ConstraintLayout>(R.id.addSelfNotes)
        val notesList = notesLayout.findViewById<TextView>(R.id.notesList)
        if (order.notes.isNotEmpty()) {
            show(notesList)
            notesList.text = order.notes
        }
        notesButton.setOnClickListener {
            if (order.isHidden) {
                showUnhideDialog()
            } else {
                showInputDialog(this,
                    "Add notes",
                    "",
                    "Add notes",
                    maxLines = 3) {
                    // A new note is added on its own line. Existing notes "Gift wrap" plus the
                    // input "Call first" become "Gift wrap\nCall first", and the whole order is
                    // then saved through the view model.
                    order.notes = if (order.notes.isNotEmpty()) "${order.notes}\n$it" else it
                    getOrderViewModel().saveOrder(order)
                }
            }
        }
    }


    /**
     * Lists the order items and fills the price breakdown, payment-mode text, receipt button and
     * edit-items button.
     */
    private fun bindOrderItems() {

        // The adapter receives both the current items and originalOrder, and the layout manager is
        // set again on every bind.
        val mAdapter = OrderItemAdapter(this, order.items, order.originalOrder)
        findViewById<RecyclerView>(R.id.orderItemRecyclerView).adapter = mAdapter
        findViewById<RecyclerView>(R.id.orderItemRecyclerView).layoutManager =
            LinearLayoutManager(this)
        // All the price and payment rows below need the store's currency, so they are skipped
        // entirely when there is no current store.
        val store = getStoreState().current() as Store?
        if (store != null) {
            val meta = store.meta
            // The subtotal is the sum of quantity times price. For 3 units at 12.5 and 1 unit at
            // 0.333, it is 37.5 + 0.333 = 37.833.
            var subTotal = 0.0
            for (i in order.items) {
                subTotal += i.quantity * i.price
            }

            // The pattern keeps at most two decimals and drops trailing zeros. 37.833 shows as
            // "37.83", and 40.0 shows as "40".
            val df = DecimalFormat("#.##")

            findViewById<TextView>(R.id.subTotal).text =
                "${meta.fetchCurrency()} ${df.format(subTotal)}"
            // The discount row is shown when a discount exists. There is no else branch, so
            // otherwise the row keeps its layout visibility.
            if (order.discount != null) {
                show(findViewById<TextView>(R.id.discountCharge), findViewById<TextView>(R.id.discountText))
                findViewById<TextView>(R.id.discountCharge).text =
                    "- ${meta.fetchCurrency()}${order.discount}"
            }
            if (order.shippingCost == null) {
                hide(findViewById<TextView>(R.id.deliveryCharge), findViewById<TextView>(R.id.deliveryText))

            } else
                findViewById<TextView>(R.id.deliveryCharge).text =
                    "+ ${meta.fetchCurrency()}${order.shippingCost}"
            // Extra charges are hidden when they are null or zero. Shipping and tax rows are
            // hidden only when their value is null, so a zero shipping cost still shows "+ " and
            // the currency followed by 0.
            if (order.extraCharges != null && order.extraCharges != 0) {
                findViewById<TextView>(R.id.otherCharges).text =
                    "+ ${meta.fetchCurrency()}${order.extraCharges}"
            } else {
                hide(findViewById<TextView>(R.id.otherCharges), findViewById<TextView>(R.id.otherChargesText))
            }
            if (order.tax == null) {
                hide(findViewById<TextView>(R.id.tax), findViewById<TextView>(R.id.taxText))
            } else
                findViewById<TextView>(R.id.tax).text =
                    "+ ${meta.fetchCurrency()}${order.tax}"
            // The total comes from the view model's totalAmount, not from the subtotal and charges
            // computed on this screen.
            findViewById<TextView>(R.id.total).text =
                "${meta.fetchCurrency()} ${getOrderViewModel().totalAmount()}"

            findViewById<MaterialButton>(R.id.receiptButton).setOnClickListener {
                if (order.isHidden) {
                    showUnhideDialog()
                } else openReceipt(meta)
            }
            val paymentMode = order.paymentMode
            findViewById<TextView>(R.id.paymentTypeText).apply {
                if (paymentMode != null) {
                    // "online" shows the paid-online text plus settlement details, "cod" shows
                    // cash on delivery, and any other mode, or a null mode, shows direct payment.
                    when (paymentMode) {
                        "online" -> {
                            text = getString(R.string.paid_online)
                            val paymentInfo = this@NewOrdersActivity.findViewById<TextView>(R.id.paymentDetailsTxt)
                            show(paymentInfo)
                            var paymentInfoText = ""
                            // Each detail line is added only when its value is present, so an
                            // online order with no settlement data shows only the settlement-date
                            // line.
                            if (!order.paymentReference.isNullOrEmpty()) paymentInfoText += "${getString(R.string.payment_reference)}: ${order.paymentReference}\n"
                            // Settlement amount and fee are divided by 100 before display, so a
                            // stored 12345 shows as 123.45.
                            if (order.settlementAmount != null) paymentInfoText += "${getString(R.string.settlement_amt)}: ${meta.fetchCurrency()} ${(order.settlementAmount ?: 0.0) / 100}\n"
                            if (order.settlementFee != null) paymentInfoText += "${getString(R.string.transaction_fee)}: ${meta.fetchCurrency()} ${(order.settlementFee ?: 0.0) / 100}\n"
                            if (order.settlementStatus != null) paymentInfoText += "${getString(R.string.settlement_status)}: ${order.settlementStatus?.lowercase(Locale.getDefault())?.capitalize()}\n"
                            paymentInfoText += "${getString(R.string.settlement_date)}: Within 24 hours of order date"
                            paymentInfo.text = paymentInfoText
                        }
                        "cod" -> text = getString(R.string.cash_on_delivery)
                        else -> text = getString(R.string.direct_payment)
                    }
                } else {
                    text = getString(R.string.direct_payment)
                }
            }
            // Opens the edit-items screen for this orderId, unless the order is hidden.
            findViewById<MaterialButton>(R.id.editLayout).setOnClickListener {
                if (order.isHidden) {
                    showUnhideDialog()
                } else SearchNavigator.open(this, Screen.EDIT_ORDER_ITEMS,
                    mapOf("orderId" to orderId))
            }
        }

    }

    /**
     * Asks the merchant to unhide the order before any guarded action. Confirming calls
     * markOrderTracked, which redraws the screen.
     */
    private fun showUnhideDialog() {
        val message = "Unhide the order to perform the action"
        showConfirmDialog(this,
            message,
            positiveText = "Unhide",
            negativeText = "Cancel",
            shouldCancel = true,
            color = R.color.uiBrand,
            title = "Hidden order") {
            markOrderTracked()
        }
    }

    /**
     * Handles text entered in the feedback bottom sheet, with the key telling which phone-number
     * flow produced it.
     */
    override fun onBottomSheetInput(
        key: String,
        input: String,
        bottomSheet: BottomSheetDialogFragment,
        feedbackButton: ConstraintLayout,
        extraParams: HashMap<String, Any>,
    ) {
        // The block runs through safeLaunchFeedback with the sheet's feedback button. The sheet is
        // dismissed before the key is examined, so an unknown key only closes the sheet.
        ViewModelProvider(this).get(OrderViewModel::class.java).safeLaunchFeedback(
            this,
            feedbackButton) {
            dismissSheet(bottomSheet)
            when (key) {
                "EDIT_PHONE_NUMBER" -> {
                    // The new number is saved for the order's user and kept locally as the
                    // alternate number. The contact text is redrawn, and then the picker asks
                    // which of the primary and new numbers to use for Whatsapp.
                    getCustomerRepo().updatePhone(order.userId, input)
                    customer.alternatePhoneNumber = input
                    bindContactDetails()
                    ContactPicker.launcher.attach(this)
                    ContactPicker.launcher.show(
                        this,
                        getString(R.string.select_whatsapp_number),
                        customer.phone,
                        input,
                        customer.id ?: ""
                    )
                }
                "ADD_PHONE_NUMBER" -> {
                    // When extraParams has no isChecked entry, the preference is false. The
                    // non-null assertion below holds because the value was just assigned.
                    customer.useAlternateNumberForWhatsapp = extraParams["isChecked"] as Boolean? ?: false
                    customer.alternatePhoneNumber = input
                    getCustomerRepo().updateUseAlternateNumber(
                        order.userId,
                        customer.useAlternateNumberForWhatsapp!!
                    )
                    getCustomerRepo().updatePhone(order.userId, input)
                    bindContactDetails()
                }
            }
        }
    }

    /**
     * Renders the customer's numbers and email from the customer field and enables the
     * more-options menu; nothing happens without a store and its meta.
     */
    fun bindContactDetails() {
        val store = getStoreState().current() as Store?
        if (store != null) {
            val meta = store.meta
            if (meta != null) {
                getOrderViewModel().bindMeta(meta)
                // true marks the alternate number as the Whatsapp one, false marks the primary
                // one, and null lists only the primary number. For example, false with primary P
                // and alternate A gives "P (Whatsapp)\nA\n".
                var contactInfo = when(customer.useAlternateNumberForWhatsapp) {
                    true -> customer.phone + "\n" + customer.alternatePhoneNumber + " (Whatsapp)\n"
                    false ->customer.phone + " (Whatsapp)\n" + customer.alternatePhoneNumber + "\n"
                    null -> customer.phone + "\n"
                }
                // The email is added after the last newline, only when it is non-empty.
                if(customer.emailId.isNotEmpty()) contactInfo += customer.emailId
                val contactDetails = findViewById<TextView>(R.id.contactDetails)
                contactDetails.text = contactInfo
                findViewById<ImageView>(R.id.threeDots).run {
                    show(this)
                    setOnClickListener {
                        if (order.isHidden) {
                            showUnhideDialog()
                        } else {
                            getOrderViewModel().showMoreOptions(this@NewOrdersActivity, this@NewOrdersActivity, this, customer, order)
                        }
                    }
                }
            }
        }
    }

    /**
     * Binds the customer name, the contact buttons and the shared message, and starts the customer
     * fetch whose emissions redraw the contact details.
     */
    fun bindCustomerContact() {
        val phoneNumber = order.phoneNumber
        val store = getStoreState().current() as Store?
        if (store != null) {
            val meta = store.meta
            if (meta != null) {
                val shareMessage = getOrderViewModel().bindMeta(meta)
                // The options menu stays hidden until bindContactDetails runs from the fetch
                // observer.
                hide(findViewById<ImageView>(R.id.threeDots))
                // A null customer keeps the current one, but the contact details are still
                // redrawn.
                customerFetchCleanup?.invoke()
                val customerFetch = getCustomerViewModel().fetchOrCreateCustomer(this, order)
                customerFetchCleanup = { customerFetch.removeObservers(this) }
                customerFetch.observe(this) { customer ->
                    customer?.let { this.customer = it }
                    bindContactDetails()
                }
                // Seeds customer from the order's phone number and the view model's customer name;
                // a non-null fetch emission replaces it.
                customer = CustomerV2(
                    phone = phoneNumber,
                    name = getOrderViewModel().customerName()
                )
                // The view held in message is the call button, captioned "Call", and it dials. The
                // view held in call is the SMS button, captioned "SMS", and it sends an SMS with
                // the share message.
                val whatsapp = findViewById<View>(R.id.whatsappButton)
                setIconCaption(whatsapp, "Whatsapp", R.drawable.ic_whatsapp)
                val message = findViewById<View>(R.id.callButton)
                setIconCaption(message, "Call", R.drawable.v2_phone)
                val call = findViewById<View>(R.id.smsButton)
                setIconCaption(call, "SMS", R.drawable.v2_chat_24dp)

                whatsapp.setOnClickListener {
                    if (order.isHidden) showUnhideDialog()
                    else {
                        val useAlternateNumber = customer.useAlternateNumberForWhatsapp
                        // With no stored Whatsapp preference, the picker asks which number to use;
                        // otherwise Whatsapp opens directly on the alternate or the primary
                        // number.
                        if (useAlternateNumber == null) {
                            ContactPicker.launcher.attach(this)
                            ContactPicker.launcher.show(
                                this,
                                "Select Whatsapp number",
                                customer.phone,
                                customer.alternatePhoneNumber,
                                customer.id ?: "",
                                true,
                                shareMessage
                            )
                        } else openWhatsapp(
                            this,
                            if (useAlternateNumber) customer.alternatePhoneNumber else customer.phone,
                            shareMessage,
                            false
                        )
                    }
                }

                call.setOnClickListener {
                    if (order.isHidden) showUnhideDialog()
                    else sendSms(this, phoneNumber, shareMessage)
                }

                message.setOnClickListener {
                    if (order.isHidden) showUnhideDialog()
                    else
                        dial(this, phoneNumber)
                }

                findViewById<TextView>(R.id.nameTextView).text =
                    getOrderViewModel().customerName()
            }
        }

    }

    /**
     * Shows either an add-tracking prompt or the existing tracking link, waybill, delivery service
     * and ETA rows, each only when its value is present.
     */
    private fun bindTrackingDetails() {
        val trackingDetailsContainer = binding.trackingDetailsCard
        val deliveryInfo = order.deliveryInfo
        val trackingUrl = deliveryInfo?.trackingURL
        val waybillNo = deliveryInfo?.waybillNo
        val serviceProvider = deliveryInfo?.serviceProvider
        val serviceProviderLink = deliveryInfo?.serviceProviderLink
        val btnEditDeliveryDetails = trackingDetailsContainer.btnEditTrackingDetails
        val eta = deliveryInfo?.eta

        // Without delivery info, only the add prompt is shown; the header, the edit button and
        // every detail row are hidden.
        if (deliveryInfo == null) {
            show(trackingDetailsContainer.addTrackingDetailsLayout.root)

            addTrackingCard.build(
                trackingDetailsContainer.addTrackingDetailsLayout.root,
                getString(R.string.add_tracking_details),
                getString(R.string.add_tracking_details_description),
                R.drawable.v2_plus_icon_24dp,
                iconToRight = null
            )
            trackingDetailsContainer.addTrackingDetailsLayout.root.setOnClickListener {
                SearchNavigator.open(this,
                    Screen.EditTrackingDetails,
                    mapOf("orderId" to orderId))
            }
            trackingDetailsContainer.let {
                hide(it.trackingDetailsHeader)
                hide(btnEditDeliveryDetails)
                hide(it.trackingLinkLayout.root)
                hide(it.waybillNoLayout.root)
                hide(it.deliveryServiceLayout.root)
                hide(it.etaLayout.root)

            }
        } else {
            show(btnEditDeliveryDetails)
            hide(trackingDetailsContainer.addTrackingDetailsLayout.root)
        }


        // Tapping the tracking-link row copies the URL to the clipboard.
        if (!trackingUrl.isNullOrEmpty()) {
            show(trackingDetailsContainer.trackingLinkLayout.root)
            trackingLinkCard.build(
                trackingDetailsContainer.trackingLinkLayout.root,
                getString(R.string.tracking_details),
                value = trackingUrl,
                iconToRight = R.drawable.copy,
                copyEnabled = true,
                clipboardActor = this
            )
            trackingLinkCard.root().setOnClickListener {
                copyToClipboard(trackingUrl)
            }
        } else {
            hide(trackingDetailsContainer.trackingLinkLayout.root)
        }

        if (!waybillNo.isNullOrEmpty()) {
            show(trackingDetailsContainer.waybillNoLayout.root)
            waybillCard.build(
                trackingDetailsContainer.waybillNoLayout.root,
                getString(R.string.waybill_no),
                value = waybillNo,
                iconToRight = R.drawable.copy
            )
        } else {
            hide(trackingDetailsContainer.waybillNoLayout.root)
        }

        // The delivery-service row needs both a provider name and a link, and tapping it opens
        // that link.
        if (!serviceProvider.isNullOrEmpty() && !serviceProviderLink.isNullOrEmpty()) {
            show(trackingDetailsContainer.deliveryServiceLayout.root)
            deliveryServiceCard.build(
                trackingDetailsContainer.deliveryServiceLayout.root,
                getString(R.string.delivery_services),
                value = serviceProvider,
                iconToRight = R.drawable.ic_redirect
            )
            deliveryServiceCard.root().setOnClickListener { openLink(this,
                serviceProviderLink) }
        } else {
            hide(trackingDetailsContainer.deliveryServiceLayout.root)
        }

        if (!eta.isNullOrEmpty()) {
            show(trackingDetailsContainer.etaLayout.root)
            val commonService = CommonService()
            // The ETA is parsed with the pattern dd-MM-yyyy and shown as the day, a three-letter
            // English month and the year.
            val dateValueParse = commonService.parse(eta, "dd-MM-yyyy")
            val dateValue = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(dateValueParse)
            etaCard.build(trackingDetailsContainer.etaLayout.root,
                getString(R.string.eta),
                value = dateValue,
                iconToRight = null,
                hasChevron = false)
        } else {
            hide(trackingDetailsContainer.etaLayout.root)
        }

        // The edit button opens the same tracking-details screen as the add prompt, for this
        // orderId.
        btnEditDeliveryDetails.setOnClickListener {
            SearchNavigator.open(
                this,
                Screen.EditTrackingDetails,
                mapOf("orderId" to orderId)
            )
        }
    }

    /**
     * Sets the caption and icon of a contact button through its child views with the ids text and
     * icon.
     */
    private fun setIconCaption(view: View, t: String, c: Int) {
        val text = view.findViewById<TextView>(R.id.text)
        val icon = view.findViewById<ImageView>(R.id.icon)
        text.text = t
        icon.setImageDrawable(ContextCompat.getDrawable(this, c))
    }

    /**
     * Opens the web activity in receipt mode with the URL built by the view model, asks it to open
     * the file named "order-file-" plus the order id, and logs an "order_receipt" analytics event
     * while the intent is being filled.
     */
    fun openReceipt(meta: Meta) {
        ActivityNavigator.navigate(this, ValritorWebActivity::class.java, false) { intent ->
            getAnalyticsTracker().logEvent(this, "order_receipt", "single")
            intent.putExtra("mode", DashboardPage.ORDER_RECEIPT)
            intent.putExtra("url", getOrderViewModel().buildReceiptUrl(meta))
            intent.putExtra("openFile", true)
            intent.putExtra("name", "order-file-${order.id}")
        }
    }

}
