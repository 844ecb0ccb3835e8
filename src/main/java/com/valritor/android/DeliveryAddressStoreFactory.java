/*
 * Builds DeliveryAddressStore instances: invoke() returns a new store on every call, and INSTANCE is
 * given to SingletonHolder by DeliveryAddressStore.Companion.
 */
package com.valritor.android;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class DeliveryAddressStoreFactory extends FunctionReferenceImpl implements Function0 {
    public static final DeliveryAddressStoreFactory INSTANCE = new DeliveryAddressStoreFactory();

    DeliveryAddressStoreFactory() {
        super(0, DeliveryAddressStore.class, "<init>", "<init>()V", 0);
    }

    @Override
    public final DeliveryAddressStore invoke() {
        return new DeliveryAddressStore();
    }
}
