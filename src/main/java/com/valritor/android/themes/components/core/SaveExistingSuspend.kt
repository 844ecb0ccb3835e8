/*
 * Shows a progress dialog and runs SaveExistingJob on the IO dispatcher. After that, back on the
 * caller's context, it persists the component and shows a "Saved" message whose callback comes
 * FinishExistingAction, which closes the editor.
 */
package com.valritor.android.themes.components.core

import androidx.appcompat.app.AppCompatActivity
import com.valritor.android.common.ViewUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun saveExistingSuspend(
    viewModel: ThemeViewModel, activity: AppCompatActivity, component: Component,
    pageId: String?
) {
    val dialog = ViewUtilities.DialogUtils.showProgressDialog(activity, "Saving your data")
    withContext(Dispatchers.IO) {
        SaveExistingJob(viewModel, component, pageId)(this)
    }
    // Reached only after the IO work returns, so the dialog covers the whole save.
    ViewUtilities.DialogUtils.dismissDialog(dialog)
    viewModel.persistComponent(activity, component , pageId)
    ViewUtilities.DialogUtils.showMessage(
        activity,
        "Saved",
        callback = FinishExistingAction(activity)
    )
}
