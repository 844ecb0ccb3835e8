/*
 * Builds DeliveryAddressStore instances: d() returns a new store on every call, and INSTANCE is
 * given to SingletonHolder by DeliveryAddressStore.Companion.
 */
package com.valritor.android;

final class DeliveryAddressStoreFactory extends kotlin.w.c.j implements kotlin.w.b.a {
    public static final DeliveryAddressStoreFactory INSTANCE = new DeliveryAddressStoreFactory();

    DeliveryAddressStoreFactory() {
        super(0, DeliveryAddressStore.class, "<init>", "<init>()V", 0);
    }

    @Override
    public final DeliveryAddressStore d() {
        return new DeliveryAddressStore();
    }
}
