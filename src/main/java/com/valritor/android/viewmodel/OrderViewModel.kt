/*
 * Backs the order screens. It holds one order in a lateinit field and derives from it display
 * text, status colours, a rounded total, a profit margin and a tax rate. Other methods take an
 * order as a parameter and write it through the lazily obtained order repository on the IO
 * dispatcher. The menu methods launch on the main dispatcher, build a MenuPopup from copies of the
 * option lists declared near the end of the class, suspend on awaitSelection and then open a
 * sheet, a dialog or a callback for the chosen action. saveOrder creates a new order and publishes
 * it on the React Native bridge LiveData, and the two observe methods relay those LiveData values
 * to a React Native Callback. The held order must be set through loadOrder or the field before any
 * method reads it, and refresh should follow so the margin and tax rate match it.
 */
package com.valritor.android.viewmodel

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.preference.Preference
import com.valritor.android.GeneralBottomSheetInputFragment
import com.valritor.android.OrderStatusBottomSheet as MenuOption
import com.valritor.android.NewOrdersActivity
import com.valritor.android.PhoneNumberSelectionBottomSheet
import com.valritor.android.R
import com.valritor.android.common.ActivityLauncher
import com.valritor.android.common.firebase.FirebaseSession
import com.valritor.android.common.observeOnce
import com.valritor.android.common.ui.dismissSafely
import com.valritor.android.common.ui.showCustomConfirmationDialog
import com.valritor.android.common.ui.showProgressDialog
import com.valritor.android.common.ui.showSnackBar
import com.valritor.android.customer.CustomerViewModel
import com.valritor.android.menu.MenuPopup
import com.valritor.android.menu.PopupPosition
import com.valritor.android.merchant.customer_addition.CustomerV2
import com.valritor.android.models.Catalog
import com.valritor.android.models.Meta
import com.valritor.android.models.Order
import com.valritor.android.models.Store
import com.valritor.android.models.user.ROLE_TYPE
import com.valritor.android.options.BottomSheetOption
import com.valritor.android.options.CatalogMenuAction
import com.valritor.android.options.ItemAction
import com.valritor.android.options.ProductPickerHelper
import com.valritor.android.store.actions.AddOrderBottomSheet
import com.valritor.android.store.runAction
import com.facebook.react.bridge.Callback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

class OrderViewModel : ViewModel() {
    /**
     * Actions behind the two WhatsApp popup entries in whatsappOptions; showEditWhatsappOptions
     * switches on them.
     */
    enum class OrderAction {
        CHANGE,
        ADD,
    }

    /**
     * Each dependency below is fetched from its provider on first use only, so constructing the
     * view model touches none of them.
     */
    private val analytics by lazy { AnalyticsProvider.getAnalytics() }
    private val orderRepository by lazy { OrderRepositoryFactory.getRepo() }
    private val hostHelper by lazy { CustomerManagerProvider.customerManager }
    /**
     * Public so callers can read the store; changeOrderStatus casts its getStore() result to
     * Store?.
     */
    val storeState by lazy { ConfigProvider.storeManagers }
    val userProfile by lazy { ProductServiceProvider.userService }
    /**
     * Read by the display, total, margin and status methods; reading it before assignment throws
     * UninitializedPropertyAccessException. Methods with their own order parameter shadow it and
     * leave it untouched.
     */
    lateinit var order: Order
    /**
     * Null until calculateProfitMargin finds both a nonzero remaining amount and a nonzero untaxed
     * cost; a later run that finds a zero keeps the previous value.
     */
    private var profitMargin: Double? = null
    private val reactNativeBridge by lazy { ReactNativeBridgeProvider.getInstance() }
    /**
     * The status is read once, when the lazy value is first built; later changes to order.status
     * do not reach this LiveData.
     */
    private val orderStatusText by lazy {
        val statusText = MutableLiveData<String>()
        statusText.value = "Status: " + order.status
        statusText
    }

