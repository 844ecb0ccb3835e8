/*
 * Enumerates six onboarding features, from gallery import to theme products.
 */
package com.valritor.android;

public enum OnboardingFeature {
    GALLERY_IMPORT,
    CATALOG_SHUFFLE,
    PRODUCT_SHUFFLE,
    ITEM_COPY_CHOOSE,
    THEME_CATALOGS,
    THEME_PRODUCTS
}
