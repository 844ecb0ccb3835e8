/*
 * Per-user chat record: channel snapshots keyed by string, plus optional token.
 */
package com.valritor.android.chat

import androidx.annotation.Keep

@Keep
data class User(
    val channels: MutableMap<String, ChannelSnapshot> = mutableMapOf(),
    val token: String? = null
)
