package com.valritor.android.assets

import androidx.appcompat.app.AppCompatActivity
import com.valritor.android.assets.intents.startIntentForSharing
import com.valritor.android.assets.intents.startIntentForUrl
import com.valritor.android.common.ActionType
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
