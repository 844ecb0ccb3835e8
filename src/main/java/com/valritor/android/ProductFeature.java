/*
 * Enumerates five product features, such as payment links and product shuffle.
 */
package com.valritor.android;

public enum ProductFeature {
    COPY_ITEM_BULK_EDIT,
    PAYMENT_LINKS,
    NEW_ITEM_ADDITION,
    COMMERCE_POST,
    PRODUCT_SHUFFLE
}
