package com.valritor.android.assets

import androidx.appcompat.app.AppCompatActivity
import com.valritor.android.assets.intents.startIntentForInstagramImageMessage
import com.valritor.android.assets.intents.startIntentForSharing
import com.valritor.android.assets.intents.startIntentForUrl
import com.valritor.android.common.ActionType
import java.io.File
import com.valritor.android.assets.intents.setBanner as setRouteBanner

/**
 * Shares [message] (to [phoneNumber] when given) or the image files at the paths [images], on WhatsApp
 * when [isWaInstalled], else through the general share sheet.
 */
fun AppCompatActivity.startSharing(
    phoneNumber: String? = null,
    message: String? = null,
    images: List<String>? = null,
    isWaInstalled: Boolean = true,
) = startIntentForSharing(
    phoneNumber = phoneNumber,
    message = message,
    assetPaths = images,
    whatsapp = isWaInstalled,
)

/** Shows or hides the banner of [route] on [activity]'s screen. */
fun setBanner(activity: AppCompatActivity, route: ActionType, enable: Boolean = true) =
    activity.setRouteBanner(route, enable)

/** Opens [url] in a custom tab, or the browser when there is none. */
fun AppCompatActivity.openUrl(url: String) = startIntentForUrl(url)

/** Shares the image [image] on Instagram. */
fun shareInstagramImage(activity: AppCompatActivity, image: File) = activity.startIntentForInstagramImageMessage(image)

/** Shares an image with a text: straight to WhatsApp, or through the share sheet when [useChooser]. */
object ImageShareHelper {
    fun startSharing(activity: AppCompatActivity, sharingText: String, file: File, useChooser: Boolean) =
        activity.startIntentForSharing(message = sharingText, asset = file, whatsapp = !useChooser)
}
