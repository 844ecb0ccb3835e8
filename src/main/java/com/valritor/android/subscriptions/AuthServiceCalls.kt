package com.valritor.android.subscriptions

import com.valritor.android.common.api.AuthService
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** [AuthService.getWalletBalance] as a suspend call, for the Kotlin callers of this package. */
internal suspend fun AuthService.getWalletBalance(): Double? =
    suspendCoroutineUninterceptedOrReturn { getWalletBalance(it) }
