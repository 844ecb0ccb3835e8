/*
 * Compares item ids for ProductFeedState.toggleProduct: invoke() casts its argument to ProductData and
 * returns whether its feed item's id matches that of the entry captured at construction.
 */
package com.valritor.android.merchant.analytics.provider;

import com.valritor.android.customer.feed.components.product_feed.ProductData;
import com.valritor.android.models.Item;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ProductIdMatcher extends Lambda implements Function1 {
    final ProductData item;

    ProductIdMatcher(ProductData productInfo2) {
        super(1);
        this.item = productInfo2;
    }

    public final boolean matchesProduct(ProductData productInfo2) {
        Intrinsics.checkNotNullParameter(productInfo2, "it");
        Item feedItem = productInfo2.getItemDetail().getItem();
        // Without an Item the id is null, so unlike the order matcher no entry has to carry an id.
        Integer id = feedItem != null ? Integer.valueOf(feedItem.getId()) : null;
        Item otherItem = this.item.getItemDetail().getItem();
        return Intrinsics.areEqual(id, otherItem != null ? Integer.valueOf(otherItem.getId()) : null);
    }

    @Override // Function1
    public Object invoke(Object o) {
        return matchesProduct((ProductData) o);
    }
}
