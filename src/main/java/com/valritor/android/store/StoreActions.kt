package com.valritor.android.store

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Job

/**
 * Runs a save in the view model's scope behind a progress UI; each call hands on to one of the
 * safeLaunch helpers: a message alone shows a progress dialog, a button layout shows its loading
 * button, and a switch layout shows the switch's spinners.
 */
object StoreActions {
    // Progress dialog
    fun runWithProgress(viewModel: ViewModel, context: AppCompatActivity, message: String, block: suspend () -> Unit) =
        viewModel.safeLaunch(context, message, block)

    fun runWithLoader(viewModel: ViewModel, context: AppCompatActivity, message: String, block: suspend () -> Unit) =
        viewModel.safeLaunch(context, message, block)

    fun launchWithProgress(viewModel: ViewModel, context: AppCompatActivity, message: String, block: suspend () -> Unit) =
        viewModel.safeLaunch(context, message, block)

    // Loading button in a button-card layout
    fun runAction(
        viewModel: ViewModel,
        context: AppCompatActivity,
        layout: ConstraintLayout,
        spinnerText: String? = null,
        block: suspend () -> Unit
    ): Job = viewModel.safeLaunch(context, layout, spinnerText, block)

    fun saveWithLoading(
        viewModel: ViewModel,
        context: AppCompatActivity,
        layout: ConstraintLayout,
        spinnerText: String? = null,
        block: suspend () -> Unit
    ): Job = viewModel.safeLaunch(context, layout, spinnerText, block)

    fun withLoading(
        viewModel: ViewModel,
        context: AppCompatActivity,
        layout: ConstraintLayout,
        spinnerText: String? = null,
        block: suspend () -> Unit
    ): Job = viewModel.safeLaunch(context, layout, spinnerText, block)

    fun submit(
        viewModel: ViewModel,
        context: AppCompatActivity,
        layout: ConstraintLayout,
        spinnerText: String? = null,
        block: suspend () -> Unit
    ): Job = viewModel.safeLaunch(context, layout, spinnerText, block)

    // Switch layout
    fun runWithFeedback(viewModel: ViewModel, context: Context, layout: ConstraintLayout, block: suspend () -> Unit): Job? =
        viewModel.safeLaunchSwitch(context, layout, block)

    fun runWithLoading(viewModel: ViewModel, context: Context, layout: ConstraintLayout, block: suspend () -> Unit): Job? =
        viewModel.safeLaunchSwitch(context, layout, block)
}
