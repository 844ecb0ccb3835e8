/*
 * Describes a promo code kept in Firebase Realtime Database, where value, base, type, code, id and
 * isActive map to short keys on both getter and setter and every other field uses its own name.
 * Every field has a default, so Firebase can build an empty instance and fill it. init then
 * derives the inherited path from the id.
 */
package com.valritor.android.promo_code

import androidx.annotation.Keep
import com.valritor.android.common.firebase.FirebaseModel
import com.valritor.android.customer.feed.components.product_feed.ProductDetail
import com.google.firebase.database.PropertyName
import java.util.Date

@Keep
data class Promo(
    /****************************** ACTUAL FIELDS ************************************/
    @set:PropertyName("v")
    @get:PropertyName("v")
    var value: Double = 0.0,
    @set:PropertyName("b")
    @get:PropertyName("b")
    var base: Double = 0.0,
    @set:PropertyName("t")
    @get:PropertyName("t")
    var type: String = "",
    @set:PropertyName("c")
    @get:PropertyName("c")
    var code: String = "",
    @set:PropertyName("id")
    @get:PropertyName("id")
    var id: Int = -1,
    @set:PropertyName("isA")
    @get:PropertyName("isA")
    var isActive: Boolean = true,
    var maxValue: Double = 0.0,
    var expiryDate: Date? = null,
    var expiryDateNumber: Long? = null,
    var startDate: Long? = null,
    var currentCustomerDiscount: Double = 0.0,
    var applyOnce: Boolean = false,
    var secretCode: Boolean = false,
    var paymentModes: PaymentModes = PaymentModes(),
    var validOn: PromoValidation = PromoValidation.ALL,
    var entities: MutableList<ProductDetail> = mutableListOf(),
    var promoUsageLimit: Int = -1
) : FirebaseModel() {
    /**
     * Flags for which payment methods the promo is offered with; all false by default.
     */
    @Keep
    data class PaymentModes(
        var cod: Boolean = false,
        var online: Boolean = false,
        var manual: Boolean = false
    )

    /**
     * Values for validOn, which defaults to ALL.
     */
    @Keep
    enum class PromoValidation {
        ALL, PRODUCTS, COLLECTIONS
    }

    /**
     * Names the promo kinds, while the type field itself stays a String.
     */
    @Keep
    enum class PromoType {
        FIXED, PERCENTAGE
    }

    /**
     * Sets path to the parent path plus the id: "promos" with id 7 gives "promos/7". If id is
     * still -1, it gives "promos/-1", so set id before calling.
     */
    override fun init(parentPath: String) {
        path = "$parentPath/$id"
    }

    companion object {
    }

}
