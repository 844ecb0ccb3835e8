/*
 * Background WorkManager job that uploads photos that have no URL yet and reports progress in a
 * notification. doWork reads the "type" input and sends catalog items and store photos through
 * uploadPhotos, which hands each photo to StorageRepository. Banner and text-overlay component
 * photos go through uploadPhotosFirestore, which uses PhotoUploader and writes each returned URL
 * back through ComponentManager. Both upload paths call showUploadNotification before they finish,
 * because it sets notificationId and notificationBuilder, which they then update to show
 * completion.
 */
package com.valritor.android.common

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.valritor.android.R
import com.valritor.android.enquiries.StorageRepository
import com.valritor.android.enquiries.StoreRepository
import com.valritor.android.models.ItemPhoto
import com.valritor.android.store2.PhotoUploader
import com.valritor.android.themes.components.core.Component
import com.valritor.android.themes.components.core.ComponentManager
import kotlinx.coroutines.coroutineScope

class UploadWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {
    val storeRepo: StoreRepository by lazy {
        StoreRepository.StoreHolderFactory.get()
    }
    val photoUploader: PhotoUploader by lazy {
        PhotoUploader()
    }
    private val componentRepo: ComponentManager by lazy {
        ComponentManager.get()
    }

    private val uploadRepo by lazy {
        StorageRepository()
    }
    /**
     * Set only by showUploadNotification and read when an upload path finishes, so both stay null
     * for a run that uploads nothing.
     */
    private var notificationId: Int? = null
    private var notificationBuilder: NotificationCompat.Builder? = null

    override suspend fun doWork(): Result {
        // A missing "type" falls back to the catalog path, but a name that matches no ImageType
        // constant makes valueOf throw instead of returning a Result.
        val componentId = inputData.getString("type") ?: "CATALOG"
        return when (ImageType.valueOf(componentId)) {
            ImageType.CATALOG -> uploadCatalog()
            // Gallery and single-image types end as failures without any upload.
            ImageType.GALLERY_IMAGE -> failWithoutWork()
            ImageType.BANNER_IMAGE -> handleImageUploadForBanner()
            ImageType.SINGLE_IMAGE -> failWithoutWork()
            else -> uploadStoreImages()
        }
    }

    private suspend fun failWithoutWork(): Result {
        return Result.failure()
    }

    private suspend fun handleImageUploadForBanner(): Result {
        val componentId = inputData.getString("componentId")
            ?: return Result.failure()
        // pageId may be null and is passed through unchanged to both the lookup and the later
        // component update.
        val pageId = inputData.getString("pageId")
        val component = componentRepo.getComponent(componentId, pageId)
            ?: return Result.failure()

        val toUpload = mutableListOf<ItemPhoto>()
        if (component.componentType == Component.ThemeComponentType.BANNER_IMAGE) {
            // The carousel order of this map's values sets each photo's index in its theme path.
            val carousel = component.bannerData.carousels.values.toList()

            carousel.forEachIndexed { index, bannerData ->
                val path = "bannerData/carousels/$index/photoUrl"
                bannerData.photo?.let {
                    // A path is assigned only once, so a photo that already has one keeps it on a
                    // retried run.
                    if (it.path == null) {
                        it.path = path
                    }
                }
            }

            // Only photos with an empty photoUrl are queued. For example, with three slides where
            // slide 1 already has a URL, paths are set for indexes 0 to 2, and photos 0 and 2 are
            // uploaded.
            val notUpoadedPhotos = carousel.mapNotNull {
                it.photo
            }.filter {
                it.photoUrl.isEmpty()
            }
            toUpload.addAll(notUpoadedPhotos)
        } else if (component.componentType == Component.ThemeComponentType.TEXT_OVERLAY_IMAGE) {
            // For a text-overlay component, the single CTA photo is queued even if it already has
            // a URL, and it must not be null.
            val photo = component.imageCtaData.photo!!
            toUpload.add(photo)
        }
        return uploadPhotosFirestore(component, toUpload, pageId)
    }

    suspend fun uploadCatalog(): Result {
        // Defaults to -1 when the input is missing, so the next line treats a missing ID as a
        // failure.
        val catalogId = inputData.getInt("catalog_id", -1)

        if (catalogId == -1) return Result.failure()

        val store = storeRepo.currentStore()
            ?: return Result.failure()

        val catalog = store.catalogs.find { it.id == catalogId }
            ?: return Result.failure()

        val toUpload = ArrayList<ItemPhoto>()
        val registry = PairRegistry.companion.getInstance()

        catalog.items.forEach {
            // Pending photos without a path take it from their item, which must therefore have a
            // non-null path.
            val notUploadedPhotos = it.photos.filter { it.photoUrl.isEmpty() }.onEach { photo ->
                if (photo.path == null) photo.init(it.path!!, it)
            }
            toUpload += notUploadedPhotos
            // Remembers which catalog items are being uploaded
            registry.pairs.add(Pair(catalogId, it.id))
        }
        return uploadPhotos(toUpload)

    }

