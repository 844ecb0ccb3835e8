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

    fun logout() {
        AuthServiceProvider.getInstance().logout(Authenticator.authId())
    }
}
