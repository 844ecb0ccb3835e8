/*
 * Describes one product photo that can exist remotely as a Firebase Storage URL or token and
 * locally as a JPEG named by uid. Construction takes uid from a storage URL or assigns a random
 * UUID. imageUrl expands stored token forms back into full URLs, and sanitizeImageUrl shrinks full
 * URLs into those forms before saving. localUrl and the derived members are excluded from both
 * Realtime Database and Firestore mapping.
 */
package com.valritor.android.models

import android.content.Context
import android.graphics.Bitmap
import androidx.annotation.Keep
import com.valritor.android.common.AppPaths
import com.valritor.android.common.MediaStorage
import com.valritor.android.common.firebase.FirebaseModel
import com.google.firebase.database.Exclude as DatabaseExclude
import com.google.firebase.firestore.Exclude as FirestoreExclude
import java.util.UUID

@Keep
data class ItemPhoto(
    var uid: String = "",
    var lowResUrl: String = "",
    var photoUrl: String = "",
    @field:DatabaseExclude @field:FirestoreExclude @get:DatabaseExclude @get:FirestoreExclude @set:DatabaseExclude @set:FirestoreExclude var localUrl: String = "",
    var videoUrl: String? = null,
    var isVideoThumbnail: Boolean? = null,
) : FirebaseModel()
{
    init {
        if (photoUrl.isNotEmpty() && photoUrl.startsWith("https://firebasestorage.googleapis.com")) {
            // For a URL containing "images%2Fabc?alt=media&token=t", uid becomes "abc".
            uid = photoUrl.substringAfter("images%2F").substringBefore("?alt")
        }
        else
        if (uid == "") {
            uid = UUID.randomUUID().toString()
        }
    }

    // Stored values may be only a download token; rebuild the full storage URL from it.
    @get:DatabaseExclude @get:FirestoreExclude @set:DatabaseExclude @set:FirestoreExclude var imageUrl: String
        get() {
        // Any value containing a dot, including every full URL, is returned unchanged.
        if (photoUrl.contains(".")) {
            return photoUrl
        }
        return if (photoUrl.isNotEmpty()) {
            when {
                photoUrl.startsWith("https://firebasestorage.googleapis.com") -> {
                    photoUrl
                }
                photoUrl.startsWith("as1") -> {
                    // Splitting "as1-t" on "s1-" gives ["a", "t"], so the token is "t" and the URL
                    // is rebuilt around uid.
                    val str = photoUrl.split("s1-")
                    "https://firebasestorage.googleapis.com/v0/b/your-project-id/o/images%2F$uid?alt=media&token=${str[1]}"
                }
                else -> {
                    "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/images%2F$uid?alt=media&token=$photoUrl"
                }
            }
        } else ""
        }
        set(url) {
            photoUrl = url
        }
    val localPath : String
        @DatabaseExclude @FirestoreExclude
        get() {
            return "${AppPaths.AppStorage.directory()}/$uid.jpg"
        }



    @DatabaseExclude @FirestoreExclude
    fun pushToLocalStorage(context: Context) {
        // Copies the file at localUrl to localPath, then clears localUrl.
        MediaStorage.FilePathResolver.copyFile(context, localUrl, localPath)
        localUrl = ""
    }

    // Places the photo below its item.
    @DatabaseExclude @FirestoreExclude
    fun init(parentPath: String, item: Item) {
        path = "$parentPath/photos/$uid"
    }

    // Reduces a full storage URL to its token form.
    @DatabaseExclude @FirestoreExclude
    fun sanitizeImageUrl() {
        if (photoUrl.isNotEmpty() && photoUrl.startsWith("https://firebasestorage.googleapis.com")) {
            uid = photoUrl.substringAfter("images%2F").substringBefore("?alt")
        }
        if (photoUrl.contains("https://firebasestorage.googleapis.com/v0/b/your-project-id/o")) {
            // This goes through the imageUrl setter, which replaces photoUrl. limit = 2 keeps any
            // later "token=" text inside the token.
            imageUrl = "as1-${photoUrl.split("token=", limit = 2)[1]}"
        } else
        if (photoUrl.contains("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o")) {
            imageUrl = photoUrl.split("token=", limit = 2)[1]
        }
    }

    companion object {
        fun createFromBitmap(bitmap : Bitmap, quality: Int) : ItemPhoto {
            val instance = ItemPhoto()
            // The bitmap is saved under the new instance's random-UUID path, so the returned photo
            // has no remote URL yet.
            MediaStorage.FilePathResolver.saveBitmap(instance.localPath, bitmap, quality)
            return instance
        }
    }
}
