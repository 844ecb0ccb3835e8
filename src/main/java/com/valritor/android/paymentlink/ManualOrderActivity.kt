/*
 * Builds an order or a payment link by hand. The same screen serves three modes, read from the
 * launching intent: "manualOrder", "paymentLink" and "editLink". Items added from a bottom sheet,
 * or changed and removed through a nested adapter, live in one list that both this activity and
 * the adapter edit, and every change ends in recalculateTotals. In manual-order mode a customer is
 * picked from search results or created on another screen, an address is picked or typed, and
 * submitOrderInternal checks the fields before handing the order to OrderViewModel. The link modes
 * skip the customer card and save through PaymentLinksViewModel.
 */
package com.valritor.android.paymentlink

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.DeliveryAddressStore
import com.valritor.android.PaymentLink
import com.valritor.android.PaymentLinkRepository
import com.valritor.android.PaymentLinksViewModel
import com.valritor.android.PaymentLinksRepository
import com.valritor.android.R
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.viewmodel.OrderViewModel
import com.valritor.android.catalog.CatalogItem
import com.valritor.android.common.Screen
import com.valritor.android.common.preferences.ItemMoveListener
import com.valritor.android.common.ui.NumberInputFilter
import com.valritor.android.common.ViewUtilities.ViewUtils
import com.valritor.android.common.ViewUtilities.ViewUtils.hide
import com.valritor.android.common.ViewUtilities.ViewUtils.show
import com.valritor.android.common.ViewUtilities.ViewUtils.showToast
import com.valritor.android.customer.CreateCustomerActivity
import com.valritor.android.customer.CustomerRepository
import com.valritor.android.customer.CustomerViewModel
import com.valritor.android.enquiries.CartRepository
import com.valritor.android.repo.SearchMetaRepository
import com.valritor.android.enquiries.StoreRepository
import com.valritor.android.enquiries.logging.ErrorLogger
import com.valritor.android.merchant.customer_addition.CustomerV2
import com.valritor.android.models.Order
import com.valritor.android.models.PaymentMode
import com.valritor.android.models.SearchMeta
import com.valritor.android.models.SearchOrderCustomerMeta
import com.valritor.android.search.SearchNavigator
import com.valritor.android.store.events.AddItemBottomSheet
import com.valritor.android.uiComponents.CleanupHelper
import com.valritor.android.uiComponents.InputFieldHelper
import com.valritor.android.uiComponents.InputFieldType
import com.google.android.material.textfield.TextInputLayout
import java.util.Collections

/**
 * Serves as its own item listener for AddItemBottomSheet and as the PaymentLinkListener for
 * ProductItemAdapter, so every add, update and remove comes back here to keep the totals right.
 */
