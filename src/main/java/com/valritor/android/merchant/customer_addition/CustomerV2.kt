/*
 * Describes a store's customer record and builds Firestore update maps from it. Dotted keys
 * prefixed with the store path address nested fields, while the two delete maps clear the
 * abandoned-cart fields, either at top level or under the store path.
 */
package com.valritor.android.merchant.customer_addition

import androidx.annotation.Keep
import com.valritor.android.common.firebase.AuthHelper
import com.valritor.android.models.Order
import com.google.firebase.firestore.FieldValue

@Keep
data class CustomerV2(
    var id: String? = null,
    var userId: String? = null,
    var enquiry: Long = 0,
    var enquiryCount: Long = 0,
    var orderCount: Long = 0,
    var viewCount: Long = 0,
    var phone: String = "",
    var name: String = "",
    var referralDetails: ReferralDetails = ReferralDetails(),
    var referralProgramEnabled: Boolean = false,
    var showB2BPricing: Boolean = false,
    var allowAccess: Boolean = false,
    var lastUpdatedCartTime: String = "",
    var abandonedCartId: String = "",
    var noOfItems: Long = 0,
    var storeId: String = "",
    var customerId: String = "",
    var useAlternateNumberForWhatsapp: Boolean? = null,
    var alternatePhoneNumber: String = "",
    var nickName: String = "",
    var emailId: String = "",
    var addresses: MutableList<Order.OrderAddress> = mutableListOf()
) {
    fun updateMap(): Map<String, Any?> {
        val storePath = AuthHelper.storePath()
        val map = mutableMapOf<String, Any?>()
        // The paid bonus is written only when a referral code is set; for example, an empty code
        // leaves the map with just the two flags.
        if (this.referralDetails.referralCode.isNotEmpty())
            map[storePath + ".referralDetails.paidBonus"] = this.referralDetails.referralBonus
        map[storePath + ".showB2BPricing"] = showB2BPricing
        map[storePath + ".allowAccess"] = allowAccess
        return map
    }
    /**
     * Keys are top-level, so this fits a document holding these fields directly; FieldValue.delete
     * removes each field on update.
     */
    fun updateMapForDeleting(): Map<String, Any> {
        return mapOf(
            "abandonedCartId" to FieldValue.delete(),
            "noOfItems" to FieldValue.delete(),
            "lastUpdatedCartTime" to FieldValue.delete()
        )
    }

    /**
     * Same three fields, but nested under the store path prefix.
     */
    fun updateMapForDeletingOldTable(): Map<String, Any> {
        val storePath = AuthHelper.storePath()
        return mapOf(
            "$storePath.abandonedCartId" to FieldValue.delete(),
            "$storePath.noOfItems" to FieldValue.delete(),
            "$storePath.lastUpdatedCartTime" to FieldValue.delete()
        )
    }

    companion object {

    }
}
