/*
 * Carries a nullable discount value and a nullable error message.
 */
package com.valritor.android.models

import androidx.annotation.Keep

@Keep
data class UltimateDiscountResponse(val discount: Double?, val error: String?)