    /**
     * Links the pay page, not the receipt, because buildPaymentUrl is called with isReceipt false.
     */
    fun composeOrderMessage(meta: Meta): String {
        return "Hello, Thanks for placing your order from " + meta.name + ".\n" +
            "Your order status is " + order.status + ".\n" +
            "You can track the order from " + buildPaymentUrl(meta, false)
    }

    /**
     * Appends /pay/receipt/ and the held order's id to meta.url() by default, or /pay/ and the id
     * when isReceipt is false.
     */
    fun buildPaymentUrl(
        meta: Meta,
        isReceipt: Boolean = true,
    ) = if (isReceipt) {
        "${meta.url()}/pay/receipt/${order.id}"
    } else {
        "${meta.url()}/pay/${order.id}"
    }

    /**
     * Creates a new order: the order parameter shadows the held field, so the held order is not
     * changed.
     */
    fun saveOrder(
        activity: AppCompatActivity,
        id: String,
        order: Order,
        skipCustomer: Boolean,
    ) {
        // Dismissed as soon as createOrder returns, whether or not it succeeded; the customer
        // address update below may still be pending then.
        val dialog =
            showProgressDialog(
                activity,
                "Please wait",
            )
        val customerViewModel = ViewModelProvider(activity).get(CustomerViewModel::class.java)
        // Formatted with the default locale: month without padding, two-digit day, four-digit year
        // and 24-hour time.
        order.date =
            SimpleDateFormat("M/dd/yyyy HH:mm:ss")
                .format(Date())
        // A UUID string begins with eight hex digits, so this uid is five hex characters.
        order.uid =
            UUID.randomUUID().toString().substring(0, 5)
        // Main dispatcher, because the observer registration, dialog and activity launch below are
        // UI work; createOrder is awaited as a suspend call.
        viewModelScope.launch(Dispatchers.Main) {
            val commandResult = orderRepository.createOrder(order)
            // Skipped when skipCustomer is set or id is empty. Otherwise it runs whether or not
            // createOrder succeeded, since it starts before the result is checked.
            if (!skipCustomer && id.isNotEmpty()) {
                customerViewModel.fetchOrCreateCustomerV2(order.userId, order.customerName, order.phoneNumber)
                    .observe(
                        activity,
                        Observer { customer: CustomerV2? ->
                            if (customer != null) {
                                // Requires order.address, and customer.userId below, to be
                                // non-null whenever a customer arrives, or the !! throws inside
                                // the observer. The whole address list, with the new entry
                                // appended, is written back.
                                customer.addresses.add(order.address!!)
                                customerViewModel.addAddress(customer.userId!!, customer.addresses)
                            }
                        },
                    )
            }
            dialog.dismissSafely()
            // This is published only when createOrder succeeded, so observers of
            // secondaryOrders fire on success alone.
            if (commandResult.isSuccess) {
                // This value is what observeAddOrderChange waits on.
                reactNativeBridge.secondaryOrders.value = order
                ActivityLauncher
                    .INSTANCE.launch(
                        activity, NewOrdersActivity::class.java, true,
                        -1, HashMap(), OrderIdIntentSetter(commandResult),
                    )
            } else {
                activity.showSnackBar("Issue in creating order")
            }
        }
    }

    /**
     * Launches the customer item menu on the main dispatcher; showStaffMenu opens the same menu.
     */
    fun bindOrderButton(
        activity: AppCompatActivity,
        button: ImageView,
        liveData: MutableLiveData<Unit>,
    ) {
        viewModelScope.launch(Dispatchers.Main) {
            showCustomerItemOptionMenu(button, activity, liveData)
        }
    }

