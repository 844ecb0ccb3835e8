/*
 * Sends an existing component's update for the given page to the repository; any failure
 * propagates to whoever launched the job.
 */
package com.valritor.android.themes.components.core

import kotlinx.coroutines.CoroutineScope

internal class SaveExistingJob(
    private val viewModel: ThemeViewModel,
    private val component: Component,
    private val pageId: String?
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.updateComponent(component, pageId)
    }
}
