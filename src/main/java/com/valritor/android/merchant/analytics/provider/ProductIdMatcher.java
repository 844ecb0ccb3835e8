/*
 * Compares item ids for ProductFeedState.toggleProduct: c() casts its argument to ProductData and
 * returns whether its feed item's id matches that of the entry captured at construction.
 */
package com.valritor.android.merchant.analytics.provider;

import com.valritor.android.customer.feed.components.product_feed.ProductData;
import com.valritor.android.models.Item;

import kotlin.w.b.l;
import kotlin.w.c.m;

final class ProductIdMatcher extends m implements l {
    final ProductData item;

    ProductIdMatcher(ProductData productInfo2) {
        super(1);
        this.item = productInfo2;
    }

    public final boolean matchesProduct(ProductData productInfo2) {
        kotlin.w.c.l.g(productInfo2, "it");
        Item feedItem = productInfo2.getItemDetail().getItem();
        // Without an Item the id is null, so unlike the order matcher no entry has to carry an id.
        Integer id = feedItem != null ? Integer.valueOf(feedItem.getId()) : null;
        Item otherItem = this.item.getItemDetail().getItem();
        return kotlin.w.c.l.c(id, otherItem != null ? Integer.valueOf(otherItem.getId()) : null);
    }

    @Override // kotlin.w.b.l
    public Object c(Object o) {
        return matchesProduct((ProductData) o);
    }
}
