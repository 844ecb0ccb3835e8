package com.valritor.android.assets.intents

import androidx.appcompat.app.AppCompatActivity
import java.io.File

/** Sends [message] on WhatsApp, to [phoneNumber] when given (after the number check dialog). */
fun AppCompatActivity.shareWhatsappText(phoneNumber: String?, message: String) =
    startIntentForWhatsappMessage(phoneNumber, message)

/** Sends [message] to [phoneNumber] on WhatsApp, as the order-status sheet's follow-up does. */
fun AppCompatActivity.sendMessage(phoneNumber: String?, message: String) =
    startIntentForWhatsappMessage(phoneNumber, message)

/** Sends [message] on WhatsApp with [image] attached, or the message alone when there is no image. */
fun AppCompatActivity.shareWhatsappImageMessage(message: String, image: File?) =
    startIntentForSharing(message = message, asset = image)
