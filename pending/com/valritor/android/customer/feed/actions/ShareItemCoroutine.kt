/*
 * Makes sure a share file exists, downloading an image inside withContext(b1.b()) when it is
 * missing, then starts a share of the text and file.
 */
package com.valritor.android.customer.feed.actions

import androidx.appcompat.app.AppCompatActivity as e
import com.valritor.android.assets.intents.startSharing
import com.valritor.android.common.MediaHelper
import java.io.File
import kotlinx.coroutines.b1
import kotlinx.coroutines.withContext

class ShareItemCoroutine(private val viewModel: ProductViewModel, private val file: File?, private val shareUrl: String?, private val activity: e, private val text: String) {

    suspend fun run() {
        // Download the first photo into the share file when it does not exist yet
        withContext(b1.b()) {
            // For a null file the check yields null rather than false, so nothing is downloaded,
            // and a null shareUrl also skips the download.
            if (file?.exists() == false) shareUrl?.let { url -> MediaHelper.downloadImage(url, viewModel.item!!.photos.first().imageUrl) }
        }
        activity.startSharing(null, text, file, directShare = false)
    }
}
