/*
 * Gives the ViewModel.safeLaunch extensions forms that take the view model as their first
 * argument, both as members of SafeLaunchHelpers and as top-level functions. Each one only
 * forwards its arguments and returns what the extension returns. Which extension overload runs
 * depends on the argument types: a message string selects the dialog form and a ConstraintLayout
 * the button form.
 */
package com.valritor.android.store

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Job

/**
 * The safeLaunch helpers of SafeLaunchHelpers.kt under their file's name, for callers that pass
 * the view model as the first argument.
 */
object SafeLaunchHelpers {
    /**
     * spinnerText defaults to null and is passed through unchanged.
     */
    fun safeLaunch(
        viewModel: ViewModel,
        context: AppCompatActivity,
        view: ConstraintLayout,
        spinnerText: String? = null,
        block: suspend () -> Unit
    ): Job = viewModel.safeLaunch(context, view, spinnerText, block)

    fun safeLaunchWithDialog(viewModel: ViewModel, context: AppCompatActivity, message: String, block: suspend () -> Unit) =
        viewModel.safeLaunch(context, message, block)

    fun safeLaunchMaterial(
        viewModel: ViewModel,
        context: AppCompatActivity,
        view: ConstraintLayout,
        progressBitmap: Drawable? = null,
        block: suspend () -> Unit
    ): Job = viewModel.safeLaunchMaterial(context, view, progressBitmap, block)

    /**
     * The return type is Job? because safeLaunchSwitch returns Job?, so callers must handle null.
     */
    fun safeLaunchSwitch(viewModel: ViewModel, context: Context, view: ConstraintLayout, block: suspend () -> Unit): Job? =
        viewModel.safeLaunchSwitch(context, view, block)
}

/** safeLaunch with a progress dialog showing [message]; cancelling the dialog cancels the block. */
fun ViewModel.safeLaunchWithDialog(context: AppCompatActivity, message: String, block: suspend () -> Unit) =
    safeLaunch(context, message, block)

/**
 * The safeLaunchWithDialog extension above compiles to the same static JVM signature, so this
 * JvmName keeps the two from clashing.
 */
@JvmName("safeLaunchWithDialogFor")
fun safeLaunchWithDialog(viewModel: ViewModel, context: AppCompatActivity, message: String, block: suspend () -> Unit) =
    viewModel.safeLaunch(context, message, block)

/**
 * Java callers reach this function as safeLaunchFor.
 */
@JvmName("safeLaunchFor")
fun safeLaunch(viewModel: ViewModel, context: AppCompatActivity, view: ConstraintLayout, spinnerText: String? = null,
               block: suspend () -> Unit): Job = viewModel.safeLaunch(context, view, spinnerText, block)
