/*
 * Describes a product's ordering, shipping, tax and offline settings as nullable fields. Firebase
 * Realtime Database and Firestore both map these fields to short stored keys. Two further fields
 * are kept only in memory.
 */
package com.valritor.android.models

import androidx.annotation.Keep
import com.google.firebase.database.Exclude
import com.google.firebase.database.PropertyName
import com.google.firebase.firestore.Exclude as FirestoreExclude
import com.google.firebase.firestore.PropertyName as FirestorePropertyName

/**
 * Each property carries PropertyName on both its getter and setter for both databases, so reads
 * and writes use the same key; for example, minimumOrderQuantity is stored as mOQ. The defaults
 * give the no-argument constructor both mappers need, and null means unset.
 */
@Keep
data class ProductInfo(
    @get:PropertyName("mOQ") @set:PropertyName("mOQ")
    @get:FirestorePropertyName("mOQ") @set:FirestorePropertyName("mOQ")
    var minimumOrderQuantity: String? = null,
    @get:PropertyName("maOQ") @set:PropertyName("maOQ")
    @get:FirestorePropertyName("maOQ") @set:FirestorePropertyName("maOQ")
    var maximumOrderQuantity: String? = null,
    @get:PropertyName("b2bMinimumOrderQuantity") @set:PropertyName("b2bMinimumOrderQuantity")
    @get:FirestorePropertyName("b2bMinimumOrderQuantity") @set:FirestorePropertyName("b2bMinimumOrderQuantity")
    var b2bMinimumOrderQuantity: Int? = null,
    @get:PropertyName("b2bMaximumOrderQuantity") @set:PropertyName("b2bMaximumOrderQuantity")
    @get:FirestorePropertyName("b2bMaximumOrderQuantity") @set:FirestorePropertyName("b2bMaximumOrderQuantity")
    var b2bMaximumOrderQuantity: Int? = null,
    @get:PropertyName("sC") @set:PropertyName("sC")
    @get:FirestorePropertyName("sC") @set:FirestorePropertyName("sC")
    var shippingCost: String? = null,
    @get:PropertyName("iNR") @set:PropertyName("iNR")
    @get:FirestorePropertyName("iNR") @set:FirestorePropertyName("iNR")
    var isNotRefundable: Boolean? = null,
    @get:PropertyName("tR") @set:PropertyName("tR")
    @get:FirestorePropertyName("tR") @set:FirestorePropertyName("tR")
    var taxRate: Double? = null,
    @get:PropertyName("oE") @set:PropertyName("oE")
    @get:FirestorePropertyName("oE") @set:FirestorePropertyName("oE")
    var offlineEnabled: Boolean? = null
) {
    // Excluded on field, getter and setter in both databases, so it is never written or read back;
    // it starts false on every new instance.
    @field:Exclude @field:FirestoreExclude
    @get:Exclude @get:FirestoreExclude
    @set:Exclude @set:FirestoreExclude
    var isDirty = false
    // Kept out of storage the same way as isDirty, and stays null until set locally.
    @field:Exclude @field:FirestoreExclude
    @get:Exclude @get:FirestoreExclude
    @set:Exclude @set:FirestoreExclude
    var productId: Int? = null
}
