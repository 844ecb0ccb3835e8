package com.valritor.android.viewmodel

import com.valritor.android.common.Result
import com.valritor.android.models.Blob
import com.valritor.android.repo.BlobRepository
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/*
 * BlobRepository is written in the compiled form of suspend functions (a trailing Continuation);
 * these hand Kotlin callers the suspend form of each. FirebaseUploader's upload and AuthService's
 * one-time-code calls likewise.
 */

internal suspend fun BlobRepository.saveBlob(item: Blob): Result<String> =
    suspendCoroutineUninterceptedOrReturn { saveBlob(item, it) }

internal suspend fun BlobRepository.deleteBlob(id: String): Unit =
    suspendCoroutineUninterceptedOrReturn { deleteBlob(id, it) }

internal suspend fun BlobRepository.loadBlob(id: String): Result<Blob> =
    suspendCoroutineUninterceptedOrReturn { loadBlob(id, it) }

internal suspend fun BlobRepository.updateBlob(id: String, data: HashMap<String, Any>): Unit =
    suspendCoroutineUninterceptedOrReturn { updateBlob(id, data, it) }

/** Uploads the local file at [localPath] to [storagePath] in storage; answers its download URL. */
internal suspend fun com.valritor.android.common.firebase.FirebaseUploader.upload(
    localPath: String,
    storagePath: String
): Result<String> = suspendCoroutineUninterceptedOrReturn { uploadFromPath(localPath, storagePath, it) }

/** Sends a one-time code to [phoneNumber] (or email); true once it is sent. */
internal suspend fun com.valritor.android.common.api.AuthService.generateOTP(
    phoneNumber: String,
    isLogin: Boolean
): Boolean? = suspendCoroutineUninterceptedOrReturn { generateOTP(phoneNumber, isLogin, it) }

/** Checks [code] against the one sent to [signature]; answers a token, or null when it is wrong. */
internal suspend fun com.valritor.android.common.api.AuthService.verifyOtp(
    signature: String,
    code: String,
    isNewUser: Boolean
): String? = suspendCoroutineUninterceptedOrReturn { verifyOtp(signature, code, isNewUser, it) }
