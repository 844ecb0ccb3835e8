/*
 * Pairs a required message string with a required token string.
 */
package com.valritor.android.models

import androidx.annotation.Keep

@Keep
data class OtpResponse(val message: String, val token: String)
