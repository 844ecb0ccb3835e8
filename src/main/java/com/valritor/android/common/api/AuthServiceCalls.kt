package com.valritor.android.common.api

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** The auth service, with the calls Kotlin callers make as suspend functions. */
fun getAuthServiceProvider(): AuthServiceCalls = AuthServiceCalls(AuthServiceProvider.getInstance())

/**
 * Hands each call on to [service] (whose methods take the continuation as their last argument)
 * and suspends until it answers.
 */
class AuthServiceCalls(private val service: AuthService) {

    /** The session token (a store id) that [hash] signs in to, or null when there is none. */
    suspend fun fetchSessionToken(hash: String): String? =
        suspendCoroutineUninterceptedOrReturn { service.fetchSessionToken(hash, it) }

    /** Sends an OTP for [phoneNumber] and answers the HTTP status of the request. */
    suspend fun sendOtp(phoneNumber: String, hash: String, isLogin: Boolean): Int =
        suspendCoroutineUninterceptedOrReturn { service.sendOtp(phoneNumber, hash, isLogin, it) }
}
