package com.valritor.android.assets.intents

import androidx.appcompat.app.AppCompatActivity

/*
 * The gallery picker and the cropper in the plain form their callers use (activity first); they
 * hand on to the startIntentFor* extensions in ShareIntents.kt.
 */

/** Opens the gallery picker for up to [count] photos; the result comes with [requestCode]. */
fun startPhotoPicker(activity: AppCompatActivity, count: Int, requestCode: Int) =
    activity.startIntentForPhotoPicker(count, requestCode)

/**
 * Crops the image at [fromPath] into [toPath] (a new cache file when null), at the aspect ratio
 * [ratioX]:[ratioY] when both are given; the result comes with [requestCode].
 */
fun startCrop(
    activity: AppCompatActivity,
    fromPath: String,
    toPath: String?,
    ratioX: Float? = null,
    ratioY: Float? = null,
    requestCode: Int
) = activity.startIntentForCropping(fromPath, toPath, ratioX, ratioY, requestCode)
