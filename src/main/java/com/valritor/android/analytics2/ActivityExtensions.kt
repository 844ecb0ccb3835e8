package com.valritor.android.analytics2

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.valritor.android.util.toActivity
import com.valritor.android.viewmodel.ActivityResolver

/** The activity this context belongs to, or null when it belongs to none. */
fun Context.asAppCompat(): AppCompatActivity? = toActivity()

/** The activity this context belongs to, or null when it belongs to none. */
fun getActivity(context: Context?): AppCompatActivity? = ActivityResolver.findActivity(context)

fun Context.toAppCompatActivity(): AppCompatActivity? = toActivity()
