/*
 * The same referral values as ReferralDetails, plus a status code, all required with no defaults.
 */
package com.valritor.android.models

import androidx.annotation.Keep

@Keep
data class ReferralDetailsResponse(
    val minOrderValReferrer: Int,
    val minOrderValReferee: Int,
    val discountValReferee: Int,
    val discountValReferrer: Int,
    val status: Int
)
