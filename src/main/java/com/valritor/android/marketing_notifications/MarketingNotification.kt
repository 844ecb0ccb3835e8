package com.valritor.android.marketing_notifications

import androidx.annotation.Keep
import com.google.firebase.Timestamp

/** One marketing message for merchants: text, art, an optional screen to open and a validity end. */
@Keep
data class MarketingNotification(
    var title: String? = null,
    var description: String? = null,
    var imageUrl: String? = null,
    var iconUrl: String? = null,
    var createdAt: Timestamp? = null,
    var action: String? = null,
    var actionText: String? = null,
    var validTill: Timestamp? = null
)
