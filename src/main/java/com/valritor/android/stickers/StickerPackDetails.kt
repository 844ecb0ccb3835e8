/*
 * Describes a sticker pack and its stickers. Every field has a default, so the data class gets the
 * no-argument constructor Firestore needs.
 */
package com.valritor.android.stickers

import androidx.annotation.Keep
import com.valritor.android.common.AppPaths
import com.google.firebase.firestore.Exclude

@Keep
data class StickerPackDetails(val identifier: String = "",
                              val name: String = "",
                              val imageDataVersion: String = "",
                              val stickers: ArrayList<Sticker> = ArrayList(),
                              val trayImageUrl: String = "",
                              val avoidCache: Boolean = true ) {

    /**
     * The tray image shares the stickers folder with Sticker files, but it is named by identifier
     * with a .png extension.
     */
    @Exclude
    fun fetchLocalPath(): String {
        return "${AppPaths.path()}/stickers/${identifier}.png"
    }

}
