package com.valritor.android.assets.intents

import androidx.appcompat.app.AppCompatActivity

/** Sends [message] on WhatsApp, to [phoneNumber] when given (after the number check dialog). */
fun AppCompatActivity.shareWhatsappText(phoneNumber: String?, message: String) =
    startIntentForWhatsappMessage(phoneNumber, message)

// for h8
/** Sends [message] to [phoneNumber] on WhatsApp, as the order-status sheet's follow-up does. */
fun AppCompatActivity.sendMessage(phoneNumber: String?, message: String) =
    startIntentForWhatsappMessage(phoneNumber, message)
