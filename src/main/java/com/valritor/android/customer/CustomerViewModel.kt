/*
 * Holds the customer screens' logic: fetching or creating a customer record through CustomerRepo,
 * saving address lists, and showing option menus whose picks navigate, open dialogs or call the
 * repository. The three fetchOrCreate methods run the repository on the IO dispatcher, store the
 * result in customer, and post it to a fresh MutableLiveData that the caller observes, so each
 * call delivers one result. Menu methods launch on the view model's scope, suspend until the user
 * picks from a MenuPopup or OptionBottomSheet, and then act on the choice. The address delete path
 * chains these: it refetches the customer, removes the address, saves the list through addAddress
 * and refreshes the adapter.
 */
package com.valritor.android.customer

import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valritor.android.AddressEditState
import com.valritor.android.AddressSelectorAdapter
import com.valritor.android.R
import com.valritor.android.common.ActionType
import com.valritor.android.common.ActivityNavigator as ActivityLauncher
import com.valritor.android.common.StoreLimits
import com.valritor.android.common.ui.showCustomConfirmationDialog
import com.valritor.android.common.ui.showMessageWithCallback
import com.valritor.android.common.ui.showSingleInputDialog
import com.valritor.android.common.ui.dismissBottomSheetSafely
import com.valritor.android.menu.MenuPopup
import com.valritor.android.menu.PopupPosition
import com.valritor.android.merchant.MerchantListingActivity
import com.valritor.android.merchant.customer_addition.CustomerV2
import com.valritor.android.merchant.referrals.ReferralsViewModel
import com.valritor.android.models.Order
import com.valritor.android.options.OptionBottomSheet
import com.valritor.android.options.OrderAction
import com.valritor.android.options.SheetAction
import com.valritor.android.search.RouteNavigator
import kotlinx.coroutines.launch
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModelProvider
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.chat.DocumentLiveData
import com.valritor.android.common.api.AuthServiceProvider
import com.valritor.android.options.BottomSheetOption
import com.valritor.android.options.orderOptions
import com.valritor.android.viewmodel.OrderViewModel
import kotlinx.coroutines.Dispatchers

class CustomerViewModel : ViewModel() {
    /**
     * Fetched once, on first use; featureFlags below exposes this same instance.
     */
    private val store by lazy { StoreLimits.getInstance() }
    val repository: CustomerRepo by lazy {
        CustomerRepo()
    }
    private val analytics: AnalyticsTracker by lazy {
        AnalyticsTracker.getInstance()
    }
    val featureFlags: StoreLimits by lazy {
        store
    }
    /**
     * Order matters: showItemOptionsMenu removes index 1 to drop DELETE, so DELETE must stay
     * second.
     */
    val optionItems: List<BottomSheetOption<SheetAction>> = listOf(
            BottomSheetOption(R.string.edit, "\uf304", SheetAction.EDIT),
            BottomSheetOption(R.string.delete, "\uf304", SheetAction.DELETE, true)
    )
    /**
     * Overwritten by each fetchOrCreate call, with null when the repository returns none, before
     * that call's LiveData is posted.
     */
    var customer: CustomerV2? = null

    /**
     * Returns at once with an empty LiveData; the customer, or null, is posted when the repository
     * call finishes.
     */
    fun fetchOrCreateCustomerV2(userId: String, name: String, number: String): MutableLiveData<CustomerV2?> {
        val listener = MutableLiveData<CustomerV2?>()
        viewModelScope.launch(Dispatchers.IO) {
            val fetched = repository.getOrCreateUserFromId(userId, number, name)
            customer = fetched
            listener.postValue(fetched)
        }
        return listener

    }

