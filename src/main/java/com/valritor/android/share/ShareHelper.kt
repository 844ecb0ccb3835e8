package com.valritor.android.share

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/** Shares plain text, through the share sheet when [showChooser], else straight to the share intent. */
object ShareHelper {
    @JvmStatic
    fun shareText(activity: AppCompatActivity, text: String, showChooser: Boolean = true) {
        val share = Intent(Intent.ACTION_SEND)
        share.type = "text/plain"
        share.putExtra(Intent.EXTRA_TEXT, text)
        activity.startActivity(if (showChooser) Intent.createChooser(share, "Share via") else share)
    }
}
