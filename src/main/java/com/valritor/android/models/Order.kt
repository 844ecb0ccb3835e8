/*
 * Defines the order record that Firebase Realtime Database and Cloud Firestore both map to and
 * from, with nested item, address, delivery and shipment types. Many properties are stored under
 * short keys through paired getter and setter annotations for both SDKs, so renaming a Kotlin
 * property keeps the stored field, but editing an annotation string breaks reading of existing
 * data. Every constructor parameter has a default, so either SDK can build an instance without
 * arguments and then fill it. After loading, init gives the order its storage path and advances
 * the starting status, and the item lookups scan the list in order.
 */
package com.valritor.android.models

import androidx.annotation.Keep
import com.valritor.android.common.firebase.FirebaseModel
import com.google.firebase.database.Exclude as DatabaseExclude
import com.google.firebase.database.PropertyName as DatabasePropertyName
import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.PropertyName
import java.util.Date

/**
 * Kept from shrinking and renaming because the Firebase mappers reach these properties by
 * reflection, using the names or annotated keys.
 */
@Keep
data class Order(

    var id: String = "",
    var uid: String? = null,
    var customerEmail: String = "",
    var customerName: String = "",
    var phoneNumber: String="",

    var date: String = "",
    var status: String = "ORDERED",
    var items: List<OrderItem> = mutableListOf(),
    var originalOrder: Order? = null,
    var userId: String = "",
    var paymentGateway: String = "",
    var lastUpdated:Date? = null,

    @get:[DatabasePropertyName("customerAddress") PropertyName("customerAddress")] @set:[DatabasePropertyName("customerAddress") PropertyName("customerAddress")] var customerAddress: String? = null,
    var address: OrderAddress? = null,

    @get:[DatabasePropertyName("t") PropertyName("t")] @set:[DatabasePropertyName("t") PropertyName("t")] var tax: Double? = null,
    @get:[DatabasePropertyName("sC") PropertyName("sC")] @set:[DatabasePropertyName("sC") PropertyName("sC")] var shippingCost: Double? = null,
    @get:[DatabasePropertyName("to") PropertyName("to")] @set:[DatabasePropertyName("to") PropertyName("to")] var total: Double? = null,
    @get:[DatabasePropertyName("d") PropertyName("d")] @set:[DatabasePropertyName("d") PropertyName("d")] var discount: Double? = null,
    @get:[DatabasePropertyName("dC") PropertyName("dC")] @set:[DatabasePropertyName("dC") PropertyName("dC")] var discountCode: String? = null,
    @get:[DatabasePropertyName("pM") PropertyName("pM")] @set:[DatabasePropertyName("pM") PropertyName("pM")] var paymentMode: String? = null,

    @get:[DatabasePropertyName("sA") PropertyName("sA")] @set:[DatabasePropertyName("sA") PropertyName("sA")] var settlementAmount: Double? = null,
    @get:[DatabasePropertyName("sF") PropertyName("sF")] @set:[DatabasePropertyName("sF") PropertyName("sF")] var settlementFee: Double? = null,
    @get:[DatabasePropertyName("sS") PropertyName("sS")] @set:[DatabasePropertyName("sS") PropertyName("sS")] var settlementStatus: String? = null,
    @get:[DatabasePropertyName("sD") PropertyName("sD")] @set:[DatabasePropertyName("sD") PropertyName("sD")] var settlementDate: String? = null,
    @get:[DatabasePropertyName("pR") PropertyName("pR")] @set:[DatabasePropertyName("pR") PropertyName("pR")] var paymentReference: String? = null,
    @get:[DatabasePropertyName("eD") PropertyName("eD")] @set:[DatabasePropertyName("eD") PropertyName("eD")] var extraDetails: String? = null,

    var extraCharges: Int? = null,
    @get:[DatabasePropertyName("hasRead") PropertyName("hasRead")] @set:[DatabasePropertyName("hasRead") PropertyName("hasRead")] var hasRead: Boolean = true,
    @get:[DatabasePropertyName("isHidden") PropertyName("isHidden")] @set:[DatabasePropertyName("isHidden") PropertyName("isHidden")] var isHidden: Boolean = false,
    @get:[DatabasePropertyName("oT") PropertyName("oT")] @set:[DatabasePropertyName("oT") PropertyName("oT")] var type: PaymentMode? = null,
    @get:[DatabasePropertyName("adjustmentAmount") PropertyName("adjustmentAmount")] @set:[DatabasePropertyName("adjustmentAmount") PropertyName("adjustmentAmount")] var adjustedAmount: Int? = null,
    @get:[DatabasePropertyName("adjustmentReason") PropertyName("adjustmentReason")] @set:[DatabasePropertyName("adjustmentReason") PropertyName("adjustmentReason")] var adjustmentReason: String? = null,
    var notes: String = "",
    val timestamp: Date? = null,
    var deliveryInfo: DeliveryInfo? = null
) : FirebaseModel() {

    // The path is the parent path, a slash, then id, so "orders" with id "a1" gives "orders/a1".
    // Only the exact status "ORDERED", which is also the default, becomes "PENDING", so a second
    // call leaves the status unchanged.
    override fun init(parentPath: String) {
        setPath("$parentPath/$id")
        if (status == "ORDERED") status = "PENDING"
    }

    // Both productId and catalogId must match; the first such item is returned, and an empty or
    // non-matching list gives null. Because both ids default to -1, passing -1 for each can match
    // items stored without them.
    fun fetchById(id: Int, catalogId: Int): OrderItem? {
        for (i in items) if (i.productId == id && i.catalogId == catalogId) return i
        return null
    }

    // The comparison is exact and case-sensitive, so when names repeat the earlier item wins.
    fun fetchByName(name: String): OrderItem? {
        for (i in items) if (i.name == name) return i
        return null
    }

    fun toJson(): HashMap<String, Any> = hashMapOf()

    // The combination is excluded on field, getter and setter for both SDKs, so it is never
    // written and is null on every loaded item until set in code.
    @Keep
    data class OrderItem(
        var catalogId: Int = -1,
        var productId: Int = -1,
        var name: String = "",
        var price: Double = 0.0,
        var quantity: Double = 0.0,
        var isCustom: Boolean = false,
        @field:[DatabaseExclude Exclude] @get:[DatabaseExclude Exclude] @set:[DatabaseExclude Exclude] var combination: Combination? = null,
        @get:[DatabasePropertyName("cV") PropertyName("cV")] @set:[DatabasePropertyName("cV") PropertyName("cV")] var colorVariant: String? = null,
        @get:[DatabasePropertyName("tV") PropertyName("tV")] @set:[DatabasePropertyName("tV") PropertyName("tV")] var typeVariant: String? = null,
        @get:[DatabasePropertyName("image") PropertyName("image")] @set:[DatabasePropertyName("image") PropertyName("image")] var image: String? = null,
        @get:[DatabasePropertyName("skuId") PropertyName("skuId")] @set:[DatabasePropertyName("skuId") PropertyName("skuId")] var skuId: String? = null,
        @get:[DatabasePropertyName("tR") PropertyName("tR")] @set:[DatabasePropertyName("tR") PropertyName("tR")] var tax: Double? = null
    ) {
        // Overwrites price from the given item. With no combination it takes the item's discounted
        // price, and otherwise it takes the price the combination computes for that item.
        fun calculatePrice(item: Item) {
            combination.let {
                price = if (it == null) item.fetchDiscountedPrice()
                else it.fetchPrice(item)
            }
        }
    }

    // Coordinates are nullable so that an address saved without a location still maps, while the
    // text fields fall back to empty strings.
    @Keep data class OrderAddress(
        var name: String = "", var phone: String = "", var address: String = "",
        var city: String = "", var pinCode: String = "", var state: String = "", var latitude: Double? = null, var longitude: Double? = null
    )

    // All properties are read-only with defaults, so values are set only through the constructor
    // or the mapper; shippingCost falls back to -1 when absent.
    @Keep  data class DeliveryInfo(
        val shippingPartner: String = "",
        val waybillNo: String = "",
        val shippingCost: Int = -1,
        val trackingURL: String = "",
        val deliveryInstruction: String = "",
        val serviceProvider: String = "",
        val serviceProviderLink: String = "",
        val eta: String = "",
        val shipmentProcessingDetails: List<Map<String, ShipmentDetails>> = mutableListOf()
    )

    // Each processing entry pairs a note with the date it was updated, which stays null when not
    // stored.
    @Keep data class ShipmentDetails(val notes: String = "", val updateOn: Date? = null)

}
