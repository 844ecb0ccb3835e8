/*
 * Makes the whole address list rebind whenever the store's address LiveData emits. It ignores the
 * emitted value, including null, and only notifies the adapter.
 */
package com.valritor.android;

import androidx.lifecycle.Observer;

import com.valritor.android.models.Order;

final class AddressSelectorActivityAddressObserver<T> implements Observer<Order.OrderAddress> {
    final AddressSelectorAdapter $adapter;

    @Override
    public final void onChanged(Order.OrderAddress orderAddress) {
        this.$adapter.notifyDataSetChanged();
    }

    AddressSelectorActivityAddressObserver(AddressSelectorAdapter customerDetailsAdapter) {
        this.$adapter = customerDetailsAdapter;
    }
}
