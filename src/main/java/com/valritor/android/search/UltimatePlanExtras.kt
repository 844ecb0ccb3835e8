/*
 * Builds the extras for a plan screen from constructor flags. It adds an ultimate status marker,
 * and only when the screen is opened from the bottom sheet, the add-on flags, package type and
 * amount.
 */
package com.valritor.android.search

import android.content.Intent

class UltimatePlanExtras(private val isUltimate: Boolean,
                         private val fromBottomSheet: Boolean,
                         private val facebookShopAdd: Boolean,
                         private val customDomainAdd: Boolean,
                         private val packageType: String?,
                         private val amount: Int?): (Intent) -> Unit {
    fun putUltimatePlanExtras(intent: Intent) {
        // When isUltimate is false, no "status" extra is written at all.
        if (isUltimate) intent.putExtra(
            "status",
            "ULTIMATE"
        )
        // Because this group only runs when fromBottomSheet is true, that extra is only ever
        // written as true. For example, fromBottomSheet=false with facebookShopAdd=true writes
        // none of the five extras.
        if (fromBottomSheet) {
            intent.putExtra(
                "fromBottomSheet",
                fromBottomSheet
            )
            intent.putExtra(
                "facebookShopAdd",
                facebookShopAdd
            )
            intent.putExtra(
                "customDomainAdd",
                customDomainAdd
            )
            // packageType and amount may be null, and they are still written as null extras.
            intent.putExtra(
                "packageType",
                packageType
            )
            intent.putExtra(
                "amount",
                amount
            )
        }
    }

    override fun invoke(intent: Intent) = putUltimatePlanExtras(intent)
}
