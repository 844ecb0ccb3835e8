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
    private val viewModel: ThemeViewModel,
    private val activity: AppCompatActivity,
    private val htmlInput: AtomicReference<String?>,
    private val pageId: String,
    private val cls: Class<*>,
    private val componentId: String
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val progressDialog: Dialog = activity.showProgressDialog("Creating Dynamic form")
        withContext(Dispatchers.IO, EditComponentSaveCoroutine(this))
        progressDialog.dismissSafely()
        viewModel.openEditorActivityStatic(activity, cls, componentId, htmlInput.get(), pageId)
    }
}
