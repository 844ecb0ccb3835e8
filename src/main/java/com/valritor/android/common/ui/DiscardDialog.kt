package com.valritor.android.common.ui

import androidx.appcompat.app.AppCompatActivity

/** Asks [message] with a [positiveText] and a [negativeText] button; [callback] runs on the positive one. */
fun showDialog(activity: AppCompatActivity, message: String, positiveText: String, negativeText: String, callback: () -> Unit) =
    showCustomConfirmationDialog(activity, message, positiveText, negativeText, onConfirmClick = callback)
