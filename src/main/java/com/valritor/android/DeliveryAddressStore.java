/*
 * Holds the delivery-address choice shared across screens through the Companion singleton, which
 * SingletonHolder builds with DeliveryAddressStoreFactory. The store keeps the current address, a
 * LiveData copy of it for observers, the chosen customer, a selected index and an address list.
 * setAddress updates both the field and the LiveData, while setAddressWithoutNotify changes only
 * the field. reset clears the list, address and customer and swaps in a new LiveData, leaving
 * selectedIndex untouched.
 */
package com.valritor.android;

import androidx.lifecycle.MutableLiveData;

import com.valritor.android.common.SingletonHolder;
import com.valritor.android.merchant.customer_addition.CustomerV2;
import com.valritor.android.models.Order;

import java.util.ArrayList;
import java.util.List;

public final class DeliveryAddressStore {
    public static final Companion Companion = new Companion();
    // Kotlin callers reach the Companion's instance under the class name.
    public static DeliveryAddressStore getInstance() {
        return Companion.getInstance();
    }
    private List<Order.OrderAddress> addresses = new ArrayList();
    private Order.OrderAddress address;
    private MutableLiveData<Order.OrderAddress> addressLiveData = new MutableLiveData<>();
    private CustomerV2 customer;
    /**
     * Starts at -1 and is not restored by reset, so a value set earlier survives a reset.
     */
    private int selectedIndex = -1;

    public final MutableLiveData<Order.OrderAddress> getAddressLiveData() {
        return this.addressLiveData;
    }

    public final CustomerV2 getCustomer() {
        return this.customer;
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    public final void reset() {
        this.addresses.clear();
        this.address = null;
        this.customer = null;
        // Because the LiveData object is replaced, observers attached before reset are not told of
        // later addresses; they must fetch the new one through getAddressLiveData.
        this.addressLiveData = new MutableLiveData<>();
    }

    public final Order.OrderAddress getAddress() {
        return this.address;
    }

    public final void setAddress(Order.OrderAddress orderAddress) {
        this.address = orderAddress;
        // This is the only setter that also passes the address to addressLiveData.
        this.addressLiveData.setValue(orderAddress);
    }

    public final void setCustomer(CustomerV2 customerV2) {
        this.customer = customerV2;
    }

    public final void setSelectedIndex(int i) {
        this.selectedIndex = i;
    }

    /**
     * Changes the stored address without passing it to addressLiveData, so observers keep the
     * previous value.
     */
    public final void setAddressWithoutNotify(Order.OrderAddress orderAddress) {
        this.address = orderAddress;
    }

    public static final class Companion extends SingletonHolder<DeliveryAddressStore> {
        private Companion() {
            super(DeliveryAddressStoreFactory.INSTANCE);
        }
    }
    /** The address picked in the address selector (the same stored address). */
    public final Order.OrderAddress getSelected() {
        return getAddress();
    }

    public final void select(Order.OrderAddress orderAddress) {
        setAddress(orderAddress);
    }
}
