/*
 * Wraps the shared blob repository in suspend calls that save, update and delete blobs, and looks
 * up a blob's description through a callback.
 */
package com.valritor.android.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valritor.android.models.Blob
import com.valritor.android.repo.BlobRepository
import kotlinx.coroutines.launch

class BlobViewModel : ViewModel() {

    private val repository by lazy { BlobRepository.companion.getInstance() }

    private val repositoryOf: BlobRepository
        get() = repository

    suspend fun addBlob(blob: Blob) = repositoryOf.saveBlob(blob).data

    suspend fun updateBlob(blobId: String, fields: HashMap<String, Any>) {
        repositoryOf.updateBlob(blobId, fields)
    }

    suspend fun deleteBlob(blobId: String) {
        repositoryOf.deleteBlob(blobId)
    }

    /**
     * For a non-empty id the load runs later in a coroutine, so this returns the empty string and
     * the description reaches the caller only through the callback; a missing blob or description
     * also gives an empty string.
     */
    fun getDescription(blobId: String?, onDescriptionFound: (String) -> Unit): String {
        var blobDescription = ""
        if (blobId != null && blobId.isNotEmpty()) {
            viewModelScope.launch {
                blobDescription = repositoryOf.loadBlob(blobId).data?.description ?: ""
                onDescriptionFound(blobDescription)
            }
        } else {
            onDescriptionFound(blobDescription)
        }
        return blobDescription
    }

}
