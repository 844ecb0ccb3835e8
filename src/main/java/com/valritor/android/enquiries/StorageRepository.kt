package com.valritor.android.enquiries

import com.valritor.android.apis.ItemPhotoApi
import com.valritor.android.common.Result
import com.valritor.android.models.ItemPhoto

/**
 * Uploads a photo's file and writes the photo, with its stored URL, at its database path.
 */
class StorageRepository {

    suspend fun upload(path: String, photo: ItemPhoto): Result<Unit> = ItemPhotoApi.getInstance().post(path, photo)
}
