/*
 * Identifiers for dashboard pages, such as reports, analytics, roles, themes, forms, catalog
 * export and wallet transactions, kept as one flat list.
 */
package com.valritor.android.webviews;

public enum DashboardPage {
    CUSTOM_DOMAIN,
    ANALYTICS,
    ORDER_REPORT,
    ORDER_CSV,
    ORDER_RECEIPT,
    SMS_BLAST,
    IMAGE_POOL,
    ROLES,
    THEME_SELECTOR,
    CUSTOMER_REVIEWS,
    VERIFICATION,
    EXPORT_CATALOG_PDF,
    KNOWLEDGE_BASE,
    RELEASE_NOTES,
    FB_SHOP,
    PAYMENT_REPORT,
    INVENTORY_REPORT,
    GOOGLE_ANALYTICS,
    CHECKOUT_FORM,
    WALLET_TRANSACTIONS,
    CUSTOM_FORM
}
