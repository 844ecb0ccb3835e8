package com.valritor.android.customer

import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.valritor.android.AddressSelectorAdapter
import com.valritor.android.R
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.common.StoreLimits
import com.valritor.android.common.api.AuthServiceProvider
import com.valritor.android.merchant.customer_addition.CustomerV2
import com.valritor.android.merchant.referrals.ReferralsViewModel
import com.valritor.android.models.Order
import com.valritor.android.options.BottomSheetOption
import com.valritor.android.options.OptionBottomSheet
import com.valritor.android.options.SheetAction
import com.valritor.android.options.orderOptions
import com.valritor.android.viewmodel.OrderViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Each fetch method returns a new LiveData that gets one value when its background coroutine
 * finishes; `customer` keeps the latest result.
 */
class CustomerViewModel: ViewModel() {
    val repository: CustomerRepo by lazy {
        CustomerRepo()
    }
    private val analytics: AnalyticsTracker by lazy {
        AnalyticsTracker.getInstance()
    }
    val featureFlags: StoreLimits by lazy {
        ProfileStoreProvider
    }
    val optionItems: List<BottomSheetOption<SheetAction>> = listOf(
            BottomSheetOption(R.string.edit, "\uf304", SheetAction.EDIT),
            BottomSheetOption(R.string.delete, "\uf304", SheetAction.DELETE, iconColor = true)
    )
    /**
     * Every fetch overwrites this, so when calls overlap it holds whichever result finished last.
     */
    var customer: CustomerV2? = null

    fun fetchOrCreateCustomerV2(userId: String, name: String, number: String): MutableLiveData<CustomerV2?> {
        val listener = MutableLiveData<CustomerV2?>()
        viewModelScope.launch(Dispatchers.IO) {
            customer = repository.getOrCreateUserFromId(userId, number, name)
            // postValue, not setValue, because this runs on an IO thread.
            listener.postValue(customer)
        }
        return listener

    }

    fun fetchOrCreateCustomerForManualOrder(id: String, name: String, phoneNumber: String): MutableLiveData<CustomerV2?> {
        val listener = MutableLiveData<CustomerV2?>()
        viewModelScope.launch(Dispatchers.IO) {
            val mockOrder = Order(name = name, phoneNumber = phoneNumber)

            // an "undefined" id is sent as an empty id
            val userId = if (id.isNotEmpty() && id == "undefined") "" else id
            customer = repository.getOrCreateUserFromOrder(userId, mockOrder)
            listener.postValue(customer)
        }
        return listener
    }

    fun launchBottomSheetOptions(context: AppCompatActivity, contact: CustomerV2): LiveData<Unit> {
        val result = MutableLiveData<Unit>()
        val referralsModel = ViewModelProvider(context).get(ReferralsViewModel::class.java)
        val options = mutableListOf<BottomSheetOption<SheetAction>>()
        val referralDetails = contact.referralDetails
        // Both enquiry fields are added together, and the enquiry option shows only when that
        // total is non-zero.
        val enquiryCount = contact.enquiry + contact.enquiryCount
        if(enquiryCount != 0L) {
            // Options are added in display order, so enquiries come before orders even though
            // their indices are 1 and 0.
            options.add(orderOptions[1])
        }
        if(contact.orderCount != 0L) {
           options.add(orderOptions[0])
        }
        // An empty referral code adds option 3 only, while a set code adds options 2, 4 and 6.
        if(referralDetails.referralCode.isEmpty()) {
            options.add(orderOptions[3])
        } else {
            options.add(orderOptions[2])
            options.add(orderOptions[4])
            options.add(orderOptions[6])

        }
        // Option 5 is added only for Ultimate stores.
        if(featureFlags.isUltimate()) {
            options.add(orderOptions[5])
        }
        val optionSheet = OptionBottomSheet(options, "Choose option")
        // The sheet is UI work, so it runs on the main dispatcher.
        viewModelScope.launch(Dispatchers.Main) {
            BottomSheetOptionsCoroutine(this@CustomerViewModel, optionSheet, context, contact, result, referralsModel)
        }
        return result
    }

    fun showAddressOptions(context: AppCompatActivity, optionItemMenu: ImageView, address: Order.OrderAddress, customer: CustomerV2, position: Int, adapter: AddressSelectorAdapter, selectable: Boolean) {
        viewModelScope.launch(Dispatchers.Main) {
            AddressOptionsCoroutine(this@CustomerViewModel, selectable, customer, optionItemMenu, context, address, position, adapter)
        }
    }

    fun loadCustomerData(): LiveData<Customer> {
        val listener = MutableLiveData<Customer>()
        viewModelScope.launch {
            repository.getLatest()
        }
        return listener
    }

    fun addAddress(userId: String, address: List<Order.OrderAddress>) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.updateAddresses(userId, address)
        }
    }

    fun createCustomer(phone: String, name: String): MutableLiveData<HashMap<String, String>> {
        val result = MutableLiveData<HashMap<String, String>>()
        viewModelScope.launch(Dispatchers.IO) {
            val response = AuthServiceProvider.instance.fetchSettings(phone, name)
            result.postValue(response)
        }
        return result
    }

    fun fetchOrCreateCustomer(context: AppCompatActivity, order: Order): MutableLiveData<CustomerV2?> {
        val listener = MutableLiveData<CustomerV2?>()
        viewModelScope.launch(Dispatchers.IO) {
            customer = repository.getOrCreateUserFromOrder(order.userId, order)

            // The order is re-pointed only when the repository returned a customer whose id
            // differs from the order's userId.
            if(customer?.id != null && order.userId != customer?.id) {
                ViewModelProvider(context).get(
                        OrderViewModel::class.java
                ).updateUserUid(order.apply {
                    userId = customer?.id!!
                })
            }
            listener.postValue(customer)
        }

        return listener

    }
}