    /**
     * Builds a throwaway Order carrying only the name and phone, so the order-based repository
     * lookup can serve a manual order.
     */
    fun fetchOrCreateCustomerForManualOrder(id: String, name: String, phoneNumber: String): MutableLiveData<CustomerV2?> {
        val listener = MutableLiveData<CustomerV2?>()
        viewModelScope.launch(Dispatchers.IO) {
            val mockOrder = Order(customerName = name, phoneNumber = phoneNumber)

            // an "undefined" id is sent as an empty id
            val userId = if (id.isNotEmpty() && id == "undefined") "" else id
            val fetched = repository.getOrCreateUserFromOrder(userId, mockOrder)
            customer = fetched
            listener.postValue(fetched)
        }
        return listener
    }

    /**
     * Builds the option list from the contact's counts and referral state, then shows it; the
     * returned LiveData is passed on to the payment and referral actions.
     */
    fun launchBottomSheetOptions(context: AppCompatActivity, contact: CustomerV2): LiveData<Unit> {
        val result = MutableLiveData<Unit>()
        val referralsModel = ViewModelProvider(context).get(ReferralsViewModel::class.java)
        val options = mutableListOf<BottomSheetOption<OrderAction>>()
        val referralDetails = contact.referralDetails
        // For example, enquiry 2 plus enquiryCount 3 gives 5, so index 1 is added; both zero
        // leaves it out.
        val enquiryCount = contact.enquiry + contact.enquiryCount
        if(enquiryCount != 0L) {
            options.add(orderOptions[1])
        }
        if(contact.orderCount != 0L) {
           options.add(orderOptions[0])
        }
        // With no referral code only index 3 is offered; with a code, indices 2, 4 and 6 are added
        // instead. A contact with a code, no orders and no enquiries, in a store that is not
        // ultimate, sees exactly indices 2, 4 and 6 in that order.
        if(referralDetails.referralCode.isEmpty()) {
            options.add(orderOptions[3])
        } else {
            options.add(orderOptions[2])
            options.add(orderOptions[4])
            options.add(orderOptions[6])

        }
        if(featureFlags.isUltimate()) {
            options.add(orderOptions[5])
        }
        val optionSheet = OptionBottomSheet(options, "Choose option")
        // The overload below waits for the pick and dispatches it; this call only hands it the
        // built sheet on the main dispatcher.
        viewModelScope.launch(Dispatchers.Main) {
            launchBottomSheetOptions(context, optionSheet, contact, result, referralsModel)
        }
        return result
    }

    /**
     * selectable decides whether delete may be offered; see showItemOptionsMenu.
     */
    fun showAddressOptions(context: AppCompatActivity, optionItemMenu: ImageView, address: Order.OrderAddress, customer: CustomerV2, position: Int, adapter: AddressSelectorAdapter, selectable: Boolean) {
        viewModelScope.launch(Dispatchers.Main) {
            showItemOptionsMenu(selectable, customer, optionItemMenu, context, address, position, adapter)
        }
    }

    /** The signed-in account's customer document, with its delivery addresses, as it changes; none yet reads as no addresses. */
    fun loadCustomerData(): LiveData<Customer> =
        Transformations.map(DocumentLiveData(repository.currentUserDocument()) { it.toObject(Customer::class.java) }) { it ?: Customer() }

    /** A delivery address row's options: edit it in the address form, or delete it. */
    fun showDeliveryAddressOptions(activity: AppCompatActivity, anchor: ImageView, address: DeliveryAddress) {
        viewModelScope.launch {
            val action = MenuPopup(anchor, optionItems, PopupPosition.BOTTOM_LEFT).awaitSelection(activity)
            // Any value other than EDIT or DELETE, including none, does nothing.
            when (action.getValue()) {
                SheetAction.EDIT -> ActivityLauncher.navigate(activity, NewDeliveryAddressAdd::class.java, false) {
                    // This is the same extra key that DeliveryAddressViewModel.save reads as the
                    // uid, so the edited address is saved under its existing uid.
                    it.putExtra("addressUId", address.uid)
                }
                // Deletes straight away through the repository, with no confirmation dialog.
                SheetAction.DELETE -> repository.deleteDeliveryAddress(address)
                else -> {}
            }
        }
    }

