/*
 * Carries a referral code and an integer status from referral creation.
 */
package com.valritor.android.models

import androidx.annotation.Keep

@Keep
data class CreateReferralResponse (
        val referralCode: String,
        val status: Int
)