    fun showEditWhatsappOptions(
        context: AppCompatActivity,
        callbackContext: PhoneNumberSelectionBottomSheet.SelectionCallback,
        optionItemMenu: ImageView,
        customer: CustomerV2,
        order: Order,
    ) {
        viewModelScope.launch(Dispatchers.Main) {
            // toMutableList copies the list but not the BottomSheetOption objects, so the name set
            // below stays on whatsappOptions's ADD entry; each branch sets that label again on
            // every call.
            val itemOptions =
                whatsappOptions.toMutableList()
            val key: String
            val popup =
                MenuPopup(
                    optionItemMenu,
                    itemOptions,
                    PopupPosition.BOTTOM_LEFT,
                )
            // With no alternate number, the CHANGE entry is dropped, leaving one ADD entry
            // labelled to add a number. Otherwise both stay and ADD is labelled to edit the
            // alternate. key becomes the input sheet's header.
            if (customer.alternatePhoneNumber.isEmpty()) {
                itemOptions.remove(itemOptions[0])
                itemOptions[0].name = R.string.add_new_phone_number
                key = "Add phone number"
            } else {
                itemOptions[1].name = R.string.edit_alternate_phone_number
                key = "Edit alternate phone number"
            }
            val selection =
                popup.awaitSelection(context)
            // Only a successful selection is acted on; the !! assumes its value is then set.
            if (selection.isSuccess) {
                when (selection.value!!) {
                    OrderAction.CHANGE -> {
                        // The callback is set on the sheet class before the sheet is shown. userId
                        // falls back to an empty string when customer.id is null.
                        PhoneNumberSelectionBottomSheet.callback = callbackContext
                        PhoneNumberSelectionBottomSheet.showSheet(
                            context,
                            headerText = "Select Whatsapp number",
                            customer.phone,
                            customer.alternatePhoneNumber,
                            userId = customer.id ?: "",
                            orderId = order.id,
                        )
                    }
                    OrderAction.ADD -> {
                        // Prefills the current alternate number when there is one, so one sheet
                        // serves both adding and editing.
                        val placeholder =
                            if (customer.alternatePhoneNumber.isNotEmpty()) customer.alternatePhoneNumber else ""
                        // The ten-digit limit is for the local number; +91 is supplied separately
                        // as the country code.
                        // The input sheet offers no contact or country picker: the number is
                        // typed as digits after the fixed +91.
                        GeneralBottomSheetInputFragment.showInputSheet(
                            context,
                            headerText = key,
                            value = placeholder,
                            maxCharacters = 10,
                            preText = "+91",
                            isInteger = true,
                            hint = "Use number for Whatsapp",
                            positiveButtonText = "Save phone number",
                            key = "ADD_PHONE_NUMBER",
                        )
                    }
                }
            }
        }
    }

