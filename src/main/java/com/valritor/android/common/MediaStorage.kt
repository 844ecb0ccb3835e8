package com.valritor.android.common

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/** Files of the app's storage: downloads, copies and saved bitmaps. */
object MediaStorage {
    /** Downloads [url] into the file at [path]. */
    suspend fun downloadFile(path: String, url: String) = MediaHelper.downloadImage(path, url)

    object FilePathResolver {
        /** Copies [from] (a content or file uri, or a plain path) to the file at [to]. */
        @JvmStatic
        fun copyFile(context: Context, from: String, to: String) {
            val input = if (from.startsWith("content:") || from.startsWith("file:")) {
                context.contentResolver.openInputStream(Uri.parse(from))
            } else {
                FileInputStream(File(from))
            } ?: return
            input.use { source -> FileOutputStream(File(to)).use { source.copyTo(it) } }
        }

        /** Downloads [url] into the file at [path], as a bitmap or as it comes. */
        suspend fun downloadFile(path: String, url: String, bitmap: Boolean) = MediaHelper.downloadImage(path, url, bitmap)

        @JvmStatic
        fun saveBitmap(path: String, bitmap: Bitmap, quality: Int) = MediaHelper.saveBitmap(path, bitmap, quality)
    }
}
