package com.valritor.android.customer

import com.valritor.android.merchant.MerchantFeedType

/**
 * Intent extras with which a customer's orders or enquiries are opened in MerchantListingActivity:
 * it reads the feed type from "mode", and the order and enquiry screens read "customerId".
 */
const val DASHBOARD_KEY = "mode"
const val CUSTOMER_ID_KEY = "customerId"
const val CUSTOMER_PHONE_KEY = "customerPhone"

val ENQUIRY_ACTION = MerchantFeedType.ENQUIRY
val ORDERS_ACTION = MerchantFeedType.ORDER
