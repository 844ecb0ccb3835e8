package com.valritor.android

import com.valritor.android.merchant.customer_addition.CustomerV2
import com.valritor.android.models.Order

/**
 * The address chosen for editing, with its row and customer. It is kept in the shared
 * DeliveryAddressStore, where the address form reads it in EDIT mode.
 */
class AddressEditState private constructor(private val store: DeliveryAddressStore) {

    fun setAddress(address: Order.OrderAddress) {
        store.setAddress(address)
    }

    fun setEditPosition(editSelect: Int) {
        store.selectedIndex = editSelect
    }

    fun setCustomer(customer: CustomerV2) {
        store.customer = customer
    }

    companion object {
        @JvmStatic
        fun getInstance(): AddressEditState =
            AddressEditState(DeliveryAddressStore.getInstance())
    }
}
