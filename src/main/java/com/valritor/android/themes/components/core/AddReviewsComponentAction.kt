/*
 * Adds a new reviews component: each invoke builds a reviews-type component and hands it to the
 * view model's save for the given page.
 */
package com.valritor.android.themes.components.core

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class AddReviewsComponentAction(
    private val viewModel: ThemeViewModel,
    private val activity: AppCompatActivity,
    private val pageId: String?
) : Function0<Unit> {
    override fun invoke() {
        val component = Component(componentType = Component.ThemeComponentType.REVIEWS)
        // Launched in the view model's scope, so invoke returns before the save finishes.
        viewModel.viewModelScope.launch {
            viewModel.saveComponent(activity, component, pageId)
        }
    }
}
