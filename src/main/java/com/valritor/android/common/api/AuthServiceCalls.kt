package com.valritor.android.common.api

import com.valritor.android.models.PlatformAppInstallResponse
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

    /** Sends the payment details for verification; true when they are accepted. */
    suspend fun updateProfile(vpa: String?, accountNumber: String?, ifsc: String?): Boolean =
        suspendCoroutineUninterceptedOrReturn { service.updateProfile(vpa, accountNumber, ifsc, it) }

    /** Refreshes the sign-in token of the main ([force]) or the secondary provider. */
    suspend fun generateToken(force: Boolean): Unit =
        suspendCoroutineUninterceptedOrReturn { service.generateToken(force, it) }

    /** Installs the platform app [appId] for the store; null when the backend can't be reached. */
    suspend fun getPlatformAppInstall(appId: String): PlatformAppInstallResponse? =
        suspendCoroutineUninterceptedOrReturn { service.getPlatformAppInstall(appId, it) }

    /** Links a UPI id ([type] "vpa") or a bank account ([type] "bank_account") for payouts; "404" when refused. */
    fun linkBankAccount(
        storeId: String,
        type: String,
        account_number: String? = null,
        businessName: String? = null,
        ifsc: String? = null,
        upi: String? = null
    ): String = service.linkBankAccount(storeId, type, account_number, businessName, ifsc, upi)
}
