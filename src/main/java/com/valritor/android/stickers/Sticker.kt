/*
 * A sticker record with defaults for every field; fetchLocalPath builds its .webp file path under
 * AppPaths' stickers folder from uid.
 */
package com.valritor.android.stickers

import androidx.annotation.Keep
import com.valritor.android.common.AppPaths
import com.google.firebase.firestore.Exclude

@Keep
data class Sticker(val uid: String = "", val emojis: List<String> = emptyList(), val photoUrl: String = "") {

    @Exclude
    fun fetchLocalPath(): String {
        return "${AppPaths.path()}/stickers/${uid}.webp"
    }

}
