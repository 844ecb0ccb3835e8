package com.valritor.android.store.itemediting

import com.valritor.android.common.api.AuthService
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** [AuthService.fetchUploadUrl] as a suspend call, for the Kotlin callers of this package. */
internal suspend fun AuthService.fetchUploadUrl(videoId: String): String =
    suspendCoroutineUninterceptedOrReturn { fetchUploadUrl(videoId, it) }
