/*
 * Holds a wallet amount; Exclude on its field, getter and setter keeps it out of database reads
 * and writes.
 */
package com.valritor.android.models

import androidx.annotation.Keep
import com.valritor.android.common.firebase.FirebaseModel
import com.google.firebase.database.Exclude

@Keep
data class Wallet(
    @field:Exclude
    @get:Exclude
    @set:Exclude
    var amount: Double = 0.0
) : FirebaseModel() {
    companion object
}
