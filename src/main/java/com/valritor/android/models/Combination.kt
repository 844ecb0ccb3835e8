/*
 * Describes one product variant stored in Firebase. copyCombination clones it with a fresh image
 * list. fetchPrice picks the price to charge, falling back to the item when a -1 marks the price.
 * isInStock and isLowOnInventory read the quantity, where -1 and -2 are treated apart from real
 * counts.
 */
package com.valritor.android.models

import androidx.annotation.Keep
import com.google.firebase.database.Exclude
import com.google.firebase.database.PropertyName

@Keep
data class Combination(
        var custom: String? = null,
        var color: Int? = null,
        var quantity: Int? = -1,
        var price: Double = 0.0,
        var variantImages: MutableList<ItemPhoto>? = null,
        @get:PropertyName("dP")
        @set:PropertyName("dP")
        var discountedPrice: Double? = null,
        var skuId: String? = null,
        var weight: Int? = null,
        var specialPrice: Double? = 0.0,
        var specialDiscountedPrice: Double? = null,
        var otherVariants: List<String> = emptyList()
) {
    fun copyCombination(copyImages: Boolean = false): Combination {
        // The copy gets a new empty list, so it never shares the source list. Without copyImages
        // it has no images.
        val combination = this.copy(variantImages = arrayListOf())
        if (copyImages) this.variantImages?.forEach { combination.variantImages?.add(it.copy()) }
        return combination
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    fun fetchPrice(item: Item): Double {
        return when {
            // With price 100 and discountedPrice -1, the item's discounted price is returned.
            this.price == -1.0 || this.discountedPrice == -1.0 -> item.fetchDiscountedPrice()
            // With price 100 and discountedPrice 80, this gives 80. If discountedPrice is null or
            // 0, it gives 100.
            this.discountedPrice == null || this.discountedPrice == 0.0 -> this.price
            else -> this.discountedPrice!!
        }
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    fun isInStock(): Boolean {
        val quantity = this.quantity
        // A quantity of -1 counts as in stock; a missing quantity counts as available
        return quantity == -1 || (this.quantity ?: 1) > 0
    }

    @Exclude
    @com.google.firebase.firestore.Exclude
    fun isLowOnInventory(): Boolean {
        val quantity = this.quantity ?: return false
        // A quantity of 3 is low and 5 is not. -1, -2 and null never count as low.
        return quantity != -1 && this.quantity != -2 && this.quantity!! < 5
    }
}
