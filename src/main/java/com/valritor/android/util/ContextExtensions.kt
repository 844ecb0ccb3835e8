package com.valritor.android.util

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.valritor.android.viewmodel.ActivityResolver

/** The activity this context belongs to, or null when it belongs to none. */
fun Context.toActivity(): AppCompatActivity? = ActivityResolver.findActivity(this)
