/*
 * One description row: a drawable resource icon, a title and optional detail text.
 */
package com.valritor.android.subscriptions

import androidx.annotation.Keep
import com.valritor.android.R

@Keep
data class SubscriptionItemDesc(
    val icon: Int = R.drawable.v2_theme_24dp,
    val title: String = "",
    val desc: String? = null
)
