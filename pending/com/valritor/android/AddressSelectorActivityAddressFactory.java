/*
 * Supplies the initializer for AddressSelectorActivity's lazy store. It is a zero-argument Kotlin
 * function whose invoke builds a new DeliveryAddressStore through the companion's create.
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
        return DeliveryAddressStore.Companion.create();
    }
}
