/*
 * Requests an OTP for a phone number and suspends until the auth service reports a Boolean
 * outcome.
 */
package com.valritor.android.onboarding

import com.valritor.android.common.api.AuthServiceProvider
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

internal class GenerateOtpRequestCoroutine(private val phone: String) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // The raw continuation goes straight to generateOTP, which may answer at once or resume it
        // later.
        return suspendCoroutineUninterceptedOrReturn<Boolean> { AuthServiceProvider.getInstance().generateOTP(phone, false, it) }
    }
}
