/*
 * Copies the ENQUIRY_ID parameter onto an intent under the enquiryId key; a missing key passes
 * null.
 */
package com.valritor.android.search

import android.content.Intent

internal class EnquiryIdExtras(private val params: HashMap<String, String>) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.putExtra("enquiryId", params["ENQUIRY_ID"])
    }
}
