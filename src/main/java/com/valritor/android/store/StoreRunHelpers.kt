package com.valritor.android.store

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Job

/*
 * Top-level forms of the safeLaunch helpers (SafeLaunchHelpers.kt) under the names their callers
 * use: a message shows a progress dialog, a layout shows its loading button.
 */

/** Runs [block] behind a progress dialog showing [message]. */
fun runAction(viewModel: ViewModel, context: AppCompatActivity, message: String, block: suspend () -> Unit) =
    viewModel.safeLaunch(context, message, block)

/** Runs [block] behind a progress dialog showing [message]. */
fun ViewModel.runWithProgress(context: AppCompatActivity, message: String, block: suspend () -> Unit) =
    safeLaunch(context, message, block)

/** Runs [block] while [layout]'s loading button stands in for its primary button. */
fun runWithLoading(
    viewModel: ViewModel,
    context: AppCompatActivity,
    layout: ConstraintLayout,
    spinnerText: String? = null,
    block: suspend () -> Unit
): Job = viewModel.safeLaunch(context, layout, spinnerText, block)

/** Runs [block] while the material button card [layout] shows its progress in place of its label. */
fun ViewModel.runWithButtonCard(context: AppCompatActivity, layout: ConstraintLayout, block: suspend () -> Unit): Job =
    safeLaunchMaterial(context, layout, null, block)

/** Runs [block] while the feedback button [layout] shows its loading button. */
fun ViewModel.safeLaunchFeedback(context: AppCompatActivity, layout: ConstraintLayout, block: suspend () -> Unit): Job =
    safeLaunch(context, layout, null, block)

/** Runs [block] while the feedback button [layout] shows its loading button. */
fun ViewModel.performAction(
    context: AppCompatActivity,
    layout: ConstraintLayout,
    loadingMessage: String? = null,
    block: suspend () -> Unit
): Job = safeLaunch(context, layout, loadingMessage, block)

/** Runs [block] while the button card [layout] shows its loading button. */
fun performAction(viewModel: ViewModel, context: AppCompatActivity, layout: ConstraintLayout, block: suspend () -> Unit): Job =
    viewModel.safeLaunch(context, layout, null, block)
/** Runs [block] while [layout]'s loading button shows [spinnerText]. */
fun ViewModel.processAction(
    context: AppCompatActivity,
    layout: ConstraintLayout,
    spinnerText: String?,
    block: suspend () -> Unit
): Job = safeLaunch(context, layout, spinnerText, block)

/** Runs [block] while [feedbackButton]'s loading button stands in. */
fun ViewModel.safeLaunch(
    context: AppCompatActivity,
    feedbackButton: ConstraintLayout,
    block: suspend () -> Unit
): Job = safeLaunch(context, feedbackButton, null, block)

/** Runs [block] while the button card [layout] shows its loading button, as the staff sheet does. */
fun ViewModel.performStoreAction(context: AppCompatActivity, layout: ConstraintLayout, block: suspend () -> Unit): Job =
    safeLaunch(context, layout, null, block)

/** Runs [block] while the feedback button [layout] shows its loading button with [spinnerText]. */
fun execute(viewModel: ViewModel, context: AppCompatActivity, layout: ConstraintLayout, spinnerText: String?, block: suspend () -> Unit): Job =
    viewModel.safeLaunch(context, layout, spinnerText, block)

/** Runs [block] off the main thread while the switch row [layout] shows its spinner. */
fun launchUpdate(viewModel: ViewModel, context: Context, layout: ConstraintLayout, block: suspend () -> Unit): Job? =
    viewModel.safeLaunchSwitch(context, layout, block)

/** Runs [block] while the button card [layout] shows its loading button. */
fun ViewModel.runAction(context: AppCompatActivity, layout: ConstraintLayout, block: suspend () -> Unit): Job =
    safeLaunch(context, layout, null, block)
