/*
 * Pairs a language option's card and label with a mutable selected flag.
 */
package com.valritor.android.onboarding

import android.widget.TextView
import androidx.annotation.Keep
import com.google.android.material.card.MaterialCardView

@Keep
data class LanguageCard(
    val card: MaterialCardView,
    val textView: TextView,
    var isSelected: Boolean,
)
