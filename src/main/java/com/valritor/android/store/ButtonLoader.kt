package com.valritor.android.store

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Job

/** Runs [block] with the loading button of the button card [layout] shown in place of its primary button. */
fun ViewModel.runWithButtonLoader(context: AppCompatActivity, layout: ConstraintLayout, block: suspend () -> Unit): Job =
    safeLaunch(context, layout, null, block)
