/*
 * Supplies the initializer for AddressSelectorActivity's lazy store. It is a zero-argument Kotlin
 * function whose invoke returns the shared DeliveryAddressStore from the companion.
 */
package com.valritor.android;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AddressSelectorActivityAddressFactory extends Lambda<DeliveryAddressStore> implements Function0<DeliveryAddressStore> {
    public static final AddressSelectorActivityAddressFactory INSTANCE = new AddressSelectorActivityAddressFactory();

    AddressSelectorActivityAddressFactory() {
        super(0);
    }

    @Override
    public final DeliveryAddressStore invoke() {
        return DeliveryAddressStore.Companion.getInstance();
    }
}
