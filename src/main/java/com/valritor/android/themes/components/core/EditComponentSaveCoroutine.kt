/*
 * Adds a new dynamic forms component to the repository's cached list, numbered after the current
 * last one, and records the id returned by the repository post in the dialog job's shared
 * reference.
 */
package com.valritor.android.themes.components.core

import com.valritor.android.themes.components.core.Component.ThemeComponentType
import kotlinx.coroutines.CoroutineScope

/**
 * Creates a dynamic forms component after the last one, posts it and adds it to the repository's list.
 */
internal class EditComponentSaveCoroutine(
    private val dialogJob: EditComponentDialogJob
) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean {
        val componentData = Component()
        componentData.componentType = ThemeComponentType.DYNAMIC_FORMS
        // An empty list falls back to -1, so the first component gets orderId 0; a last orderId of
        // 4 gives 5.
        val lastComponentOrderId = dialogJob.viewModel.repository.getComponents().lastOrNull()?.orderId ?: -1
        componentData.orderId = lastComponentOrderId + 1
        val savedComponentId = dialogJob.savedComponentId
        // Storing the posted id in the job's AtomicReference lets the dialog job read the new
        // component's id after this coroutine returns.
        savedComponentId.set(dialogJob.viewModel.repository.post(componentData, dialogJob.pageId))
        componentData.componentId = dialogJob.savedComponentId.get()
        return dialogJob.viewModel.repository.getComponents().add(componentData)
    }
}
