package com.valritor.android.analytics2

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.valritor.android.viewmodel.ActivityResolver

/** Finds the AppCompatActivity behind a view's context, unwrapping context wrappers. */
object ActivityUtils {

    @JvmStatic
    fun findActivity(context: Context?): AppCompatActivity? = ActivityResolver.findActivity(context)

    @JvmStatic
    fun getActivity(context: Context?): AppCompatActivity? = findActivity(context)

    /** The activity as a Context, or null when the context belongs to no activity. */
    @JvmStatic
    fun getContext(context: Context?): AppCompatActivity? = findActivity(context)
}
