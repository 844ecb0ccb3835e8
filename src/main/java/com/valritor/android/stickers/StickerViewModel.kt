/*
 * Downloads a sticker pack's tray image and sticker images to their local paths, then sends an
 * enable-pack intent to whichever WhatsApp app is installed. downloadStickers runs in
 * viewModelScope: file downloads run on the IO dispatcher, and the progress button is updated
 * between them back on the coroutine's own dispatcher. shareToWhatsApp runs only after every
 * missing file has been fetched. observePack forwards non-null pack details from the repository's
 * LiveData into a new LiveData. The extra keys and the provider authority are fixed strings that
 * only the intent builder uses.
 */
package com.valritor.android.stickers

import android.content.Intent
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valritor.android.R
import com.valritor.android.common.MediaHelper
import com.valritor.android.common.ui.showMessageWithCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class StickerViewModel: ViewModel() {

    /**
     * Sent as the authority extra in every enable intent, together with the pack id and name.
     */
    private val contentProviderAuthority = "com.valritor.android.stickers.stickercontentprovider"

    private val packIdExtra = "sticker_pack_id"

    private val packAuthorityExtra = "sticker_pack_authority"

    private val packNameExtra = "sticker_pack_name"

    /**
     * Created on the first getApi call and reused for the rest of this ViewModel's life.
     */
    private val apiLazy: StickerRepository by lazy { StickerRepository.getInstance() }

    fun getApi(): StickerRepository {
        return apiLazy
    }

    /**
     * Sets only the action and extras; launchEnableIntent adds the target package.
     */
    private fun createEnableIntent(packId: String, packName: String): Intent {
        val intent = Intent()
        intent.action = "com.whatsapp.intent.action.ENABLE_STICKER_PACK"
        intent.putExtra(packIdExtra, packId)
        intent.putExtra(packAuthorityExtra, contentProviderAuthority)
        intent.putExtra(packNameExtra, packName)
        return intent
    }

    private fun launchEnableIntent(context: AppCompatActivity, packId: String, packName: String, packageName: String) {
        val intent = createEnableIntent(packId, packName)
        intent.setPackage(packageName)
        // The outcome reaches the passed activity's onActivityResult under request code 200.
        context.startActivityForResult(intent, 200)
    }

    /**
     * Returns right away; the download coroutine is cancelled if the ViewModel is cleared before
     * it finishes.
     */
    fun downloadStickers(context: AppCompatActivity, stickerPack: StickerPackDetails, progressButton: Button): MutableLiveData<Unit> {
        val result = MutableLiveData<Unit>()
        viewModelScope.launch {

                // The tray image is fetched only when its file is missing, so repeated calls reuse
                // the cached copy.
                if (!File(stickerPack.fetchLocalPath()).exists()) {
                    withContext(Dispatchers.IO) {
                        MediaHelper.downloadImage(
                            stickerPack.fetchLocalPath(),
                            stickerPack.trayImageUrl,
                            false
                        )
                    }
                }
                // Only stickers missing from disk are fetched. The label counts cached files as done
                // and shows the full pack size. For example, with 30 stickers and 10 cached, it runs
                // from 11/30 to 30/30.
                val nonExistentStickers = stickerPack.stickers.filter {
                    !File(it.fetchLocalPath()).exists()
                }
                // Downloads run one at a time; each withContext suspends until its file is
                // written, and only then is the button updated.
                nonExistentStickers.forEachIndexed { index, sticker ->
                    withContext(Dispatchers.IO) {
                        MediaHelper.downloadImage(sticker.fetchLocalPath(), sticker.photoUrl, false)
                    }
                    progressButton.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.downloading_state
                        )
                    )
                    progressButton.text = "Downloading ${stickerPack.stickers.size - nonExistentStickers.size + index + 1}/${stickerPack.stickers.size}"
                }
                // Runs even when nothing was missing, so a fully cached pack goes straight to
                // sharing.
                shareToWhatsApp(context, stickerPack)
            }
        return result
    }

    /**
     * Each call adds another lifecycle-bound observer; null details are dropped, so result keeps
     * its last pack.
     */
    fun observePack(context: LifecycleOwner): MutableLiveData<StickerPackDetails> {
        val result = MutableLiveData<StickerPackDetails>()
        getApi().fetchDetails().observe(context, Observer<StickerPackDetails> { details ->
            if (details != null) {
                result.setValue(details)
            }
        })
        return result
    }

    fun shareToWhatsApp(context: AppCompatActivity, stickerPack: StickerPackDetails) {
        // The business app is checked first, so when both apps are installed the intent targets
        // "com.whatsapp.w4b".
        if (MediaHelper.isWhatsAppBusinessInstalled(context)) {
            launchEnableIntent(context, stickerPack.identifier, stickerPack.name, "com.whatsapp.w4b")
        } else if (MediaHelper.isWhatsAppInstalled(context)) {
            launchEnableIntent(context, stickerPack.identifier, stickerPack.name, "com.whatsapp")
        } else {
            showMessageWithCallback(context, "Whatsapp not installed")
        }
    }
}
