/*
 * Kinds of layout a UIComponentData names in its type field, covering feed blocks and empty
 * states.
 */
package com.valritor.android.customer.feed.data.ui;

public enum LayoutType {
    CAROUSEL,
    STORE_LOGOS,
    SINGLE_IMAGE,
    CATEGORIES,
    PRODUCT_FEED,
    STORE,
    TAGLINES,
    REVIEW,
    SIMPLE_LIST,
    SINGLE_PRODUCT,
    PRODUCT_FILTER2,
    EMPTY_PRODUCT,
    EMPTY_RESULT
}
