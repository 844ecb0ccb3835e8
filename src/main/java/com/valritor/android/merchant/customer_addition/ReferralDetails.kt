/*
 * Holds a referral code with its referral count, referral bonus and paid bonus, all defaulting to
 * empty or zero.
 */
package com.valritor.android.merchant.customer_addition

import androidx.annotation.Keep

/**
 *  data class to define referral related data
 */

@Keep
data class ReferralDetails(
    var referralCode: String = "",
    var referralCount: Long = 0,
    var referralBonus : Long = 0,
    var paidBonus : Long = 0,
){
    companion object
}
