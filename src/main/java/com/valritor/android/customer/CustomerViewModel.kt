package com.valritor.android.customer

import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData as x
import com.valritor.android.AddressEditState
import com.valritor.android.AddressSelectorAdapter
import com.valritor.android.R
import com.valritor.android.common.ActionType
import com.valritor.android.common.ActivityLauncher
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

class CustomerViewModel : ViewModel() {
    private val store by lazy { StoreLimits.getInstance() }

    fun launchBottomSheetOptions(
        activity: AppCompatActivity,
        optionSheet: OptionBottomSheet,
        customer: CustomerV2,
        state: x<Unit>,
        referralViewModel: ReferralsViewModel
    ) {
        // The coroutine belongs to viewModelScope, so a selection still pending is cancelled when
        // this ViewModel is cleared.
        viewModelScope.launch {
            val action = optionSheet.awaitSelection(activity)
            // The sheet is dismissed before the chosen action runs, so any dialog or screen opened
            // below does not appear under it.
            dismissBottomSheetSafely(optionSheet)
            // A null value means nothing was chosen, and no action runs.
            action.getValue()?.let {
                when (it) {
                    // The input dialog is prefilled with the bonus already recorded as paid for
                    // this customer.
                    OrderAction.RECORD_PAYMENT ->
                        showSingleInputDialog(
                            activity,
                            "Record commission",
                            customer.referralDetails.paidBonus.toString(),
                            "Referral Amount",
                            "Enter how much bonus have you paid",
                            kb = true
                        ) { }
                    OrderAction.CREATE_REFERRAL -> referralViewModel.createReferral(activity, customer, state)
                    OrderAction.SHARE_REFERRAL_WHATSAPP -> {
                        // Sharing on WhatsApp needs the customer's phone number; without one, only
                        // a message is shown.
                        if (customer.phone.isNotEmpty()) {
                            referralViewModel.shareReferralOnWhatsApp(activity, customer)
                        } else {
                            showMessageWithCallback(
                                activity,
                                "No phone number found"
                            )
                        }
                    }

                    OrderAction.WHOLESALE_PRICING -> {
                        // A customer without an id is sent with an empty userId rather than being
                        // skipped.
                        RouteNavigator.navigate(
                            activity,
                            ActionType.CREATE_CUSTOMER,
                            mapOf("userId" to (customer.id ?: "")),
                        )
                    }
                    OrderAction.SHARE_REFERRAL -> referralViewModel.shareReferral(activity, customer)
                    // Enquiries and orders open the same listing screen; only the DASHBOARD_KEY
                    // extra tells them apart.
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
            // The editor singleton is fetched only when EDIT is chosen.
            val addressEditor by lazy { AddressEditState.getInstance() }
            // toMutableList makes a fresh list, so removing an option below changes only this
            // popup and not optionItems.
            val optionsItems = optionItems.toMutableList()
            // Only the first option stays when deleting is not allowed or only one address is left
            if (customer.addresses.size == 1 || showDelete.not()) {
                optionsItems.removeAt(1)
            }
            val optionSheet = MenuPopup(
                menuAnchor,
                optionsItems,
                PopupPosition.BOTTOM_LEFT
            )
            val action = optionSheet.awaitSelection(appCompatActivity)

            // A popup dismissed without a choice is not a success, and nothing happens.
            if (action.isSuccess()) {
                when (action.getValue()!!) {
                    SheetAction.DELETE -> {
                        // Address fields are joined with commas and no spaces, e.g. "12 Main St",
                        // "Pune", "MH", "411001" gives "12 Main St,Pune,MH,411001".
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
                                    // A null customer from the live data is ignored.
                                    it?.let {
                                        // Removal matches by equality; when no entry equals the
                                        // address, the list is saved unchanged.
                                        it.addresses.remove(address)
                                        // The reduced list is stored first, then the same list is
                                        // shown in the adapter. A missing id is passed as an empty
                                        // string.
                                        addAddress(it.id ?: "", it.addresses)
                                        addressListAdapter.updateItems(it.addresses)
                                        addressListAdapter.notifyDataSetChanged()
                                    }
                                })
                            }
                        )
                    }
                    SheetAction.EDIT -> {
                        // Address, row position and customer go into the shared AddressEditState;
                        // the route itself carries only mode EDIT.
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
