/*
 * Queues a one-time UploadWorker job with WorkManager for image components, passing the image
 * type, componentId and pageId as input data. The type is chosen on the IO dispatcher. Components
 * that are not banner, gallery or text-overlay images return without queuing anything.
 */
package com.valritor.android.themes.components.core

import androidx.appcompat.app.AppCompatActivity
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.valritor.android.common.ImageType
import com.valritor.android.common.UploadWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun savePhotosSuspend(component: Component, pageId: String?, activity: AppCompatActivity) {
    withContext(Dispatchers.IO) {
        val type = when {
            component.componentType == Component.ThemeComponentType.BANNER_IMAGE -> ImageType.BANNER_IMAGE.toString()
            component.componentType == Component.ThemeComponentType.GALLERY_IMAGE -> ImageType.GALLERY_IMAGE.toString()
            // Text-overlay images are uploaded under the banner image type.
            component.componentType == Component.ThemeComponentType.TEXT_OVERLAY_IMAGE -> ImageType.BANNER_IMAGE.toString()
            else -> return@withContext
        }
        val data: Data = workDataOf(
            "type" to type,
            "componentId" to component.componentId,
            "pageId" to pageId
        )
        val work = OneTimeWorkRequestBuilder<UploadWorker>().setInputData(data).build()
        // enqueue only schedules the job; the upload itself runs later inside the worker.
        WorkManager.getInstance(activity).enqueue(work)
    }
}
