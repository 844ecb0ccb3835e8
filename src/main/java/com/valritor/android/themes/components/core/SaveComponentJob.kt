/*
 * Saves a new component under a progress dialog. On the IO dispatcher it posts the component,
 * stores the returned id on it and appends it to the repository's list. It then persists the
 * component via the view model and shows a Saved message whose callback finishes the activity.
 */
package com.valritor.android.themes.components.core

import android.app.Dialog
import androidx.appcompat.app.AppCompatActivity
import com.valritor.android.common.ui.dismissSafely
import com.valritor.android.common.ui.showMessageWithCallback
import com.valritor.android.common.ui.showProgressDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SaveComponentJob(
    private val viewModel: ThemeViewModel,
    private val activity: AppCompatActivity,
    private val component: Component,
    private val pageId: String?
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val progressDialog: Dialog = activity.showProgressDialog("Saving your data")
        try {
            withContext(Dispatchers.IO) {
                component.componentId = viewModel.repository.post(component, pageId)
                viewModel.repository.getComponents().add(component)
            }
        } finally {
            // The dialog closes even if posting fails; the steps below run only on success.
            progressDialog.dismissSafely()
        }
        viewModel.persistComponent(activity, component, pageId)
        activity.showMessageWithCallback("Saved") { activity.finish() }
    }
}
