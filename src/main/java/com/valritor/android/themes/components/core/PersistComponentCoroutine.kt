package com.valritor.android.themes.components.core

import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope

/** Queues the upload of a saved component's new photos to Storage (savePhotosSuspend, UploadWorker). */
internal class PersistComponentCoroutine(
    private val component: Component,
    private val pageId: String?,
    private val activity: AppCompatActivity
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = savePhotosSuspend(component, pageId, activity)
}
