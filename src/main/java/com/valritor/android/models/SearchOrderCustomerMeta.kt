/*
 * One search record linking search tokens, an order id, a timestamp and a sort key with
 * string-keyed order and customer metadata maps.
 */
package com.valritor.android.models

import androidx.annotation.Keep
import com.google.firebase.firestore.Exclude
import java.util.Date

@Keep
data class SearchOrderCustomerMeta(
    var tokens: String = "",
    @Exclude
    var orderId: String? = null,
    var timestamp: Date? = null,
    var sortKey: String? = null,
    var orderMeta: HashMap<String, String> = HashMap(),
    var phone: String = "",
    var customerMeta: HashMap<String, Any> = HashMap()
)