    private suspend fun uploadStoreImages(): Result {
        val store = storeRepo.currentStore()
            ?: return Result.failure()

        val path = store.meta.path ?: return Result.failure()
        val toUpload = ArrayList<ItemPhoto>()

        store.meta.let {
            // filterIndexed both assigns each path and picks photos without a URL. The index is
            // the position in storePhotos, so the third photo gets initStore(path, 2) whether or
            // not it is uploaded.
            val currentlySavedPhotos = it.storePhotos
                .filterIndexed { index, photo: ItemPhoto ->
                    if (photo.path == null) photo.path = "$path/storePhotos/$index"
                    photo.photoUrl.isEmpty()
                }

            toUpload += currentlySavedPhotos
        }

        return uploadPhotos(toUpload)
    }

    fun showUploadNotification() {
        // Display upload progress
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "upload_notification_channel",
                "Uploading items",
                NotificationManager.IMPORTANCE_DEFAULT
            ).apply {
                description = "Channel for uploading items"
                // A null sound keeps this channel silent.
                setSound(null, null)
            }

            val notificationManager =
                applicationContext.getSystemService(Context.NOTIFICATION_SERVICE)
                        as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }

        notificationBuilder = NotificationCompat.Builder(applicationContext, "upload_notification_channel")
            .apply {
                setContentTitle("Photos Upload")
                setContentText("Upload in progress")
                setSmallIcon(R.mipmap.bikayiround)
                priority = NotificationCompat.PRIORITY_LOW
            }

        notificationBuilder?.setProgress(100, 0, true)
        // Current milliseconds truncated to Int give each run its own notification ID.
        notificationId = System.currentTimeMillis().toInt()
        with(NotificationManagerCompat.from(applicationContext)) {
            notify(notificationId!!, notificationBuilder!!.build())
        }
    }

    suspend fun uploadPhotos(photos: List<ItemPhoto>): Result {
        // Returning here skips the notification, so the final notify below is reached only after
        // showUploadNotification has set both fields.
        if (photos.isEmpty()) return Result.success()

        // Groups of four. For example, ten photos make chunks of 4, 4 and 2.
        val chunks = photos.chunked(4)
        showUploadNotification()

        chunks.forEachIndexed { _, chunk ->
           coroutineScope {
               chunk.forEach { photo ->
                   uploadRepo.upload(photo.path!!, photo)
               }
           }
        }

        with(NotificationManagerCompat.from(applicationContext)) {
            notificationBuilder!!.apply {
                setContentText("Upload Complete")
                // Zero max with indeterminate false removes the progress bar, leaving just the
                // completion text.
                setProgress(0, 0, false)
            }

            notify(notificationId!!, notificationBuilder!!.build())
        }

        return Result.success()
    }

    suspend fun uploadPhotosFirestore(
        component: Component,
        photos: List<ItemPhoto>,
        pageId: String?
    ): Result {
        if (photos.isEmpty()) return Result.success()
        var anyFailed = false
        val chunks = photos.chunked(4)
        showUploadNotification()

        chunks.forEachIndexed { _, chunk ->
            coroutineScope {
                chunk.forEach { photo ->
                    val output = photoUploader.upload(photo)
                    val photoUrl = output.data
                    // A photo that already had a URL (the text-overlay photo is always queued) is not lost.
                    if (photoUrl == null && photo.photoUrl.isEmpty()) anyFailed = true
                    photoUrl?.let {
                        photo.photoUrl = it
                        // The URL is set on the photo before the component update, so the update
                        // carries the new URL.
                        componentRepo.updateComponentPhoto(component, photo, pageId)
                    }
                }
            }
        }


        with(NotificationManagerCompat.from(applicationContext)) {
            notificationBuilder!!.apply {
                setContentText(if (anyFailed) "Upload incomplete" else "Upload Complete")
                setProgress(0, 0, false)
            }

            notify(notificationId!!, notificationBuilder!!.build())
        }

        return when {
            !anyFailed -> Result.success()
            runAttemptCount < 3 -> Result.retry()
            else -> Result.failure()
        }
    }
}
