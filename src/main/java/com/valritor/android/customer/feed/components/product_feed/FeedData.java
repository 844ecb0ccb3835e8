/*
 * Holds one feed section: an optional header, its ItemDetail products, a replaceable list of
 * sub-category strings and a nullable showFilters flag. The primary constructor rejects null
 * lists. The mask constructor fills defaults: empty lists and showFilters TRUE. equals, hashCode
 * and toString cover all four fields, so two instances with equal contents compare equal.
 */
package com.valritor.android.customer.feed.components.product_feed;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FeedData {

    private final String header;

    private final List<ItemDetail> products;

    /**
     * Not final, unlike the other fields, because setSubCategories can replace it; equals and
     * hashCode follow the current list.
     */
    private List<String> subCategories;

    private final Boolean showFilters;

    public final List<ItemDetail> getProducts() {
        return products;
    }

    public final Boolean getShowFilters() {
        return showFilters;
    }

    public final List<String> getSubCategories() {
        return subCategories;
    }

    public final void setSubCategories(List<String>  subCategories) {
        // Rejects a null list at runtime, so subCategories stays non-null after construction.
        Intrinsics.checkNotNullParameter(subCategories, "<set-?>");
        this.subCategories = subCategories;
    }

    public FeedData(String header, List<ItemDetail> products, List<String>  subCategories, Boolean showFilters) {
        Intrinsics.checkNotNullParameter(products, "products");
        Intrinsics.checkNotNullParameter(subCategories, "subCategories");
        this.header = header;
        this.products = products;
        this.subCategories = subCategories;
        this.showFilters = showFilters;
    }

    /**
     * Each mask bit replaces one argument with its default: 1 gives a null header, 2 a new empty
     * products list, 4 a new empty subCategories list, 8 Boolean.TRUE for showFilters; unmasked
     * arguments pass through unchanged.
     */
    public FeedData(String header, List products, List subCategories, Boolean showFilters, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : header, (mask & 2) != 0 ? new ArrayList() : products,
                (mask & 4) != 0 ? new ArrayList() : subCategories, (mask & 8) != 0 ? Boolean.TRUE : showFilters);
    }

    public FeedData() {
        // Mask 15 is 1|2|4|8, so all four defaults apply, and the null lists passed here never
        // reach the null checks.
        this(null, null, null, null, 15, null);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof FeedData) {
                FeedData other = (FeedData) o;
                if (Intrinsics.areEqual(header, other.header) && Intrinsics.areEqual(products, other.products)
                        && Intrinsics.areEqual(subCategories, other.subCategories) && Intrinsics.areEqual(showFilters, other.showFilters)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String header = this.header;
        // Standard 31-multiplier hash with null fields counted as 0; for example, a null header
        // and all other fields null give 0.
        int result = (header != null ? header.hashCode() : 0) * 31;
        List<ItemDetail> products = this.products;
        result = (result + (products != null ? products.hashCode() : 0)) * 31;
        List<String> subCategories = this.subCategories;
        result = (result + (subCategories != null ? subCategories.hashCode() : 0)) * 31;
        Boolean showFilters = this.showFilters;
        return result + (showFilters != null ? showFilters.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "FeedData(header=" + header + ", products=" + products + ", subCategories=" + subCategories
                + ", showFilters=" + showFilters + ")";
    }
}
