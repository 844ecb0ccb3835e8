/*
 * What the catalog and product pickers are opened for: reordering catalogs or products, choosing
 * them for a theme section, picking the catalog for a new or copied item, copying items in bulk
 * edit, or choosing products for a payment link. The pickers read it from their intent extras by
 * name (valueOf), defaulting to PRODUCT_SHUFFLE.
 */
package com.valritor.android;

public enum PickerMode {
    PRODUCT_SHUFFLE,
    CATALOG_SHUFFLE,
    THEME_CATALOGS,
    THEME_PRODUCTS,
    NEW_ITEM_ADDITION,
    ITEM_COPY_CHOOSE,
    COPY_ITEM_BULK_EDIT,
    PAYMENT_LINKS
}
