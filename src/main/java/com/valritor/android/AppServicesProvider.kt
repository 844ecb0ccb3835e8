/*
 * Returns DeliveryAddressStore.getInstance each time it is invoked, as a no-argument function.
 */
package com.valritor.android

internal object AppServicesProvider : Function0<DeliveryAddressStore> {
    override fun invoke(): DeliveryAddressStore = DeliveryAddressStore.getInstance()
}
