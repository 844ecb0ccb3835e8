/*
 * upload checks that the photo's local file exists, then hands the coroutine's continuation
 * straight to FirebaseUploader.uploadFile, which resumes the call with its Result.
 */
package com.valritor.android.store2

import android.net.Uri
import com.valritor.android.common.Result
import com.valritor.android.common.firebase.FirebaseUploader
import com.valritor.android.models.ItemPhoto
import java.io.File
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Uploads a photo's local file to storage and answers its download URL.
 */
class PhotoUploader {

    suspend fun upload(photo: ItemPhoto): Result<String> {
        val file = File(photo.localPath)
        // A missing file ends the call with an error Result before any upload starts.
        if (!file.exists()) return Result.error("image does not exist")
        return suspendCoroutineUninterceptedOrReturn {
            // The storage path is built from the photo's uid, so each photo uid maps to one path.
            FirebaseUploader.INSTANCE.uploadFile("/images/${photo.uid}", Uri.fromFile(file), it)
        }
    }
}
