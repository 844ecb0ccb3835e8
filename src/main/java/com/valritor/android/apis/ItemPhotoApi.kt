/*
 * Uploads an item photo's local file to storage, then records the photo. post first calls
 * postImage. From the upload result it builds imageUrl. It then writes the photo either through
 * the shared repository at path or, in test mode, into the catalog document named inside path.
 */
package com.valritor.android.apis

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valritor.android.assets.logging.tag
import com.valritor.android.common.Analytics
import com.valritor.android.common.AppState
import com.valritor.android.common.Result
import com.valritor.android.common.SingletonHolder
import com.valritor.android.common.firebase.DataStore
import com.valritor.android.common.firebase.FirebaseUploader
import com.valritor.android.common.firebase.RepositoryProvider
import com.valritor.android.firestore.ItemStore
import com.valritor.android.models.ItemPhoto
import java.io.File
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import timber.log.Timber

class ItemPhotoApi: DataStore<ItemPhoto> {

    val manager by lazy { ItemStore.getInstance() }

    companion object: SingletonHolder<ItemPhotoApi>({ ItemPhotoApi() })

    override suspend fun remove(path: String): Result<Unit> {
        return Result.success(Unit)
    }

    override fun observe(path: String): LiveData<ItemPhoto> {
        return MutableLiveData()
    }

    override suspend fun fetch(path: String): Result<ItemPhoto> {
        return Result.FACTORY.notImplemented()
    }

    override suspend fun update(path: String, field: String, value: Any?): Result<Unit> {
        return Result.FACTORY.notImplemented()
    }

    override suspend fun post(path: String, data: ItemPhoto): Result<Unit> {
        val imageUri = postImage(data).value ?: return Result.error("image uploading failed")
        // Everything after the first token= is kept; for example, a result ending in ?token=abc
        // gives as1-abc.
        data.imageUrl = "as1-" + imageUri.split("token=", limit = 2)[1]
        // At most five parts, so the last one keeps any deeper path
        val pathSplits = path.trimEnd('/').split('/', limit = 5)
        val catalogId = pathSplits[3]
        if (!AppState.instance.isTestMode) {
            return RepositoryProvider.repository.set(path, data)
        }
        // Any deeper path becomes a dotted key, so e/f becomes e.f.
        val keyPath = pathSplits.last().replace("/",".")
        // The continuation is handed to updateDocument, and post continues only once that call
        // resumes it. After that, post returns success without checking any outcome.
        suspendCoroutineUninterceptedOrReturn<Unit> { manager.updateDocument(manager.catalogDocument(catalogId), hashMapOf<String, Any>(keyPath to data), it) }
        return Result.success(Unit)
    }

    suspend fun postImage(data: ItemPhoto): Result<String> {
        val file = File(data.localPath)
        // A missing file is logged to analytics, and no upload is attempted.
        if (!file.exists()){
            Analytics.log("item_photo_api", "photo local path empty")
            return Result.error("image does not exist")
        }
        val uri = Uri.fromFile(File(data.localPath))
        val uploadPath = "/images/${data.uid}"
        val uploadResult = suspendCoroutineUninterceptedOrReturn<Result<String>> { FirebaseUploader.INSTANCE.uploadFile(uploadPath, uri, it) }
        // A failure without a message becomes an error with an empty message.
        if (!uploadResult.isSuccess) return Result.error(uploadResult.message ?: "")
        Timber.tag(tag).d("item_photo_api photo uploaded now updating parent item")
        uploadResult.value?.let { return Result.success(it) }
        return Result.error("upload path should be present")
    }
}
