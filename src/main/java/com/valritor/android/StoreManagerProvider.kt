/*
 * Returns StoreRepository.getInstance each time it is invoked, as a no-argument function.
 */
package com.valritor.android

import com.valritor.android.enquiries.StoreRepository

private object StoreManagerProvider : Function0<StoreRepository> {
    override fun invoke(): StoreRepository = StoreRepository.getInstance()
}
