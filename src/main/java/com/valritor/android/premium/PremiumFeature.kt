package com.valritor.android.premium

/** The payment features whose settings are saved with the store's payment info. */
enum class PremiumFeature {
    ONLINE_PAYMENTS,
    COD_PAYMENTS,
    DIRECT_PAYMENTS
}
