/*
 * Backs the item-editing screens. It saves an item's variant extras, description, photos and
 * fields, creates blank items and bulk-updates a catalog. Repositories are built lazily through
 * small provider objects, so none is created until a method first reads it. Writes either run in
 * viewModelScope and finish the activity once the write returns, or are suspend functions the
 * caller awaits. saveItem and updateItems both enqueue a one-time UploadWorker request carrying
 * "catalog_id" and "item_ids", so the worker's input keys are shared between them.
 */
package com.valritor.android.viewmodel

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.valritor.android.common.UploadWorker
import com.valritor.android.common.firebase.RepositoryProvider
import com.valritor.android.premium.ResultCode
import com.valritor.android.merchant.MerchantCards
import com.valritor.android.merchant.filters.CatalogState
import com.valritor.android.models.Blob
import com.valritor.android.models.Catalog
import com.valritor.android.models.Item
import com.valritor.android.models.ItemPhoto
import com.valritor.android.models.Store
import com.valritor.android.repo.CatalogRepo
import com.valritor.android.repo.ItemPhotoRepository
import com.valritor.android.repo.ItemRepo
import com.valritor.android.repo.StoreRepo
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ItemViewModel: ViewModel() {
    /**
     * Each provider object is a Function0, so it can be passed straight to lazy. The first read
     * calls invoke once and caches the result for this view model.
     */
    private val idGenerator: StoreRepo by lazy(IdGeneratorProvider)
    private val itemRepository: CatalogRepo by lazy(ItemRepositoryProvider)
    private val itemRemoteSource: ItemRepo by lazy(ItemRemoteSourceProvider)
    private val photoUploader: ItemPhotoRepository by lazy(PhotoUploaderProvider)
    private val storeRepository: CatalogState by lazy(StoreRepositoryProvider)
    /**
     * Gates the photo post step in saveItem. While it is false, that whole step is skipped.
     */
    private var uploadPending: Boolean = false

    private object StoreRepositoryProvider:  Function0<CatalogState> {
        override fun invoke(): CatalogState {
            return CatalogState.getInstance()
        }
    }

    private object IdGeneratorProvider: Function0<StoreRepo> {
        override fun invoke(): StoreRepo {
            return StoreRepo.getInstance()
        }
    }

    private object ItemRepositoryProvider: Function0<CatalogRepo> {
        override fun invoke(): CatalogRepo {
            return CatalogRepo()
        }
    }

    private object ItemRemoteSourceProvider: Function0<ItemRepo> {
        override fun invoke(): ItemRepo {
            return ItemRepo()
        }
    }

    private object PhotoUploaderProvider: Function0<ItemPhotoRepository> {
        override fun invoke(): ItemPhotoRepository {
            return ItemPhotoRepository()
        }
    }


    fun saveExtras(activity: AppCompatActivity, newItem: Item, originalItem: Item) {
        // The caller's original item takes the four variant fields, even though newItem is what
        // gets posted.
        originalItem.combinations = newItem.combinations
        originalItem.colorVariant = newItem.colorVariant
        originalItem.customVariant = newItem.customVariant
        originalItem.customVariantName = newItem.customVariantName
        // The post runs on IO. finish runs back on viewModelScope's main dispatcher only after
        // withContext returns.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // A null path skips the post, but the activity still finishes.
                val path = newItem.path ?: return@withContext
                itemRemoteSource.post(path,newItem)
            }
            activity.finish()
        }
    }

    suspend fun saveItem(activity: AppCompatActivity,catalog: Catalog,item: Item,updated: Item, itemPhotos: List<ItemPhoto>, isNew:Boolean,
                         shouldUpdateDescription: Boolean) {
        // The BlobViewModel is scoped to the activity, so it is the same instance other users of
        // that activity get.
        val blobViewModel = ViewModelProvider(activity).get(BlobViewModel::class.java)
        if(shouldUpdateDescription) {
            if(!updated.descriptionId.isEmpty()) {
                var mapView = hashMapOf<String, Any>(
                    "description" to updated.description
                )
                blobViewModel.updateBlob(updated.descriptionId,mapView)
            } else {
                // A missing catalog or item idx is stored as -1.
                val blob = Blob(null,catalog.idx ?: -1,updated.idx?:-1,updated.description)
                // A null blob id returns from saveItem entirely. Nothing is written and no worker
                // is enqueued.
                val blobId = blobViewModel.addBlob(blob) ?: return
                updated.descriptionId = blobId
                // The text now lives in the blob, so the item keeps only the blob id.
                updated.description = ""
            }
        }
        // These are photos of the old item whose uid is absent from itemPhotos. For example, old
        // uids a,b against new a,c yield b.
        val photosToBeUploaded = item.photos.filter { eachPhoto ->
            itemPhotos.none {
                it.uid == eachPhoto.uid
            }
        }
        if(uploadPending) {
            withContext(Dispatchers.IO) {
                photosToBeUploaded.forEach { eachPhoto ->
                    if(!eachPhoto.photoUrl.isEmpty()) {
                        // The !! throws if a photo with a URL has no path.
                        photoUploader.post(eachPhoto.path!!, eachPhoto)
                    }
                }
            }
        }
        // A photo is kept if it has a remote URL or a local file that still exists. A photo with
        // an empty URL and a deleted file is dropped.
        updated.photos = itemPhotos.filter { eachPhoto ->
            !eachPhoto.photoUrl.isEmpty() || File(eachPhoto.localPath).exists()
        }.toMutableList()
        // New items go through the catalog repository. Existing ones only get their fields
        // updated.
        if(isNew) {
            itemRepository.newItem(catalog, updated)
        } else {
            itemRemoteSource.updateFields(updated)
        }
        val input = Data.Builder()
        input.put("catalog_id",catalog.id)
        // This call sends a one-element array; updateItems sends many.
        input.put("item_ids",listOf(updated.id).toIntArray())
        val data = input.build()

        val workRequest = OneTimeWorkRequestBuilder<UploadWorker>()
            .setInputData(data)
            .build()

        WorkManager.getInstance(activity).enqueue(workRequest)

    }

    fun createItem(catalog: Catalog): Item {
        // The same generated id fills both the first and third constructor arguments.
        val itemId = StoreRepo.generateCatalogId()
        val item = Item(itemId, null, itemId)
        // Throws if the catalog has no path.
        item.init(catalog.path!!)
        return item
    }

    suspend fun publishItem(item: Item) {
        // This and the next two methods only suspend on one remote-source call each. None of them
        // changes view-model state.
        itemRemoteSource.updateDescription(item)
    }

    suspend fun updateItem(item: Item) {
        itemRemoteSource.updateDescriptionId(item)
    }

    suspend fun deleteItem(item: Item) {
        itemRemoteSource.updatePhotos(item)
    }

    fun hasItem(store: Store, currentCatalogPosition: Int, currentItemPosition: Int): Boolean {
        // Any exception counts as absent. With two catalogs, position 2 or -1 returns false.
        return try {
            store.catalogs[currentCatalogPosition].items[currentItemPosition]
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Saves a bulk addition: the updates, keyed "/items/<idx>" under the catalog's path, are
     * written in one go; then UploadWorker pushes the photos of the changed items, and the screen
     * finishes with ADD_ITEM_SUCCESS.
     */
    fun updateItems(activity: AppCompatActivity, catalog: Catalog, changedIds: List<Int>, updates: HashMap<String, Any>) {
        // Without a path nothing is launched, so there is no worker, no result and no finish.
        val path = catalog.path ?: return
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                RepositoryProvider.getRepository().update(path, updates)
            }
            val input = Data.Builder()
            input.put("catalog_id", catalog.id)
            // An empty list still enqueues a worker, with an empty array.
            input.put("item_ids", changedIds.toIntArray())
            val workRequest = OneTimeWorkRequestBuilder<UploadWorker>()
                .setInputData(input.build())
                .build()
            WorkManager.getInstance(activity).enqueue(workRequest)
            activity.setResult(ResultCode.ADD_ITEM_SUCCESS.value)
            activity.finish()
        }
    }
}
