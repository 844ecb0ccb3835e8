package com.valritor.android.channels.steps

import com.valritor.android.assets.FbSettingItem

/**
 * One introduction step of a channel: a title, a short text and the picture shown with them.
 */
data class ChannelStep(val title: String, val summary: String, val image: FbSettingItem) {
    val description: String get() = summary
    val icon: FbSettingItem get() = image
}
