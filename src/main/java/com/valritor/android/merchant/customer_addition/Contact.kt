/*
 * Pairs a contact's phone details with its store customer record and yields a display name.
 */
package com.valritor.android.merchant.customer_addition

import androidx.annotation.Keep

@Keep
data class Contact(
    var id: String? = null,
    var name: String? = null,
    var phone: String? = null,
    val secondaryPhoneNumber: String? = null,
    val source: ContactType = ContactType.CONTACTS,
    var storeDetails: CustomerV2 = CustomerV2()
) {
    fun fetchName(): String {
        // Null or the placeholder visit name both become "Customer".
        return when(name) {
            "New customer visit" -> "Customer"
            else -> name ?: "Customer"
        }
    }
}
