/*
 * Optional channel name and store preview; all-default values allow no-argument construction.
 */
package com.valritor.android.chat

import androidx.annotation.Keep
import com.valritor.android.models.Store

@Keep
data class ChannelMeta(
    var name: String? = null,
    var preview: Store? = null
)
