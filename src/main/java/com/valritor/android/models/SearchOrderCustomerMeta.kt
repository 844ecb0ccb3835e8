/*
 * One search record linking search tokens, an order id, a timestamp and a sort key with
 * string-keyed order and customer metadata maps.
 */
package com.valritor.android.models

import androidx.annotation.Keep
import com.google.firebase.firestore.v_2
import java.util.Date

@Keep
data class SearchOrderCustomerMeta(
    var tokens: String = "",
    @v_2
    var orderId: String? = null,
    var timestamp: Date? = null,
    var sortKey: String? = null,
    var orderMeta: HashMap<String, String> = HashMap(),
    var phone: String = "",
    var customerMeta: HashMap<String, Any> = HashMap()
)
