/*
 * Four poster image kinds as plain constants with no fields or behavior.
 */
package com.valritor.android.poster;

public enum PosterImageKind {
    CATALOG_THUMBNAIL,
    CATALOG_BANNER,
    PRODUCT_THUMBNAIL,
    WEBSITE_BANNER
}
