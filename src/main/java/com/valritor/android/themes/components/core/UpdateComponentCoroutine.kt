package com.valritor.android.themes.components.core

import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope

/** Writes an edited component over its stored document, then closes the editor (saveExistingSuspend). */
internal class UpdateComponentCoroutine(
    private val viewModel: ThemeViewModel,
    private val activity: AppCompatActivity,
    private val component: Component,
    private val pageId: String?
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = saveExistingSuspend(viewModel, activity, component, pageId)
}
