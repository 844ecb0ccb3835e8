package com.valritor.android.common

import android.content.Context
import com.valritor.android.models.Catalog
import java.io.File

/** Keeps the folders that downloads and exports are written to. */
object CatalogFileDownloader {
    private val folders = listOf("trash", "temp", "cached", "videos")

    /** Called by App once the storage folders exist. */
    @JvmStatic
    fun initialize() = ensureDirectories()

    /** Creates any missing download folder under the app's root folder. */
    @JvmStatic
    fun ensureDirectories() {
        folders.map { File(AppStorage.rootPath, it) }.filter { !it.exists() }.forEach { it.mkdirs() }
    }

    /** Downloads the photos of [catalog]'s visible items and returns their local paths. */
    @JvmStatic
    suspend fun download(context: Context, catalog: Catalog): List<String> = MediaHelper.imagePaths(context, catalog)
}
