/*
 * Holds referral minimum order values and discounts read from a database snapshot; the zero
 * defaults let the class be built without arguments during deserialization.
 */
package com.valritor.android.models

import androidx.annotation.Keep
import com.valritor.android.enquiries.logging.ErrorLogger
import com.google.firebase.database.DataSnapshot

@Keep
data class ReferralDetails(
    var minOrderValReferrer: Int = 0,
    var minOrderValReferee: Int = 0,
    var discountValReferee: Int = 0,
    var discountValReferrer: Int = 0
) {
    companion object {

        fun fromSnapshot(map: DataSnapshot?): ReferralDetails? {
            if (map == null) {
                return null
            }
            // Any conversion failure is logged and returned as null, so callers have only one null
            // case to handle.
            return try {
                map.getValue(ReferralDetails::class.java)
            } catch (e: Exception) {
                ErrorLogger.log("exception is coming ... $e")
                null
            }
        }
    }
}
