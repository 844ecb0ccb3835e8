/*
 * Holds a store's metadata as a mutable record that reflection-based mappers can read and fill,
 * with nested records for referrals, notifications and device details. Every constructor parameter
 * has a default, so Kotlin also generates a no-argument constructor for such mappers. Only the
 * referral fields are stored under the short keys "r" and "rB"; the other fields keep their own
 * names.
 */
package com.valritor.android.models

import androidx.annotation.Keep
import com.valritor.android.merchant.customer_addition.Contact
import com.google.firebase.database.PropertyName
import com.google.firebase.Timestamp

/**
 * Keep stops the shrinker from removing or renaming this class, whose fields are matched by name
 * at runtime.
 */
@Keep
data class StoreMeta(
    var merchantName: String? = null,
    var invites: List<Contact>? = ArrayList(),
    @get:PropertyName("r")
    @set:PropertyName("r")
    var referred: List<String> = ArrayList(),
    @get:PropertyName("rB")
    @set:PropertyName("rB")
    var referredBy: String? = null,
    var remoteLoggingEnabledTill: Timestamp? = null,
    var verificationStatus: MutableMap<String, String> = HashMap(),
    var hasBusiness: Boolean? = null,
    var isStoreCreated: Boolean = false, // FALSE by default
    var language: String = "",
    var appFlyerUid: String? = null,
    var merchantReferral: MerchantReferral? = null
) {
    @Keep
    data class MerchantReferral(
        var referralLink: String? = null,
        var fromStoreId: String? = null,
        var status: String? = null
    )

    @Keep
    data class Notification(
        var title: String? = null,
        var body: String? = null,
        val route: String? = null,
        var hasRead: Boolean = false,
        val extraContext: HashMap<String, Any> = HashMap(),
        val isTutorial: Boolean = false,
        val tutorialCategory: String? = null,
        val photoUrl: String? = null,
        val type: String? = null,
        val key: String? = null,
    )

    @Keep
    data class DeviceInfo(
        var VERSION_CODE: Int = -1,
        var VERSION_NAME: String = "",
        var OS_VERSION: String = "",
        var SDK_INT: Int = -1,
        var DEVICE: String = "",
        var MODEL: String = "",
        var PRODUCT: String = ""
    )

    fun areDocumentsVerified(): Boolean {
        /**
         * An empty map gives false, so having no documents never counts as verified; otherwise
         * every value must exactly equal "VERIFIED", so {"a":"VERIFIED","b":"PENDING"} gives
         * false.
         */
        return verificationStatus.isNotEmpty() && verificationStatus.values.all { it == "VERIFIED" }
    }
}
