/*
 * Calls Authenticator.requestAccess with the observer's activity each time it is invoked as a
 * no-argument function.
 */
package com.valritor.android.merchant

import com.valritor.android.common.firebase.Authenticator

internal class FirebaseWriteAction(private val observer: MoreMenuObserver) : () -> Unit {

    override fun invoke() {
        Authenticator.requestAccess(observer.activity)
    }
}
