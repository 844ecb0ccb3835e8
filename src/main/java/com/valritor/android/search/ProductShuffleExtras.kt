/*
 * Prepares an intent for product shuffle. It puts the feature's string form as "mode" and the
 * catalog index from the map as an integer.
 */
package com.valritor.android.search

import android.content.Intent
import com.valritor.android.ProductFeature

class ProductShuffleExtras(private val map: HashMap<String, String>): (Intent) -> Unit {
    fun putProductShuffleExtras(intent: Intent) {
        intent.putExtra(
            "mode",
            ProductFeature.PRODUCT_SHUFFLE.toString()
        )

        // A missing "catalogIdx" writes null. Text that is not a number throws
        // NumberFormatException, and by then "mode" has already been set.
        intent.putExtra(
            "catalogIdx",
            map["catalogIdx"]?.toInt()
        )
    }

    override fun invoke(intent: Intent) = putProductShuffleExtras(intent)
}