    /**
     * Per-row menu for an order item: the edit sheet receives position and the item's fields,
     * while deletion is left to callback.
     */
    fun showItemOptionMenu(
        context: AppCompatActivity,
        position: Int,
        orderItem: Order.OrderItem,
        optionItemMenu: ImageView,
        itemImage: View?,
        unclickableView: View?,
        addOrderItemInterface: AddOrderBottomSheet.AddOrderCallback,
        callback: () -> Unit,
    ) {
        viewModelScope.launch(Dispatchers.Main) {
            // A local copy that shadows the itemOptions field; unlike the other menus, no label is
            // changed.
            val itemOptions =
                itemOptions.toMutableList()
            val popup =
                MenuPopup(
                    optionItemMenu,
                    itemOptions,
                    PopupPosition.BOTTOM_LEFT,
                )
            val selection =
                popup.awaitSelection(context)
            if (selection.isSuccess) {
                when (selection.value!!) {
                    CatalogMenuAction.DELETE -> {
                        // Removal itself is up to callback, run only after confirming; here the
                        // row is just dimmed to half opacity and its view made unclickable.
                        showCustomConfirmationDialog(
                            context,
                            "Remove this item?",
                            "Remove",
                            "Cancel",
                            onConfirmClick = {
                                itemImage?.alpha = 0.5f
                                unclickableView?.isClickable = false
                                callback()
                                context.showSnackBar("Removed")
                            },
                        )
                    }
                    CatalogMenuAction.EDIT -> {
                        // A fresh sheet per edit, prefilled from the item; position is stored
                        // beside the item's fields and the result goes to addOrderItemInterface.
                        val addOrderBottomSheet = AddOrderBottomSheet()
                        addOrderBottomSheet.addOrderCallback = addOrderItemInterface
                        val arguments = Bundle()
                        arguments.putInt("position", position)
                        arguments.putString("productName", orderItem.name)
                        arguments.putDouble("productPrice", orderItem.price)
                        arguments.putDouble("productQuantity", orderItem.quantity)
                        arguments.putString("customVariant", orderItem.typeVariant)
                        arguments.putString("colorVariant", orderItem.colorVariant)
                        // productTax is written only for a non-null tax, so the key is absent for
                        // items without one.
                        orderItem.tax?.let {
                            arguments.putDouble("productTax", it)
                        }
                        addOrderBottomSheet.arguments = arguments
                        addOrderBottomSheet.show(context.supportFragmentManager, "AddOrderBottomSheet")
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Both the hide and the unhide choice come back as HIDE_ITEM; callback alone acts on it.
     */
    fun showOrderOptions(
        context: AppCompatActivity,
        optionsItemMenu: ImageView,
        order: Order,
        callback: () -> Unit,
    ) {
        viewModelScope.launch(Dispatchers.Main) {
            val itemOptions =
                hideItemOptions.toMutableList()
            // isHidden false or null shows Hide; only true shows Unhide. The label is rewritten on
            // the shared option object each call, so it never carries over from another order.
            itemOptions.first().name =
                if (order.isHidden != true) {
                    R.string.menu_hide
                } else {
                    R.string.un_hide
                }
            val popup =
                MenuPopup(
                    optionsItemMenu,
                    itemOptions,
                    PopupPosition.BOTTOM_LEFT,
                )
            val selection =
                popup.awaitSelection(context)
            if (selection.isSuccess) {
                when (selection.value) {
                    ItemAction.HIDE_ITEM -> {
                        callback()
                    }
                    else -> {}
                }
            }
        }
    }

    private val hideItemOptions =
        listOf(
            BottomSheetOption(R.string.menu_hide, "", ItemAction.HIDE_ITEM, false, null, null, false, false, false, 0x1D8, null),
        )

    val itemOptions =
        listOf(
            BottomSheetOption(
                R.string.edit,
                "\uf304",
                CatalogMenuAction.EDIT,
            ),
            BottomSheetOption(
                R.string.delete, "\uf304",
                CatalogMenuAction.DELETE, true, null, null, false, false, false, 0x1F0, null,
            ),
        )
    val whatsappOptions =
        listOf(
            BottomSheetOption(
                R.string.change_whatsapp_number,
                "\uf304",
                OrderAction.CHANGE,
            ),
            BottomSheetOption(
                R.string.add_new_phone_number, "\uf304",
                OrderAction.ADD,
            ),
        )

    /**
     * The context must be an AppCompatActivity or the cast throws. Without ORDER_WRITE access the
     * method returns after checkAccess. Otherwise the status sheet opens for the held order in
     * single-order mode; currentStatus may be null.
     */
    fun openOrderStatusSheet(
        context: Context,
        preference: Preference? = null,
        currentStatus: String? = null,
    ) {
        val activity = context as AppCompatActivity
        if (!FirebaseSession.checkAccess(activity, ROLE_TYPE.ORDER_WRITE)) return
        val singleOrderOptions = MenuOption()
        val arg = Bundle()
        arg.putBoolean("isSingle", true)
        arg.putString("orderId", order.id)
        arg.putString("currentStatus", currentStatus)
        singleOrderOptions.arguments = arg
        singleOrderOptions.show(activity.supportFragmentManager, "OrderStatusBottomSheet")
    }

    /**
     * Uses order.total when set, else the sum of quantity × price, then adds adjustedAmount.
     * Example: items 2 × 5.5 with adjustedAmount 1.234 give 12.234, formatted as 12.23 and parsed
     * back.
     */
    fun calculateTotal(): Double {
        val totalcost =
            order.total ?: order.items
                .map { it.quantity * it.price }
                .sumByDouble { it }
        val total = totalcost + (order.adjustedAmount?.toDouble() ?: 0.0)
        // Locale.US keeps '.' as the decimal separator so parseDouble can read the text back;
        // DecimalFormat's default half-even rounding applies.
        val decimalFormat = DecimalFormat("#.##", DecimalFormatSymbols(Locale.US))
        val formatted = decimalFormat.format(total)
        val finalVal = java.lang.Double.parseDouble(formatted)
        return finalVal
    }

    fun updateAddress(order: Order) {
        // Like the other writers below, it returns at once and reports neither completion nor
        // failure; the coroutine is cancelled if the view model is cleared first.
        viewModelScope.launch(Dispatchers.IO) {
            orderRepository.updateAddress(order)
        }
    }

    fun updateDeliveryInfo(order: Order) {
        viewModelScope.launch(Dispatchers.IO) {
            orderRepository.updateDeliveryInfo(order)
        }
    }

    fun updateLastUpdated(order: Order) {
        viewModelScope.launch(Dispatchers.IO) {
            orderRepository.updateLastUpdated(order)
        }
    }

    fun updateOrder(order: Order) {
        viewModelScope.launch(Dispatchers.IO) {
            orderRepository.updateOrder(order)
        }
    }

    fun updateOrderReadStatus(order: Order) {
        viewModelScope.launch(Dispatchers.IO) {
            orderRepository.updateHasRead(order)
        }
    }

    /**
     * Returns the value from the last calculateProfitMargin run; nothing is recomputed here.
     */
    fun getProfitMargin(): Double? {
        return profitMargin
    }

    fun changeOrderStatus(
        context: AppCompatActivity,
        status: String,
    ) {
        // Without a store nothing happens, not even the local status change.
        val store = storeState.getStore() as Store?
        if (store != null) {
            analytics.trackServiceOperation(context, "use", "", "", "status")
            // Set before runAction so updateOrderStatus sees the new value; runAction shows the
            // given progress text.
            order.status = status
            var updateOrder: suspend () -> Unit = { updateOrderStatus(context, store) }
            runAction(this, context, "Updating Order Status", updateOrder)
        }
    }

    fun toggleHidden(
        context: AppCompatActivity,
        order: Order,
    ) {
        // isHidden must be non-null or the !! throws. The flag is flipped on the given object
        // before the write starts.
        order.isHidden = !order.isHidden!!
        var updateOrder: suspend () -> Unit = { updateOrderVisibilityStatus(order) }
        runAction(this, context, "", updateOrder)
    }

    fun updateUserUid(order: Order) {
        viewModelScope.launch(Dispatchers.IO) {
            // Writes the whole order, as updateOrder does.
            orderRepository.updateOrder(order)
        }
    }

    fun addNotes(order: Order) {
        viewModelScope.launch(Dispatchers.IO) {
            orderRepository.updateNotes(order)
        }
    }

    // Margin of the untaxed items over their cost, once charges, discount and taxed items are taken off the total.
    fun calculateProfitMargin() {
        var totalAmount: Double = order.total ?: 0.0
        val deliveryChargeOrCharges = order.shippingCost ?: 0.0
        val otherCharges = order.extraCharges ?: 0
        val discountCharges = order.discount ?: 0.0
        var totalCost = 0.0

        // Shipping, extra charges and discount come off the total first.
        totalAmount = totalAmount - (deliveryChargeOrCharges + otherCharges + discountCharges)

        // Taxed items come off the remaining amount with their tax added, reading tax as a
        // fraction; untaxed items add to the cost. Example: total 1000, shipping 50, item 2 × 100
        // at tax 0.1 removes 220, item 5 × 100 untaxed costs 500; 730 − 500 = 230 profit, margin
        // 0.46.
        for (orderItemCost in order.items) {
            if (orderItemCost.tax != null && orderItemCost.tax != 0.0) {
                val itemTotal = orderItemCost.quantity * orderItemCost.price
                totalAmount -= itemTotal + (orderItemCost.quantity * orderItemCost.price * orderItemCost.tax!!)
            } else {
                totalCost += orderItemCost.quantity * orderItemCost.price
            }
        }
        // A zero in either leaves profitMargin unchanged, which also keeps the division off a zero
        // cost.
        if (totalAmount != 0.0 && totalCost != 0.0) {
            val profit = totalAmount - totalCost
            profitMargin = profit / totalCost
        }
    }

    fun getDisplayAddress(): String {
        // With an address, four of its fields are joined by commas. Otherwise customerName is
        // split on ',' and ':' and blank pieces dropped, so "A,B::C" becomes "A, B, C".
        if (order.address != null) {
            val address = order.address
            return if (address != null) {
                address.address + ", " + address.city + ", " + address.state + ", " + address.pinCode
            } else {
                ""
            }
        }
        return order.customerName.split(',', ':').filter { it.trim().isNotEmpty() }
            .joinToString()
    }

    fun getDisplayName(): String {
        // Takes the first line of customerName, so "Ann\nMain St" gives "Ann".
        val customerInfo = order.customerName.split('\n')
        return if (customerInfo.isNotEmpty()) {
            customerInfo[0]
        } else {
            order.id
        }
    }

    fun getStatusColor(status: String): Int {
        // Exact, case-sensitive match; any other status gets the same red as ORDERED and PENDING.
        // getStatusTextColor keeps this grouping with darker shades.
        return when (status) {
            "ORDERED" -> R.color.secondaryRedLight
            "CANCELLED" -> R.color.uiLightGray1
            "SHIPPED" -> R.color.secondaryYellowLight
            "DELIVERED" -> R.color.secondaryGreenLight
            "IN PROGRESS" -> R.color.secondaryYellowLight
            "PENDING" -> R.color.secondaryRedLight
            "RETURNED" -> R.color.uiLightGray1
            else -> R.color.secondaryRedLight
        }
    }

    fun getStatusTextColor(status: String): Int {
        return when (status) {
            "ORDERED" -> R.color.secondaryRed
            "CANCELLED" -> R.color.textSecondary
            "SHIPPED" -> R.color.secondaryYellowDark
            "DELIVERED" -> R.color.secondaryGreen2
            "IN PROGRESS" -> R.color.secondaryYellowDark
            "PENDING" -> R.color.secondaryRed
            "RETURNED" -> R.color.textSecondary
            else -> R.color.secondaryRed
        }
    }

    /**
     * The first item with a non-null image, or null when none has one.
     */
    fun getFirstItemImage(context: AppCompatActivity): String? =
        order.items.mapNotNull { it.image }.firstOrNull()

    fun formatTimestamp(
        order: Order,
        timeOnly: Boolean,
    ): String {
        // A null timestamp gives an empty string. Both patterns use the default locale and a
        // 12-hour clock with AM/PM, as in 02:30 PM when timeOnly is set.
        return order.timestamp?.let {
            val date =
                if (timeOnly) {
                    SimpleDateFormat("hh:mm a").format(it)
                } else {
                    SimpleDateFormat("dd/MM - hh:mm a").format(it)
                } as String
            date
        } ?: ""
    }

    fun observeAddOrderChange(
        activity: AppCompatActivity,
        callback: Callback,
    ) {
        viewModelScope.launch {
            // secondaryOrders and the activity, as lifecycle owner, go to observeOnce. A non-null
            // order, as saveOrder publishes on success, fires the callback with a fixed text.
            observeOnce(reactNativeBridge.secondaryOrders, activity) {
                if (it != null) {
                    callback("it works")
                }
            }
        }
    }

    fun observeOrderChange(
        activity: AppCompatActivity,
        callback: Callback,
    ) {
        viewModelScope.launch {
            // Same as observeAddOrderChange, but on primaryOrders, and the callback gets the item
            // list's toString().
            observeOnce(reactNativeBridge.primaryOrders, activity) {
                if (it != null) {
                    callback(it.items.toString())
                }
            }
        }
    }

    fun showAddItemSheet(
        context: AppCompatActivity,
        store: Store,
        addOrderItemInterface: AddOrderBottomSheet.AddOrderCallback,
    ) {
        val picker = ProductPickerHelper(context)
        var config = Catalog()
        val itemsToSkip by lazy { UiComponentsProvider.getInstance() }
        // isEnabled is cleared before the items are read; their ids go to openPicker as itemIds.
        itemsToSkip.isEnabled = false
        val itemIds =
            itemsToSkip.items.map { it.itemId }
        viewModelScope.launch(Dispatchers.Main) {
            openPicker(picker, itemIds, store, addOrderItemInterface)
        }
    }

    // for g2
    /** The customer card's menu: a REMOVE pick posts to [displayMenu]. */
    fun showStaffMenu(activity: AppCompatActivity, menu: ImageView, displayMenu: MutableLiveData<Unit>) {
        // Same menu as bindOrderButton, launched on the main dispatcher.
        viewModelScope.launch(Dispatchers.Main) {
            showCustomerItemOptionMenu(menu, activity, displayMenu)
        }
    }

    /** The order repository, for the status and visibility updates written beside this class. */
    internal val orderRepo: com.valritor.android.repo.OrderRepo
        get() = orderRepository
    /**
     * Tax of the order last refreshed, as a fraction of its item subtotal (0.18 for 18%); null when
     * that order had no tax or no items.
     */
    private var loadedTaxRate: Double? = null

    /** The edit screen's name for holding the order it works on. */
    fun loadOrder(order: Order) {
        // Only assigns the field; call refresh afterwards so profitMargin and loadedTaxRate match
        // the new order.
        this.order = order
    }

    /** Recomputes what is derived from the held order: its profit margin and its tax rate. */
    fun refresh() {
        // May keep an older margin when its amounts are zero.
        calculateProfitMargin()
        val subtotal = order.items.sumOf { it.quantity * it.price }
        val tax = order.tax
        // Example: items summing to 500 with order.tax 90 give 0.18. A null or zero tax, or a zero
        // subtotal, gives null.
        loadedTaxRate = if (tax != null && tax != 0.0 && subtotal != 0.0) tax / subtotal else null
    }

    /** The rate to tax items with when neither the item nor the store has one. */
    fun defaultTaxRate(): Double? = loadedTaxRate

    /** Opens the catalog picker; picked items come back through [listener]. */
    fun openItemPicker(context: AppCompatActivity, store: Store, listener: AddOrderBottomSheet.AddOrderCallback) =
        showAddItemSheet(context, store, listener)

    /** Writes back an order that already exists, as the notes and edit screens do. */
    fun saveOrder(order: Order) = updateOrder(order)
    /**
     * A settings entry picked from the orders screen's staff menu: the entries are the home
     * screen's, so HomeViewModel handles them. [fromOrders] only records where the pick came from.
     */
    fun handleMenuClick(activity: AppCompatActivity, menuItem: SettingsMenuType, fromOrders: Boolean) {
        // HomeViewModel comes from the activity's ViewModelProvider, so it is the instance scoped
        // to that activity.
        ViewModelProvider(activity).get(HomeViewModel::class.java).handleMenuClick(activity, menuItem)
    }
}
