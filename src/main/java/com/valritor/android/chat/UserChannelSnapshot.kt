/*
 * Per-user channel state: channel id, unread count and last-open timestamp, all nullable.
 */
package com.valritor.android.chat

import androidx.annotation.Keep
import com.google.firebase.Timestamp

@Keep
data class UserChannelSnapshot(
    val channelId: String? = null,
    val unread: Int? = null,
    val lastOpen: Timestamp? = null
)
