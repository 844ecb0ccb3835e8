/*
 * Declares a four-constant enum; @Keep stops code shrinkers from removing or renaming it.
 */
package com.valritor.android

import androidx.annotation.Keep

@Keep
enum class SupportStreams {
    LIVE_CHAT,
    WHATSAPP,
    PHONE_CALL,
    EMAIL
}
