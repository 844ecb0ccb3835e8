/*
 * Pairs a channel member's user id with that member's token.
 */
package com.valritor.android.chat

import androidx.annotation.Keep

@Keep
data class ChannelUserSnapshot(
    val userId: String,
    val token: String
)
