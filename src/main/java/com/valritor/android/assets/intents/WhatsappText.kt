package com.valritor.android.assets.intents

import androidx.appcompat.app.AppCompatActivity

/** Sends [message] on WhatsApp, to [phoneNumber] when given (after the number check dialog). */
fun AppCompatActivity.shareWhatsappText(phoneNumber: String?, message: String) =
    startIntentForWhatsappMessage(phoneNumber, message)