class ManualOrderActivity : AppCompatActivity(), AddItemBottomSheet.AddItemListener,
    PaymentLinkListener {
    lateinit var orderViewModel: OrderViewModel
    lateinit var paymentLinksViewModel: PaymentLinksViewModel
    /**
     * Holds "paymentLink", "editLink", "manualOrder" or empty. It picks the toolbar title, the
     * cards that are shown and the save branch in submitOrderInternal.
     */
    private var mode = ""
    /**
     * Index into the repository's payment-link list, used by loadEditLink in "editLink" mode; -1
     * when the intent gives none.
     */
    var position: Int = -1
    private val searchViewModel by lazy {SearchMetaRepository.companion.getInstance()}
    val paymentLinkRepository by lazy {PaymentLinkRepository.get()}
    private val cartRepository by lazy {CartRepository.get()}
    val storeViewModel by lazy {StoreRepository.get()}
    val analytics by lazy {AnalyticsTracker.getInstance()}
    private val customerRepository by lazy { CustomerRepository() }
    var paymentLink = PaymentLink()
    /**
     * The order being built. Its items list is the same list object the product adapter holds, so
     * the adapter's removals change it directly.
     */
    var order = Order()
    private val customerViewModel by viewModels<CustomerViewModel>()

    /**
     * Row heights in dp for the customer and address dropdowns; the number of rows is multiplied
     * by one of these to size the dropdown.
     */
    private val customerItemHeight = 60
    private val addressItemHeight = 64
    /**
     * Set by every item change; setupFromIntent only calls setupAddressSearch while this is still
     * false.
     */
    private var itemsChanged = false
    private var customerId = ""
    var taxRate = 0.0
    /**
     * In "editLink" mode, true makes the save wrap the order in a new PaymentLink instead of
     * changing the one it was loaded from.
     */
    private var isDuplicate = false
    private var customerName = ""
    private var customerPhone = ""
    private var paymentType = PaymentMode.MANUAL
    /**
     * True when a saved address was picked from the dropdown; submitOrderInternal then uses
     * selectedAddress and skips the typed address fields.
     */
    private var addressSelected = false
    private var selectedAddress:Order.OrderAddress? = null
    private val customerStore by lazy { DeliveryAddressStore.getInstance() }
    lateinit var customerAddressInputHelper: InputFieldHelper
    lateinit var customerPinInputHelper: InputFieldHelper
    lateinit var customerStateInputHelper: InputFieldHelper
    lateinit var customerCityInputHelper: InputFieldHelper
    /**
     * Rebuilt on every search result: cleared, filled by collectSearchCustomers, then handed to a
     * new CustomerSearchAdapter.
     */
    private var searchCustomers = mutableListOf<SearchOrderCustomerMeta>()
    /**
     * Always ends with a "NEW_ADDRESS" entry that opens the add-address screen; the customer's
     * saved addresses, if any, come before it.
     */
    private val addressList:MutableList<Order.OrderAddress> = mutableListOf()
    lateinit var adapter: ProductItemAdapter
    private val cleanupHelper: CleanupHelper by lazy { CleanupHelper.get() }
    /**
     * Appends one entry per meta key, storing that key as the orderId, then keeps only entries
     * whose customerMeta has a userId and drops later entries with a userId seen before. Every
     * meta value must be a SearchOrderCustomerMeta, or the cast throws.
     */
    private fun collectSearchCustomers(data:List<SearchMeta>){
        data.forEach{ searchMeta->
            for(key in searchMeta.meta.keys){
                ErrorLogger.log("$key ${searchMeta.meta[key]}")
                val orderCustomerMeta = searchMeta.meta[key] as SearchOrderCustomerMeta
                orderCustomerMeta.orderId = key
                searchCustomers.add(orderCustomerMeta)
            }
        }
        //Keep only customers that have a user id
        val searchCustomers1 = searchCustomers.filter { item-> item.customerMeta.containsKey("userId") }
        //Remove customers who have same ids
        searchCustomers1?.let {
            // Example: entries with userIds A, B, A and one with none end as two entries, A and B,
            // with the first A kept.
            searchCustomers = it.distinctBy { it.customerMeta["userId"] }.toMutableList()
        }
    }


    /**
     * Set from the chosen search entry and passed to fetchCustomer. They also name the customer
     * handed to the add-address screen.
     */
    private var selectedPhone = ""
    private var selectedName = ""
    /**
     * Loads the customer for customerId, selectedPhone and selectedName, then swaps the search
     * field for the customer card and address picker. If nothing is found, a CustomerV2 is built
     * from the selected name and phone and the customer id is cleared, so only "NEW_ADDRESS" is
     * offered.
     */
    private fun observeCustomer(){
        customerViewModel.fetchOrCreateCustomerForManualOrder(customerId,selectedName,selectedPhone).observe(this){c->
            hide(findViewById<ProgressBar>(R.id.progressBar))
            if(c!= null){
                customerId = c.id ?: ""
                hide(findViewById<TextInputLayout>(R.id.customerSearchLayout),findViewById<TextView>(R.id.searchCustomerText),findViewById<TextView>(R.id.searchCustomerTextHint))
                show(findViewById<TextInputLayout>(R.id.customerAddressSearchLayout))

                bindCustomer(c)
                addressList.clear()
                if(c?.addresses?.isNotEmpty() == true){
                    addressList.addAll(c.addresses!!)
                }
                // Added last so that "add new address" is always the final dropdown row.
                addressList.add(Order.OrderAddress(address = "NEW_ADDRESS"))
                val addressAutoCompleteText = findViewById<AutoCompleteTextView>(R.id.addressAutoCompleteText)
                // Unlike the other paths, no cap here: three saved addresses plus NEW_ADDRESS give
                // a height of 4 times dpToPx(64).
                addressAutoCompleteText.dropDownHeight = addressList.size* ViewUtils.dpToPx(addressItemHeight)
            }else{
                // Leaves the id empty, so a later save goes ahead without a stored customer id.
                customerId = ""
                val c = CustomerV2(name = selectedName, phone = selectedPhone);
                hide(findViewById<TextInputLayout>(R.id.customerSearchLayout),findViewById<TextView>(R.id.searchCustomerText),findViewById<TextView>(R.id.searchCustomerTextHint))
                show(findViewById<TextInputLayout>(R.id.customerAddressSearchLayout))
                bindCustomer(c)
                addressList.clear()
                addressList.add(Order.OrderAddress(address = "NEW_ADDRESS"))
                val addressAutoCompleteText = findViewById<AutoCompleteTextView>(R.id.addressAutoCompleteText)
                addressAutoCompleteText.dropDownHeight = addressList.size* ViewUtils.dpToPx(addressItemHeight)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manual_order)
        // The view models must exist before setupFromIntent, because the click handlers it wires
        // call orderViewModel and paymentLinksViewModel.
        orderViewModel = ViewModelProvider(this).get(OrderViewModel::class.java)
        paymentLinksViewModel = ViewModelProvider(this).get(PaymentLinksViewModel::class.java)
        // Runs before setupToolbar because it reads mode, which the toolbar title depends on.
        setupFromIntent()
        setupToolbar()
        // Fires whenever the delivery-address store publishes, for example after the add-address
        // screen saves, and refetches the customer so the new address shows in the dropdown.
        customerStore.addressLiveData.observe(this){ info ->
            observeCustomer()
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Runs the shared cleanup that the product adapter feeds with removed items.
        cleanupHelper.cleanup()
    }




    /**
     * Installs the toolbar as the action bar, titles it by mode, makes the navigation icon act as
     * back and tints that icon white.
     */
    fun setupToolbar() {
        val myToolbar = findViewById<Toolbar>(R.id.toolbarLayout)
        show(myToolbar)
        setSupportActionBar(myToolbar)
        supportActionBar?.show()
        // Only "paymentLink" gets the link title; "editLink" and "manualOrder" both show "Add
        // order".
        supportActionBar?.title = if(mode == "paymentLink") "New payment link" else "Add order"
        supportActionBar?.subtitle = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        myToolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        val navigationToolbar = findViewById<Toolbar>(R.id.toolbarLayout)
        val navigationIcon: Drawable? = navigationToolbar?.getNavigationIcon()
        navigationIcon?.let {
            ViewUtils.tintDrawable(it, this, R.color.freshchat_white)
        }
    }

    /**
     * Reads the mode, position and duplicate flag, shows or hides the customer and payment cards,
     * and wires the buttons, the product list and the price watchers. It returns early when there
     * is no current store, and then everything after that point is left unwired.
     */
    private fun setupFromIntent() {

        mode = intent.getStringExtra("mode") ?: ""
        position = intent.getIntExtra("position", -1)
        isDuplicate = intent.getBooleanExtra("duplicate", false)
        val manualPaymentType = findViewById<RadioButton>(R.id.directPaymentRadio)
        val codPaymentType = findViewById<RadioButton>(R.id.codRadio)
        manualPaymentType.setOnClickListener(paymentTypeClickListener)
        codPaymentType.setOnClickListener(paymentTypeClickListener)
        val totalText = findViewById<TextView>(R.id.totalText)
        // Link modes have no customer or payment choice, so both cards are hidden and the address
        // search is never set up.
        if (mode == "paymentLink" || mode == "editLink") {
            hide(findViewById<CardView>(R.id.customerDetailsCard), findViewById<CardView>(R.id.paymentCard))
        } else {
            show(findViewById<CardView>(R.id.customerDetailsCard))
            if(!itemsChanged){
                setupAddressSearch()

            }
        }
        if (mode == "paymentLink") {
            val saveButton = findViewById<AppCompatButton>(R.id.saveButton)
            saveButton.text = "Save link"
        } else if (mode == "editLink") {
            val saveButton = findViewById<AppCompatButton>(R.id.saveButton)
            saveButton.text = "Save link"
        }
        // Needed by placeOrder below; without a store the rest of the screen setup is skipped.
        val store = storeViewModel.currentStore() ?: return
        val taxRateEditText = findViewById<EditText>(R.id.taxRateInput)
        taxRateEditText.filters = arrayOf(NumberInputFilter())
        val placeOrderButton = findViewById<AppCompatButton>(R.id.placeOrderButton)
        placeOrderButton.setOnClickListener {
            orderViewModel.showAddItemSheet(this, store, this)
        }
        val addItemButton = findViewById<AppCompatButton>(R.id.addItemButton)
        addItemButton.setOnClickListener {
            // Each tap makes a new sheet; its chosen item comes back through onItemAdded.
            val addItemBottomSheet = AddItemBottomSheet()
            addItemBottomSheet.setListener(this)
            addItemBottomSheet.show(supportFragmentManager, "addOrderBottomSheet")
        }
        // Built on order.items itself, not a copy, so changes made by the adapter show up in
        // order.items at once.
        adapter = ProductItemAdapter(
            this,
            order.items as MutableList<Order.OrderItem>,
            "",
            this
        ).apply { productListCallback = this@ManualOrderActivity }
        val productList = findViewById<RecyclerView>(R.id.productsRecyclerView)
        productList.adapter = adapter
        productList.layoutManager = LinearLayoutManager(this)
        totalText.text =
            "₹${order.total ?: 0.0}"
        // Loads after the default adapter is in place. When the links arrive, both the order and
        // the adapter are replaced.
        if (mode == "editLink") {
            loadEditLink()
        }
        // Attached after loadEditLink so that the saved charges it writes into the fields later
        // also flow through these watchers into the totals.
        attachPriceWatchers()
        findViewById<AppCompatButton>(R.id.saveButton).setOnClickListener {
            submitOrderInternal()
        }
    }

    /**
     * Shared by both radio buttons. It records the mode only for the button that is now checked;
     * submitOrderInternal lowercases it into order.paymentMode.
     */
    private val paymentTypeClickListener = View.OnClickListener { v ->
        if (v is RadioButton) {
            val checked = v.isChecked
            when (v.id) {
                R.id.codRadio -> if (checked) {
                    paymentType = PaymentMode.COD
                }
                R.id.directPaymentRadio -> if (checked) {
                    paymentType = PaymentMode.MANUAL
                }
            }
        }
    }

    /**
     * Adds each item's subtotal plus tax, using the item's own tax percent when it is non-null and
     * non-zero and the screen-wide taxRate otherwise. Shipping is then added to order.total, and
     * the other charges are added only to the displayed figure.
     */
    private fun recalculateTotals() {
        var taxTotal = 0.0
        var total = 0.0
        for (item in order.items) {
            val itemTotal = item.price * item.quantity
            // Example: price 100, quantity 2, tax 5 gives 200 + 10 = 210; a second item at price
            // 50, quantity 1, no own tax, with taxRate 18, gives 50 + 9 = 59. Tax is 19 and the
            // total is 269.
            if (item.tax != null && item.tax != 0.0) {
                total += itemTotal + (item.tax!! * itemTotal * 0.01)
                taxTotal += item.tax!! * itemTotal * 0.01
            } else {
                total += itemTotal + (taxRate * itemTotal * 0.01)
                taxTotal += taxRate * itemTotal * 0.01
            }
        }
        order.tax = taxTotal
        // Continuing the example with shipping 40, order.total becomes 309.
        order.total = (total + (order.shippingCost ?: 0.0))
        // With other charges of 10 the label shows ₹319.0; adjustedAmount is never stored in
        // order.total.
        findViewById<TextView>(R.id.totalText).text =
            "₹${(order.total ?: 0.0) + (order.adjustedAmount?.toDouble() ?: 0.0)}"

    }


    /**
     * Called by the item menu when an item is edited; position must be a valid index into
     * order.items.
     */
    override fun onItemUpdated(position: Int, item: Order.OrderItem) {
        (order.items as MutableList<Order.OrderItem>)[position] = item
        itemsChanged = true
        recalculateTotals()
        adapter.notifyItemChanged(position)
    }

    override fun onSelected(position: Int) {
        if(order.items.size < position){
            (order.items as MutableList<Order.OrderItem>).removeAt(position)
            adapter.notifyItemRemoved(position)
        }
        itemsChanged = true
        // By the time this runs, the adapter's remove action has already taken the item out of the
        // shared list, so the totals reflect the removal.
        recalculateTotals()
    }

    /**
     * Items come from the add-item bottom sheet and are appended at the end of the list.
     */
    override fun onItemAdded(item: Order.OrderItem) {
        (order.items as MutableList<Order.OrderItem>).add(item)
        itemsChanged = true
        recalculateTotals()
        // Starts the refresh at the index of the new last item.
        adapter.notifyItemRangeChanged(order.items.size-1, adapter.itemCount)
    }

    /**
     * Shows order items as rows with name, "quantity x price", the price including tax, and
     * optional colour and type variants. It supports drag-reordering through ItemMoveListener and
     * removal through the row menu.
     */
    class ProductItemAdapter(
        val context: AppCompatActivity,
        private val itemList: MutableList<Order.OrderItem>,
        private val status: String = "",
        private val listener: AddItemBottomSheet.AddItemListener? = null
    ) : RecyclerView.Adapter<ProductItemAdapter.ProductViewHolder>(), ItemMoveListener {
        /**
         * Must be assigned right after construction, as the activity does with apply, before any
         * row's remove action runs.
         */
        lateinit var productListCallback: PaymentLinkListener
        /**
         * Collects removed products as CatalogItems; the activity's onDestroy runs the same
         * helper's cleanup.
         */
        private val storeHelper: CleanupHelper by lazy { CleanupHelper.get() }

        class ProductViewHolder(private val view: View) : RecyclerView.ViewHolder(view)

        override fun getItemCount(): Int = itemList.size
        override fun onItemDismissed(position: Int) {
        }

        /**
         * Moves one item by swapping it with each neighbour in turn. Example: from 1 to 3 swaps
         * indices 1 and 2, then 2 and 3, so the item ends at 3 and the two it passed shift up by
         * one.
         */
        override fun onItemMoved(fromPosition: Int, toPosition: Int) {
            if (fromPosition < toPosition) {
                for (i in fromPosition until toPosition) {
                    Collections.swap(itemList, i, i + 1)
                }
            } else {
                var i = fromPosition
                while (i > toPosition) {
                    Collections.swap(itemList, i, i - 1)
                    i--
                }
            }
            notifyItemMoved(fromPosition, toPosition)
        }

        override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
            val itemView = holder.itemView
            val item: Order.OrderItem = itemList[position]
            // Gets the activity's OrderViewModel, the same instance the activity holds, which
            // provides the row menu.
            val vm = ViewModelProvider(context).get(OrderViewModel::class.java)
            val name: TextView = itemView.findViewById(R.id.name)
            val priceText: TextView = itemView.findViewById(R.id.quantity)
            val price: TextView = itemView.findViewById(R.id.price)
            val threeDots = itemView.findViewById<ImageView>(R.id.threeDots)
            val dragIcon = itemView.findViewById<ImageView>(R.id.dragImage)
            val colorVariant = itemView.findViewById<CardView>(R.id.colorVariant)
            val customVariant = itemView.findViewById<TextView>(R.id.customVariant)
            name.text = item?.name
            priceText.text = item?.quantity.toString() + " x " + item?.price.toString()
            // Example: quantity 2, price 100, tax 5 shows ₹ plus the formatted 210. Unlike
            // recalculateTotals, a missing tax counts as 0 here and the screen-wide rate is not
            // applied.
            price.text = "₹${ViewUtils.formatAmount(
                (item.quantity * item.price) + ((item.tax ?: 0.0) * (item.quantity * item.price) * 0.01)
            )}"
            // The activity always passes an empty status, so here the menu and drag handle stay
            // visible.
            if (status == "PENDING" || status == "COMPLETED") {
                hide(threeDots, dragIcon)
            }
            if (item?.colorVariant != null && item?.colorVariant?.isNotEmpty() == true) {
                show(colorVariant)
                // The colour variant string is read as a decimal colour int.
                colorVariant.setCardBackgroundColor(ColorStateList.valueOf(item?.colorVariant.toString().toInt()))
            }
            if (item?.typeVariant != null && item?.typeVariant?.isNotEmpty() == true) {
                show(customVariant)
                customVariant.text = item.typeVariant
            }
            // The menu needs a non-null listener for edits; the trailing lambda is the remove
            // action.
            threeDots.setOnClickListener {
                vm.showItemOptionMenu(
                    context,
                    position,
                    item,
                    threeDots,
                    itemView,
                    threeDots,
                    listener!!
                ) {
                    // Keeps the removed item so it can be registered for cleanup after it is gone
                    // from the list.
                    val rem=itemList.get(position)
                    itemList.removeAt(position)
                    storeHelper.addToCleanup(CatalogItem(id = rem.productId, name = rem.name, brand =  "", isSelected = false))
                    notifyItemRemoved(position)
                    notifyItemRangeChanged(position, itemCount)
                    // Tells the activity after the list is already changed, so its totals are
                    // computed without this item.
                    productListCallback.onSelected(position)
                }
            }
        }

        /**
         * Each row is inflated from payment_order_item without attaching it to the parent, as
         * RecyclerView requires.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
            val rowView = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.payment_order_item, parent, false)
            return ProductViewHolder(rowView)
        }
    }

    /**
     * Shows or hides the four typed-address blocks together; they are hidden when a saved address
     * is chosen or the customer is cleared.
     */
    private fun setAddressFieldsVisibility(hidden: Boolean) {
        val addressLayout = findViewById<ConstraintLayout>(R.id.customerAddressLayout)
        val pinLayout = findViewById<ConstraintLayout>(R.id.customerPinLayout)
        val stateLayout = findViewById<ConstraintLayout>(R.id.customerStateLayout)
        val cityLayout = findViewById<ConstraintLayout>(R.id.customerCityLayout)
        if (hidden) {
            hide(addressLayout,cityLayout,pinLayout,stateLayout)
        } else {
            show(addressLayout,cityLayout,pinLayout,stateLayout)
        }
    }

    /**
     * Fills the customer card with name, phone and initials, and stores the name and phone that
     * submitOrderInternal checks. It also sets up the card's menu.
     */
    private fun bindCustomer(customer: CustomerV2) {
        val displayMenu = MutableLiveData<Unit>()
        val customerSearchLayout = findViewById<TextInputLayout>(R.id.customerSearchLayout)
        val customerDetailsLayoutCard = findViewById<ConstraintLayout>(R.id.customerDetailsLayoutCard)
        val staffInitialsCard = findViewById<CardView>(R.id.staffInitialsCard)
        val header = findViewById<TextView>(R.id.header)
        val desc = findViewById<TextView>(R.id.description)
        val initials = findViewById<TextView>(R.id.initialsText)
        val menu = findViewById<ImageView>(R.id.threeDots)
        val addressSearchLayout = findViewById<TextInputLayout>(R.id.customerAddressSearchLayout)
        // showStaffMenu posts to displayMenu; each post clears the customer, as the observer below
        // does.
        menu.setOnClickListener {
            orderViewModel.showStaffMenu(
                this,
                menu,
                displayMenu)
        }
        // Clears the chosen customer and returns to the customer search
        displayMenu.observe(this){ menuItem ->
            hide(customerDetailsLayoutCard,addressSearchLayout)
            initials.text = ""
            header.text = ""
            desc.text = ""
            show(customerSearchLayout,findViewById<TextView>(R.id.searchCustomerText),findViewById<TextView>(R.id.searchCustomerTextHint))
            addressList.clear()
            addressList.add(Order.OrderAddress("NEW_ADDRESS"))
            setAddressFieldsVisibility(true)

            val addressAutoCompleteText = findViewById<AutoCompleteTextView>(R.id.addressAutoCompleteText)
            addressAutoCompleteText.dropDownHeight = if(addressList.size>4) ViewUtils.dpToPx(addressItemHeight)*4 else addressList.size* ViewUtils.dpToPx(addressItemHeight)
        }
        show(customerDetailsLayoutCard)
        staffInitialsCard.background =
            ContextCompat.getDrawable(this, R.drawable.circle_background_uibrandlight5)
        initials.setTextColor(ContextCompat.getColor(this, R.color.textBrand))
        // Takes up to two words and capitalises their first letters. Example: "asha devi kumar"
        // gives "AD"; empty words from double spaces add nothing.
        val i = customer.name.split(" ").take(2).joinToString("") { if (it.isNotEmpty()) it[0].toString().capitalize() else "" }
        initials.text = i
        header.text = customer.name
        desc.text = customer?.phone
        // These, not the card's text, are what the save check reads.
        customerName = customer.name;
        customerPhone = customer.phone;
    }

    /**
     * Wires customer search, customer selection, address selection and the four typed-address
     * helpers. It runs only in modes that show the customer card, so the helpers are initialised
     * only there, and only "manualOrder" saving reads them.
     */
    private fun setupAddressSearch() {
        val addressSearchLayout = findViewById<TextInputLayout>(R.id.customerAddressSearchLayout)
        val addressAutoCompleteText = findViewById<AutoCompleteTextView>(R.id.addressAutoCompleteText)
        val mLD = MutableLiveData<Int>()
        val searchAutoCompleteText = findViewById<AutoCompleteTextView>(R.id.searchAutoCompleteText)
        val searchInputLayout = findViewById<TextInputLayout>(R.id.customerSearchLayout)
        hide(addressSearchLayout)
        // Each result set replaces the list and the adapter; a null result leaves an empty
        // adapter.
        searchViewModel.observeCustomers().observe(this){ data->
            searchCustomers.clear()
            if(data != null){
                collectSearchCustomers(data)
            }
            // The adapter reports its row count through mLD.
            val customerSearchAdapter = CustomerSearchAdapter(this,mLD,searchCustomers)
            searchAutoCompleteText.setAdapter(customerSearchAdapter)
        }
        mLD.observe(this){
            // Caps the customer dropdown at six rows: nine results give 6 times dpToPx(60).
            searchAutoCompleteText.dropDownHeight = if(it>6) ViewUtils.dpToPx(customerItemHeight)*6 else it* ViewUtils.dpToPx(customerItemHeight)
        }

        searchAutoCompleteText.setOnItemClickListener{ adapterView, view, i, l ->
            val customerString = searchAutoCompleteText.text.toString()
            // The "NEW" entry opens customer creation; its result comes back in onActivityResult
            // under request code 100.
            if (customerString == "NEW") {
                customerId = ""
                searchAutoCompleteText.setText("")
                show(searchInputLayout)
                startActivityForResult(Intent(this,CreateCustomerActivity::class.java).putExtra("isFromManualOrder",true),100)
            } else {
                show(findViewById<ProgressBar>(R.id.progressBar))
                searchAutoCompleteText.setText("")
                // Any other entry's text must hold id, phone and name joined by "/-/", in that
                // order; fewer parts throw here.
                val arr = customerString.split("/-/")
                customerId = arr[0]
                selectedPhone = arr[1]
                selectedName = arr[2]
                // Shows the progress bar first; observeCustomer hides it when the fetch answers.
                observeCustomer()
            }
        }

        addressAutoCompleteText.setAdapter(AddressAdapter(this,addressList))
        // The address field only opens as a dropdown, through the click on its layout below, and
        // cannot be typed into.
        addressAutoCompleteText.isFocusableInTouchMode = false

        addressAutoCompleteText.setOnItemClickListener { adapterView, view, i: Int, l: Long ->
            if (addressAutoCompleteText.text.toString().contains("NEW_ADDRESS")) {
                hide(addressSearchLayout)
                addressAutoCompleteText.setText("")
                addressSelected = false
                selectedAddress = null
                // Hands the current customer to the shared store before opening the add-address
                // screen. When that store later publishes, onCreate's observer refetches the
                // customer.
                customerStore.setCustomer(CustomerV2(id = customerId, phone = selectedPhone, name = selectedName))
                SearchNavigator.navigate(this, Screen.ADD_ADDRESS)
            } else {
                addressSelected = true
                setAddressFieldsVisibility(true)
                // A saved address was picked, so the typed fields are hidden and the chosen entry
                // is what gets saved.
                selectedAddress = adapterView.getItemAtPosition(i) as Order.OrderAddress
            }
        }

        addressSearchLayout.setOnClickListener{ addressAutoCompleteText.showDropDown()}

        // These four helpers back the typed address. Their isValid and value are read in
        // submitOrderInternal when no saved address is selected.
        customerAddressInputHelper = InputFieldHelper(
            this,
            findViewById<ConstraintLayout>(R.id.customerAddressLayout),
            fieldName = "Address",
            maxLines = 5
        )

        customerAddressInputHelper.setup()

        customerPinInputHelper = InputFieldHelper(
            this,
            findViewById<ConstraintLayout>(R.id.customerPinLayout),
            fieldName = "Pin code",
            isNumeric = true,
            fieldType = InputFieldType.PIN_CODE,
        )

        customerPinInputHelper.setup()

        customerStateInputHelper = InputFieldHelper(
            this,
            findViewById<ConstraintLayout>(R.id.customerStateLayout),
            fieldName = "State",
        )

        customerStateInputHelper.setup()

        customerCityInputHelper = InputFieldHelper(
            this,
            findViewById<ConstraintLayout>(R.id.customerCityLayout),
            fieldName = "City",
        )

        customerCityInputHelper.setup()

    }

    /**
     * Replaces the order with the link's order at the given position, rebuilds the adapter on that
     * order's items and fills the charge fields from it.
     */
    private fun loadEditLink() {
        paymentLinkRepository.observe(PaymentLinksRepository.getBaseUrl()).observe(this) { paymentLinks ->
            if (paymentLinks != null) {
                // position must be within the list; the -1 default is not checked here.
                paymentLink = paymentLinks[position]
                // Builds a new mutable list of item copies, so list changes on this screen do not
                // touch the link's own list until it is saved.
                this.order =
                    paymentLink.order!!.copy(items = paymentLink.order!!.items.map { it.copy() }
                        .toMutableList())
                // A new adapter is needed because the old one holds the previous order's item
                // list.
                this.adapter =
                    ProductItemAdapter(
                        this,
                        order.items as MutableList<Order.OrderItem>,
                        "",
                        this
                    ).apply { productListCallback = this@ManualOrderActivity }
                val productList = findViewById<RecyclerView>(R.id.productsRecyclerView)
                productList.adapter = adapter
                productList.layoutManager = LinearLayoutManager(this)
                // The tax field takes the rate recalculateTotals applies to items without their
                // own tax, derived back from the stored tax amount before the watchers below
                // rewrite it: 45.0 on 250.0 gives 18.0.
                var ownTax = 0.0
                var rateBase = 0.0
                for (item in order.items) {
                    val itemTotal = item.price * item.quantity
                    if (item.tax != null && item.tax != 0.0) ownTax += item.tax!! * itemTotal * 0.01
                    else rateBase += itemTotal
                }
                val rate = if (rateBase != 0.0) ((order.tax ?: 0.0) - ownTax) * 100 / rateBase else 0.0
                // Setting these texts fires the price watchers, which recompute the totals for the
                // loaded order.
                findViewById<EditText>(R.id.shippingChargeInput).setText((order.shippingCost ?: 0.0).toString())
                findViewById<EditText>(R.id.taxRateInput).setText(rate.toString())
                findViewById<EditText>(R.id.otherChargesInput).setText((order.adjustedAmount ?: 0.0).toString())
                findViewById<EditText>(R.id.otherChargesText).setText(paymentLink.order?.adjustmentReason)
            }
        }
    }

    /**
     * Keeps order.shippingCost, taxRate and order.adjustedAmount in step with their fields,
     * recalculating after every edit. Empty or unparsable text counts as zero.
     */
    private fun attachPriceWatchers() {
        val shippingEditText = findViewById<EditText>(R.id.shippingChargeInput)
        shippingEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                order.shippingCost = 0.0;
                // Parsed as a decimal, so "40.5" gives 40.5 and "abc" gives 0.0.
                order.shippingCost =
                    if (findViewById<EditText>(R.id.shippingChargeInput).text.isNullOrEmpty()) 0.0
                    else findViewById<EditText>(R.id.shippingChargeInput).text.toString()
                        .toDoubleOrNull() ?: 0.0
                recalculateTotals()
            }
        })

        findViewById<EditText>(R.id.taxRateInput).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                order.tax = 0.0
                // Only sets the default rate; recalculateTotals then rebuilds order.tax from the
                // items.
                taxRate = if (findViewById<EditText>(R.id.taxRateInput).text.isNullOrEmpty()) 0.0
                else findViewById<EditText>(R.id.taxRateInput).text.toString().toDoubleOrNull()
                    ?: 0.0
                recalculateTotals()
            }
        })

        findViewById<EditText>(R.id.otherChargesInput).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                order.adjustedAmount = 0
                // Parsed as a whole number, so "12.5" becomes 0.
                order.adjustedAmount =
                    if (findViewById<EditText>(R.id.otherChargesInput).text.isNullOrEmpty()) 0
                    else findViewById<EditText>(R.id.otherChargesInput).text.toString().toIntOrNull() ?: 0
                recalculateTotals()
            }
        })
    }

    /**
     * Stores the other-charges reason and requires at least one item. It then saves according to
     * mode: a manual order, an edited or duplicated link, or a new link. An empty or unknown mode
     * saves nothing.
     */
    private fun submitOrderInternal() {
        // An empty reason is stored as null, not as an empty string.
        order.adjustmentReason = if (findViewById<EditText>(R.id.otherChargesText).text.isNullOrEmpty()) null
        else findViewById<EditText>(R.id.otherChargesText).text.toString()
        if (order.items.isNullOrEmpty()) {
            showToast(this, "Please add some products first")
            return
        }
        if (!findViewById<EditText>(R.id.otherChargesInput).text.isNullOrEmpty() && (order.adjustedAmount ?: 0) != 0 && order.adjustmentReason == null) {
            showToast(this, "Please add other charges text")
            return
        }
        when (mode) {
            "manualOrder" -> {
                // With a saved address, only name, phone and that address are needed. Otherwise,
                // all four typed-address helpers must also be valid.
                var canProceed =
                    if (addressSelected) customerName.isNotEmpty() && customerPhone.isNotEmpty() && selectedAddress != null else customerName.isNotEmpty() && customerAddressInputHelper.isValid() && customerPhone.isNotEmpty() && customerPinInputHelper.isValid() && customerCityInputHelper.isValid() && customerStateInputHelper.isValid()
                if (canProceed) {
                    order.customerName = customerName
                    order.phoneNumber = customerPhone
                    order.type = PaymentMode.MANUAL
                    // For example COD is saved as "cod".
                    order.paymentMode = paymentType.toString().lowercase()
                    // The saved-address path copies its address text and object as they are; the
                    // typed path builds a new OrderAddress from the four fields.
                    if (addressSelected) {
                        order.customerAddress = selectedAddress?.address
                        order.address = selectedAddress
                    } else {
                        order.customerAddress = customerAddressInputHelper.value()
                        order.address = Order.OrderAddress().apply {
                            pinCode = customerPinInputHelper.value()
                            address = customerAddressInputHelper.value()
                            city = customerCityInputHelper.value()
                            state = customerStateInputHelper.value()
                        }
                    }

                } else {
                    showToast(this, "Please fill in all the fields")
                    return
                }
                // Passes addressSelected so the view model can tell a saved address from a newly
                // typed one.
                orderViewModel.saveOrder(this, customerId, order, addressSelected)
                analytics.trackServiceOperation(this, "use", "manualorder", "save", "")

            }
            "editLink" -> {
                // A duplicate gets a new PaymentLink around the edited order, and the link it was
                // loaded from is left unchanged.
                if (isDuplicate) {
                    paymentLink = PaymentLink(order = order)
                } else {
                    paymentLink.order = order
                }
                paymentLinksViewModel.savePaymentLink(paymentLink, this)
                analytics.trackServiceOperation(this, "use", "paymentlink", "edit", "")
            }
            "paymentLink" -> {
                // A new link always wraps the current order; the same update call serves new and
                // edited links.
                val link = PaymentLink(order = order)
                paymentLinksViewModel.savePaymentLink(link, this)
                analytics.trackServiceOperation(this, "use", "paymentlink", "save", "")
            }
        }
    }

    /**
     * Handles the result of CreateCustomerActivity: binds the new customer from the "name",
     * "number" and "id" extras and offers only the "add new address" entry.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if(data == null){
                return;
            }
            // Built from the returned extras rather than fetched, so the new customer starts with
            // no saved addresses.
            val c = CustomerV2()
            c.name = data.getStringExtra("name") ?: ""
            c.phone = data.getStringExtra("number") ?: ""
            customerId = data.getStringExtra("id") ?: ""
            hide(findViewById<TextInputLayout>(R.id.customerSearchLayout),findViewById<TextView>(R.id.searchCustomerText),findViewById<TextView>(R.id.searchCustomerTextHint))
            show(findViewById<TextInputLayout>(R.id.customerAddressSearchLayout))
            bindCustomer(c)
            addressList.clear()
            addressList.add(Order.OrderAddress("NEW_ADDRESS"))
            val addressAutoCompleteText = findViewById<AutoCompleteTextView>(R.id.addressAutoCompleteText)
            // One entry gives a height of one address row; the cap of four rows matters only for
            // longer lists.
            addressAutoCompleteText.dropDownHeight = if(addressList.size>4) ViewUtils.dpToPx(addressItemHeight)*4 else addressList.size* ViewUtils.dpToPx(addressItemHeight)
        }
        // Passes every result on, including other request codes and cancelled results.
        super.onActivityResult(requestCode, resultCode, data)
    }
}
