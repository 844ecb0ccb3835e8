/*
 * Mutable delivery address record with a default for every field.
 */
package com.valritor.android.customer

import androidx.annotation.Keep

@Keep
data class DeliveryAddress(
    var uid: String? = null,
    var name: String = "",
    var address: String = "",
    var area: String = "",
    var landmark: String? = null,
    var city: String = "",
    var state: String = "",
    var phNumber: String = "",
    var isPrimary: Boolean = false,
    val pinCode: String = ""
){
    /**
     * Joins five fields with ", " and keeps empty ones, so address "12 Main", area "" and city
     * "Pune" start "12 Main, , Pune".
     */
    val summary: String
        get() = "$address, $area, $city, $state, $phNumber"
}
