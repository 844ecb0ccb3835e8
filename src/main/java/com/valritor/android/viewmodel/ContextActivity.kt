/*
 * Several names for one lookup, ActivityResolver.findActivity, so each answers the same activity
 * or null.
 */
package com.valritor.android.viewmodel

import android.content.Context
import androidx.appcompat.app.AppCompatActivity

/*
 * Extension forms of ActivityResolver.findActivity: the AppCompatActivity behind a context, or null.
 */

fun Context.findActivity(): AppCompatActivity? = ActivityResolver.findActivity(this)

/**
 * JvmName keeps this from clashing in Java with the Context.findActivity extension, which also
 * compiles to findActivity(Context); the activity getter likewise avoids getActivity(Context).
 */
@JvmName("findActivityOf")
fun findActivity(context: Context?): AppCompatActivity? = ActivityResolver.findActivity(context)

fun Context.getActivity(): AppCompatActivity? = ActivityResolver.findActivity(this)

fun Context.activityResolver(): AppCompatActivity? = ActivityResolver.findActivity(this)

val Context.activity: AppCompatActivity?
    @JvmName("activityOf") get() = ActivityResolver.findActivity(this)
