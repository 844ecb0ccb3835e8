/*
 * Describes one customer in referrals: id, name, phone, referral code, bonus and count totals, and
 * pricing and access flags.
 */
package com.valritor.android.merchant.referrals

import androidx.annotation.Keep

@Keep
data class ReferralCustomer(
	var id: String = "",
	val name: String = "",
	val phoneNumber: String = "",
	val referralCode: String = "",
	var referralBonus: Int = 0,
	var paidBonus: Int = 0,
	var referralCount: Int = 0,
	var showB2bPricing: Boolean = false,
	var hasAccess: Boolean = false,
)
