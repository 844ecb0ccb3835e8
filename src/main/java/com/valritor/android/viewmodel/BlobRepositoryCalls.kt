package com.valritor.android.viewmodel

import com.valritor.android.common.Result
import com.valritor.android.models.Blob
import com.valritor.android.repo.BlobRepository
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/*
 * BlobRepository is written in the compiled form of suspend functions (a trailing Continuation);
 * these hand Kotlin callers the suspend form of each.
 */

internal suspend fun BlobRepository.saveBlob(item: Blob): Result<String> =
    suspendCoroutineUninterceptedOrReturn { saveBlob(item, it) }

internal suspend fun BlobRepository.deleteBlob(id: String): Unit =
    suspendCoroutineUninterceptedOrReturn { deleteBlob(id, it) }

internal suspend fun BlobRepository.loadBlob(id: String): Result<Blob> =
    suspendCoroutineUninterceptedOrReturn { loadBlob(id, it) }

internal suspend fun BlobRepository.updateBlob(id: String, data: HashMap<String, Any>): Unit =
    suspendCoroutineUninterceptedOrReturn { updateBlob(id, data, it) }
