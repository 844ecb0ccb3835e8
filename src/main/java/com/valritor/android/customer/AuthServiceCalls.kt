package com.valritor.android.customer

import com.valritor.android.common.api.AuthService
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** [AuthService.fetchSettings] as a suspend call, for the Kotlin callers of this package. */
internal suspend fun AuthService.fetchSettings(pathToValritor: String, hash: String): HashMap<String, String>? =
    suspendCoroutineUninterceptedOrReturn { fetchSettings(pathToValritor, hash, it) }
