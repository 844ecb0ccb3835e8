/*
 * The kinds of rows the customer feed shows: one per component type (ComponentMapper.toItemType),
 * plus the single product rows a product feed is split into, its filter bar, and the empty states.
 */
package com.valritor.android.customer.feed.adapters.items;

public enum FeedItemType {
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
