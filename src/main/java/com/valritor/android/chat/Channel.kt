/*
 * Chat channel record listing member snapshots, owner id and metadata.
 */
package com.valritor.android.chat

import androidx.annotation.Keep

@Keep
data class Channel(
    val users: List<ChannelUserSnapshot>,
    val ownerId: String,
    val channelMeta: ChannelMeta = ChannelMeta()
)
