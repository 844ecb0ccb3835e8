/*
 * Item is a catalog product record read from and written to both Realtime Database and Firestore,
 * with some properties stored under short keys such as "dP". fromSnapshot builds it from a
 * Realtime Database snapshot. It takes idx from the node key and reads photos by hand. Before
 * getReference is used, init must run with the parent path so that path is set and each photo is
 * linked back to the item. The other helpers work out the display price and stock state from the
 * price fields, inventory and combinations.
 */
package com.valritor.android.models

import androidx.annotation.Keep
import com.valritor.android.chat.FirestoreHelper
import com.valritor.android.common.firebase.AuthHelper
import com.valritor.android.common.firebase.FirebaseModel
import com.valritor.android.logging.ErrorLogger
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.Exclude
import com.google.firebase.database.PropertyName
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.Exclude as FirestoreExclude
import com.google.firebase.firestore.PropertyName as FirestorePropertyName

/**
 * The mappers never fill idx; fromSnapshot sets it from the key. photos is excluded only on its
 * field and setter, so the mappers still read it through the getter but never fill it on read.
 */
@Keep
data class Item(
    @field:Exclude
    @field:FirestoreExclude
    @get:Exclude
    @get:FirestoreExclude
    @set:Exclude
    @set:FirestoreExclude
    var idx: Int? = null,
    @field:Exclude
    @get:Exclude
    @set:Exclude
    var catalogIdx: Int? = null,
    var id: Int = 0,
    var name: String = "",
    var price: Double = 0.0,
    var specialPrice: Double? = null,
    var specialDiscountedPrice: Double? = null,
    @get:PropertyName("dP")
    @get:FirestorePropertyName("dP")
    @set:PropertyName("dP")
    @set:FirestorePropertyName("dP")
    var discountedPrice: Double? = null,
    @get:PropertyName("sc")
    @get:FirestorePropertyName("sc")
    @set:PropertyName("sc")
    @set:FirestorePropertyName("sc")
    var subCategories: MutableList<String> = arrayListOf(),
    @get:PropertyName("iH")
    @get:FirestorePropertyName("iH")
    @set:PropertyName("iH")
    @set:FirestorePropertyName("iH")
    var isHidden: Boolean? = null,
    @get:PropertyName("hE")
    @get:FirestorePropertyName("hE")
    @set:PropertyName("hE")
    @set:FirestorePropertyName("hE")
    var hasExtra: Boolean? = null,
    var description: String = "",
    var descriptionId: String = "",
    @field:Exclude
    @set:Exclude
    var photos: MutableList<ItemPhoto> = arrayListOf(),
    var colorVariant: MutableList<Int> = arrayListOf(),
    var customVariant: MutableList<String> = arrayListOf(),
    @get:PropertyName("customVariantName")
    @get:FirestorePropertyName("customVariantName")
    @set:PropertyName("customVariantName")
    @set:FirestorePropertyName("customVariantName")
    var customVariantName: String = "Size",
    var combinations: MutableList<Combination> = arrayListOf(),
    var extraVariants: MutableList<ItemVariant> = arrayListOf(),
    var skuId: String? = null,
    var inventory: Int? = null,
    @get:PropertyName("orderId")
    @get:FirestorePropertyName("orderId")
    @set:PropertyName("orderId")
    @set:FirestorePropertyName("orderId")
    var orderId: Int? = null,
    @get:PropertyName("customFields")
    @get:FirestorePropertyName("customFields")
    @set:PropertyName("customFields")
    @set:FirestorePropertyName("customFields")
    var customFields: MutableList<CustomField> = arrayListOf(),
    var createdAt: Long? = null,
    @get:PropertyName("reviewStatus")
    @set:PropertyName("reviewStatus")
    var reviewStatus: ReviewStatus? = null,
    var weight: Int? = null
) : FirebaseModel() {
    companion object {
        fun fromSnapshot(snapshot: DataSnapshot): Item? =
            try {
                snapshot.getValue(Item::class.java)?.apply {
                    // A null key leaves idx null. A non-numeric key throws NumberFormatException,
                    // which the catch below turns into a null result.
                    idx = snapshot.key?.toInt()
                    if (snapshot.hasChild("photos")) {
                        // Photo children that map to null are dropped.
                        photos = snapshot.child("photos").children.mapNotNull { snapshotNotNull ->
                            snapshotNotNull.getValue(ItemPhoto::class.java)?.let {
                                it
                            }
                        }.toMutableList()
                    }
                }
            } catch (e: Exception) {
                // Any mapping or parsing failure is logged, and the whole item becomes null
                // instead of the exception reaching the caller.
                ErrorLogger.log("We are here ... $e ")
                null
            }
    }

    // Falls back to price only when discountedPrice is null, so a stored 0.0 is returned as it is.
    @Exclude
    @FirestoreExclude
    fun fetchDiscountedPrice(): Double = discountedPrice ?: price

    @Exclude
    @FirestoreExclude
    fun fetchItemPriceChanges(): String {
        // A null or 0.0 discount shows only the price. Otherwise the result is the discounted
        // price, then "₹", then the original, e.g. 80.0 and 100.0 give "80.0 ₹100.0".
        return if (discountedPrice == null || discountedPrice == 0.0) price.toString()
        else discountedPrice.toString() + " ₹" + price
    }

    @Exclude
    @FirestoreExclude
    fun getReference(): DocumentReference {
        // The catalog index is the fifth segment of this item's path
        val catalogIdx = path!!.split("/")[4]
        // Throws if path is null (init not yet called) or has fewer than five segments.
        return FirestoreHelper.getFirestore()
            .collection("store")
            .document(AuthHelper.getStoreId())
            .collection("catalogs")
            .document(catalogIdx)
    }

    @Exclude
    @FirestoreExclude
    fun hasPhotoToPush(): Boolean = photos.any { it.imageUrl.isEmpty() }

    @Exclude
    @FirestoreExclude
    override fun init(parentPath: String) {
        // A null idx puts the text "null" into the path.
        path = "$parentPath/items/$idx"
        photos = photos.toMutableList()
        photos.forEach {
            // Each photo gets the item's path and a reference back to this item.
            it.init(path!!, this@Item)
        }
    }

    @Exclude
    @FirestoreExclude
    fun isInventoryLow(): Boolean = if (combinations.isNotEmpty()) {
        // When combinations exist, they alone decide the result, and inventory is ignored.
        combinations.any { it.isLowOnInventory() }
    } else {
        // -1 and -2 are never low. Otherwise the value must be below 5: 3 gives true, 5 false,
        // null false.
        inventory?.run {
            (this != -1 && this != -2 && this < 5)
        } ?: false
    }

    @Exclude
    @FirestoreExclude
    fun isOutOfStock(): Boolean =
        if (combinations.isEmpty())
            // -1 never counts as out of stock, but -2 and 0 do because both are <= 0. With
            // combinations, the item is out of stock only when none is in stock.
            inventory?.run {
                (this != -1) && (this <= 0)
            } ?: false
        else
            combinations.none { it.isInStock() }
}
