package com.valritor.android.webviews

/** The pages [ValritorWebActivity] opens, passed to it as the "mode" extra. */
enum class WebViewPage {
    ORDER_REPORT,
    PAYMENT_REPORT,
    INVENTORY_REPORT,
    ORDER_CSV,
    VERIFICATION,
    WALLET_TRANSACTIONS,
    ANALYTICS,
    GOOGLE_ANALYTICS,
    SMS_BLAST,
    ROLES,
    CUSTOM_DOMAIN,
    THEME_SELECTOR,
    CUSTOMER_REVIEWS,
    CHECKOUT_FORM,
    IMAGE_POOL,
    RELEASE_NOTES,
    KNOWLEDGE_BASE,
    EXPORT_CATALOG_PDF,
    FB_SHOP,
    CUSTOM_FORM
}

/** The name [ValritorWebActivity] reads the "mode" extra under. */
typealias WEB_OFFERINGS = WebViewPage