    /**
     * Sends the whole list passed in to the repository; the delete flow below calls it with the
     * list left after the removal.
     */
    fun addAddress(userId: String, address: List<Order.OrderAddress>) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.updateAddresses(userId, address)
        }
    }

    /**
     * Posts the map that AuthServiceProvider.fetchSettings returns for this phone and name; it
     * sets neither customer nor anything in the repository.
     */
    fun createCustomer(phone: String, name: String): MutableLiveData<HashMap<String, String>> {
        val result = MutableLiveData<HashMap<String, String>>()
        viewModelScope.launch(Dispatchers.IO) {
            val response = AuthServiceProvider.getInstance().fetchSettings(phone, name)
            result.postValue(response)
        }
        return result
    }

    fun fetchOrCreateCustomer(context: AppCompatActivity, order: Order): MutableLiveData<CustomerV2?> {
        val listener = MutableLiveData<CustomerV2?>()
        viewModelScope.launch(Dispatchers.IO) {
            val fetched = repository.getOrCreateUserFromOrder(order.userId, order)
            customer = fetched
            val fetchedId = fetched?.id

            // When the repository returns a customer under another id, apply changes the passed
            // order itself to that id and sends it to the activity's OrderViewModel. For example,
            // an order with userId "" and a fetched id "c1" is updated to "c1"; equal ids skip the
            // update.
            if(fetchedId != null && order.userId != fetchedId) {
                ViewModelProvider(context).get(
                        OrderViewModel::class.java
                ).updateUserUid(order.apply {
                    userId = fetchedId
                })
            }
            listener.postValue(fetched)
        }

        return listener

    }


    /**
     * Waits for the sheet choice, dismisses the sheet, then dispatches; a choice with no value
     * does nothing.
     */
    fun launchBottomSheetOptions(
        activity: AppCompatActivity,
        optionSheet: OptionBottomSheet<OrderAction>,
        customer: CustomerV2,
        state: MutableLiveData<Unit>,
        referralViewModel: ReferralsViewModel
    ) {
        viewModelScope.launch {
            val action = optionSheet.awaitSelection(activity)
            dismissBottomSheetSafely(optionSheet)
            action.getValue()?.let {
                when (it) {
                    // The dialog is prefilled with the bonus paid so far; the entered text goes to
                    // RecordTransactionAction together with state.
                    OrderAction.RECORD_PAYMENT ->
                        showSingleInputDialog(
                            activity,
                            "Record commission",
                            customer.referralDetails.paidBonus.toString(),
                            "Referral Amount",
                            "Enter how much bonus have you paid",
                            kb = true
                        ) { RecordTransactionAction(this@CustomerViewModel, activity, customer, state).recordTransaction(it) }
                    OrderAction.CREATE_REFERRAL -> referralViewModel.createReferral(activity, customer, state)
                    OrderAction.SHARE_REFERRAL_WHATSAPP -> {
                        // Sharing needs a phone number; without one, only a message is shown.
                        if (customer.phone.isNotEmpty()) {
                            referralViewModel.shareReferralCode(activity, customer)
                        } else {
                            showMessageWithCallback(
                                activity,
                                "No phone number found"
                            )
                        }
                    }

                    OrderAction.WHOLESALE_PRICING -> {
                        RouteNavigator.navigate(
                            activity,
                            ActionType.CREATE_CUSTOMER,
                            mapOf("userId" to (customer.id ?: "")),
                        )
                    }
                    OrderAction.SHARE_REFERRAL -> referralViewModel.generateReferralCode(activity, customer)
                    // ENQUIRIES and ORDERS open the same listing screen, told apart only by the
                    // DASHBOARD_KEY value; both carry the customer's phone and id.
                    OrderAction.ENQUIRIES -> ActivityLauncher.navigate(
                        activity,
                        MerchantListingActivity::class.java,
                        false
                    ) {
                        it.putExtra(DASHBOARD_KEY, ENQUIRY_ACTION)
                        it.putExtra(CUSTOMER_PHONE_KEY, customer.phone)
                        it.putExtra(CUSTOMER_ID_KEY, customer.id)
                    }
                    OrderAction.ORDERS -> ActivityLauncher.navigate(
                        activity,
                        MerchantListingActivity::class.java,
                        false
                    ) {
                        it.putExtra(DASHBOARD_KEY, ORDERS_ACTION)
                        it.putExtra(CUSTOMER_PHONE_KEY, customer.phone)
                        it.putExtra(CUSTOMER_ID_KEY, customer.id)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Shows edit and, where allowed, delete for one address in the selector list; adapterPosition
     * is the row index that is stored for the edit screen.
     */
    fun showItemOptionsMenu(
        showDelete: Boolean,
        customer: CustomerV2,
        menuAnchor: ImageView,
        appCompatActivity: AppCompatActivity,
        address: Order.OrderAddress,
        adapterPosition: Int,
        addressListAdapter: AddressSelectorAdapter
    ) {
        viewModelScope.launch {
            // Because of lazy, AddressEditState is fetched only when EDIT is picked.
            val addressEditor by lazy { AddressEditState.getInstance() }
            val optionsItems = optionItems.toMutableList()
            // Only the first option stays when deleting is not allowed or only one address is left
            if (customer.addresses.size == 1 || showDelete.not()) {
                // This relies on DELETE being second in optionItems; with two or more addresses
                // and showDelete true, both options stay.
                optionsItems.removeAt(1)
            }
            val optionSheet = MenuPopup(
                menuAnchor,
                optionsItems,
                PopupPosition.BOTTOM_LEFT
            )
            val action = optionSheet.awaitSelection(appCompatActivity)

            // Only a successful selection is acted on; the !! below assumes that a successful
            // selection carries a value.
            if (action.isSuccess()) {
                when (action.getValue()!!) {
                    SheetAction.DELETE -> {
                        val deliveryAddress =
                            "${address.address},${address.city},${address.state},${address.pinCode}"
                        showCustomConfirmationDialog(
                            activity = appCompatActivity,
                            addressString = deliveryAddress,
                            success = "Delete",
                            failure = "Cancel",
                            twoButton = true,
                            cancelTextColour = R.color.textSecondary,
                            content = "Are you sure you want to delete Address?",
                            onPrimaryAction = {
                                val customerLiveData = fetchOrCreateCustomerV2(customer.id ?: "",
                                customer.name,
                                customer.phone)

                                customerLiveData.observe(appCompatActivity, Observer<CustomerV2?> {
                                    it?.let {
                                        // remove drops the first entry equal to address; if none
                                        // matches, the list is saved unchanged.
                                        it.addresses.remove(address)
                                        addAddress(it.id ?: "", it.addresses)
                                        // The adapter is pointed at the new list and fully
                                        // redrawn, because the removed row's position is not
                                        // tracked here.
                                        addressListAdapter.addresses = it.addresses
                                        addressListAdapter.notifyDataSetChanged()
                                    }
                                })
                            }
                        )
                    }
                    SheetAction.EDIT -> {
                        // The shared AddressEditState carries the address, row position and
                        // customer to the ADD_ADDRESS screen, so all three are set before
                        // navigating in EDIT mode.
                        addressEditor.setAddress(address = address)
                        addressEditor.setEditPosition(editSelect = adapterPosition)
                        addressEditor.setCustomer(customer = customer)

                        RouteNavigator.navigate(
                            context = appCompatActivity,
                            droute = ActionType.ADD_ADDRESS,
                            params = mapOf("mode" to "EDIT"),
                        )
                    }
                    else -> {}
                }
            }
        }
    }

}
