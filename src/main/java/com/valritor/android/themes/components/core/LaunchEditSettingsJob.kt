/*
 * Waits for the user to pick a banner action for one component from a bottom sheet. It then
 * deletes the component, toggles its visibility or reopens it in the editor, and logs the choice
 * to analytics. The sheet is dismissed whatever the outcome, and an unsuccessful selection ends
 * the job with nothing done.
 */
package com.valritor.android.themes.components.core

import android.app.ProgressDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewModelScope
import com.valritor.android.common.ui.dismissBottomSheetSafely
import com.valritor.android.common.ui.showConfirmationDialog
import com.valritor.android.common.ui.showMessageWithCallback
import com.valritor.android.options.OptionBottomSheet
import com.valritor.android.themes.components.banner.BannerAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LaunchEditSettingsJob(
    private val viewModel: ThemeViewModel,
    private val options: OptionBottomSheet<BannerAction>,
    private val activity: AppCompatActivity,
    private val component: Component,
    private val pageId: String?,
    private val adapter: ComponentAdapter
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val callback = options.awaitSelection(activity)
        options.dismissBottomSheetSafely()
        if (!callback.isSuccess) return
        // The value is read only after success is checked, which is what the non-null assertion
        // relies on.
        when (callback.value!!) {
            BannerAction.DELETE_COMPONENT -> {
                // Delete runs only after confirmation, in a new view model coroutine, so this job
                // returns before the delete finishes.
                activity.showConfirmationDialog("Are you sure you want to delete") {
                    viewModel.viewModelScope.launch {
                        val progressDialog = ProgressDialog.show(activity, "", "Saving your data")
                        try {
                            viewModel.repository.deleteComponent(component, pageId)
                            // After the delete, the adapter takes the repository's component list
                            // and redraws every row.
                            adapter.components = viewModel.repository.getComponents()
                            adapter.notifyDataSetChanged()
                        } finally {
                            progressDialog.dismiss()
                        }
                        // Reached only when the delete did not throw, since it sits after the
                        // finally.
                        viewModel.analytics.trackEvent(activity, "use", action = "delete")
                    }
                }
            }
            BannerAction.HIDE_COMPONENT -> {
                val progressDialog = ProgressDialog.show(activity, "", "Saving your data")
                // Flipped before the update so the repository receives the new value; on any
                // failure it is flipped back and the error rethrown, so the component keeps its
                // old state.
                component.visible = !component.visible
                try {
                    viewModel.repository.updateVisibility(component, pageId)
                } catch (e: Throwable) {
                    component.visible = !component.visible
                    throw e
                } finally {
                    progressDialog.dismiss()
                }
                activity.showMessageWithCallback("Saved")
                adapter.notifyDataSetChanged()
                viewModel.analytics.trackEvent(activity, "use", action = "hide")
            }
            BannerAction.EDIT_COMPONENT -> {
                // Edit goes through addComponent with the component's existing type and id, so the
                // existing component is edited rather than a new one being created.
                viewModel.addComponent(activity, component.componentType, component.componentId, pageId)
                viewModel.analytics.trackEvent(activity, "use", action = "edit")
            }
            else -> {}
        }
    }
}
