/*
 * Returns CartRepository.getInstance each time it is invoked, as a no-argument function.
 */
package com.valritor.android

import com.valritor.android.enquiries.CartRepository

private object SettingsManagerProvider : Function0<CartRepository> {
    override fun invoke(): CartRepository = CartRepository.getInstance()
}
