package com.valritor.android.common.firebase

import com.valritor.android.common.api.AuthServiceProvider
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The merchant's session with the app's server: makes sure a sign-in token is there, and ends the
 * session of the signed-in store.
 */
class SessionRepository {

    suspend fun ensureLoggedIn(forceRefresh: Boolean = false) {
        suspendCoroutineUninterceptedOrReturn<Unit> {
            AuthServiceProvider.getInstance().generateToken(forceRefresh, it)
        }
    }

    /**
     * Links a UPI id ([type] "vpa") or a bank account ([type] "bank_account") as [storeId]'s
     * payout account; the server's answer, empty or "404" when refused.
     */
    fun verify(
        storeId: String?,
        type: String,
        accountNumber: String? = null,
        businessName: String? = null,
        ifsc: String? = null,
        upi: String? = null
    ): String = AuthServiceProvider.getInstance().linkBankAccount(storeId ?: "", type, accountNumber, businessName, ifsc, upi)

    fun logout() {
        AuthServiceProvider.getInstance().logout(Authenticator.authId())
    }
}
