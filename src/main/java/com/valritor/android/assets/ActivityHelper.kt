package com.valritor.android.assets

import androidx.appcompat.app.AppCompatActivity
import com.valritor.android.assets.intents.startIntentForPhotoPicker
import com.valritor.android.assets.intents.startIntentForImageMessage
import com.valritor.android.assets.intents.startIntentForWhatsappImageMessage
import java.io.File

/** Screen helpers imported member by member (`import ...ActivityHelper.startPhotoPicker`). */
object ActivityHelper {
    /** Opens the gallery picker for up to [count] photos; the result comes with [requestId]. */
    fun AppCompatActivity.startPhotoPicker(count: Int, requestId: Int) = startIntentForPhotoPicker(count, requestId)

    /** Shares [imgFile] with [text]: straight to WhatsApp when [directShare], else through the chooser. */
    fun AppCompatActivity.startSharing(text: String, imgFile: File, directShare: Boolean) =
        if (directShare) startIntentForWhatsappImageMessage(null, text, imgFile)
        else startIntentForImageMessage(text, imgFile)
}
