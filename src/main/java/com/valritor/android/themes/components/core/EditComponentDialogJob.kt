/*
 * Coroutine body that shows a progress dialog, runs EditComponentSaveCoroutine on the IO
 * dispatcher, then opens the editor activity. The save step receives this job, so it can reach the
 * public viewModel, savedComponentId and pageId.
 */
package com.valritor.android.themes.components.core

import android.app.Dialog
import androidx.appcompat.app.AppCompatActivity
import com.valritor.android.common.ui.dismissSafely
import com.valritor.android.common.ui.showProgressDialog
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class EditComponentDialogJob(
    val viewModel: ThemeViewModel,
    private val activity: AppCompatActivity,
    val savedComponentId: AtomicReference<String?>,
    val pageId: String?,
    private val cls: Class<out AppCompatActivity>,
    private val componentId: String?
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val progressDialog: Dialog = activity.showProgressDialog("Creating Dynamic form")
        try {
            withContext(Dispatchers.IO, EditComponentSaveCoroutine(this))
        } finally {
            progressDialog.dismissSafely()
        }
        // Uses whatever id savedComponentId holds after the save step, passed alongside the
        // original componentId.
        viewModel.openEditorActivity(activity, cls, componentId, savedComponentId.get(), pageId)
    }
}
