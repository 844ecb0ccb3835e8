/*
 * Kinds of feed component; ComponentMapper maps each to a FeedItemType.
 */
package com.valritor.android.customer.feed.adapters;

public enum ComponentType {
    CAROUSEL,
    STORE_LOGOS,
    SINGLE_IMAGE,
    CATEGORIES,
    PRODUCT_FEED,
    STORE,
    TAGLINES,
    REVIEW,
    SIMPLE_LIST
}
