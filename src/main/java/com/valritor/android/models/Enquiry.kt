/*
 * Holds one customer enquiry as a Firebase-mapped record, storing each field under a short key via
 * PropertyName on both getter and setter. The id and timestamp are excluded from stored data, and
 * the id instead becomes the last segment of the record's path when init is called.
 */
package com.valritor.android.models

import androidx.annotation.Keep
import com.valritor.android.common.firebase.FirebaseModel
import com.google.firebase.database.PropertyName
import com.google.firebase.firestore.Exclude
import java.util.Date

@Keep data class Enquiry(
    @field:Exclude var id: String = "",
    @set:PropertyName("pId")
    @get:PropertyName("pId") var productId: Int = -1,
    @set:PropertyName("m")
    @get:PropertyName("m") var msg: String = "",
    @set:PropertyName("p")
    @get:PropertyName("p") var phone: String = "",
    @set:PropertyName("r")
    @get:PropertyName("r") var replied: Boolean = false,
    @set:PropertyName("cId")
    @get:PropertyName("cId") var catalogId: Int = -1,
    @set:PropertyName("n")
    @get:PropertyName("n") var name: String = "",
    @set:PropertyName("e")
    @get:PropertyName("e") var email: String = "",
    @set:PropertyName("d")
    @get:PropertyName("d") var date: String = "",
    @set:PropertyName("isHidden")
    @get:PropertyName("isHidden") var isHidden : Boolean = false,
    @field:Exclude @get:Exclude @set:Exclude var timestamp: Date? = null,
    @set:PropertyName("hR")
    @get:PropertyName("hR") var hasRead: Boolean = true
) : FirebaseModel() {
    /**
     * Call this only after id is set, because an empty id leaves the path as "parent/" with no
     * record segment.
     */
    override fun init(parentPath: String) {
        setPath("$parentPath/$id")
    }
}
