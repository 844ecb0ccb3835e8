/*
 * Zero-argument function that returns the shared DeliveryAddressStore instance;
 * AddressSelectorAdapter wraps it in a lazy value so the store is looked up on first use.
 */
package com.valritor.android;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ViewModelInitializer extends Lambda<DeliveryAddressStore> implements Function0<DeliveryAddressStore> {
    public static final ViewModelInitializer INSTANCE = new ViewModelInitializer();

    ViewModelInitializer() {
        super(0);
    }

    @Override
    public final DeliveryAddressStore invoke() {
        return DeliveryAddressStore.Companion.getInstance();
    }
}
