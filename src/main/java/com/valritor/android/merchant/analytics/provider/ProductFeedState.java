/*
 * Keeps the state of a product feed picker: a list of chosen ProductData entries, search text, an
 * expanded flag and MutableLiveData holders for loading and a reset event. Instances come from
 * ProductFeedConstructor through the companion's getInstance. toggleProduct adds or removes
 * entries by item id through containsProduct or ProductIdMatcher and then signals resetEvent;
 * reset clears everything and swaps in new holders.
 */
package com.valritor.android.merchant.analytics.provider;

import androidx.lifecycle.MutableLiveData;

import com.valritor.android.common.SingletonHolder;
import com.valritor.android.customer.feed.components.product_feed.ProductData;
import com.valritor.android.models.Item;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ProductFeedState {
    public static final ProductFeedCompanion Companion = new ProductFeedCompanion(null);
    private boolean expanded;
    private MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    /**
     * Never null: setSearchText applies Intrinsics.checkNotNullParameter to its argument and reset restores the empty value.
     */
    private String searchText = "";
    private List<ProductData> products = new ArrayList();
    private MutableLiveData<Unit> resetEvent = new MutableLiveData<>();

    /**
     * Stops at the first entry whose item id matches; an entry whose feed item has no Item takes
     * null as its id in the Intrinsics.areEqual comparison.
     */
    public final boolean containsProduct(ProductData productInfo2) {
        Intrinsics.checkNotNullParameter(productInfo2, "item");
        Iterator<ProductData> it = this.products.iterator();
        ProductData match = null;
        while (it.hasNext()) {
            ProductData next = it.next();
            Item item = next.getItemDetail().getItem();
            // Item ids are ints, boxed so that a missing Item can yield null.
            Integer valueOf = item != null ? Integer.valueOf(item.getId()) : null;
            Item otherItem = productInfo2.getItemDetail().getItem();
            if (Intrinsics.areEqual(valueOf, otherItem != null ? Integer.valueOf(otherItem.getId()) : null)) {
                match = next;
                break;
            }
        }
        return match != null;
    }

    public final List<ProductData> getProducts() {
        return this.products;
    }

    public final MutableLiveData<Boolean> getLoadingState() {
        return this.loadingState;
    }

    public final MutableLiveData<Unit> getResetEvent() {
        return this.resetEvent;
    }

    public final String getSearchText() {
        return this.searchText;
    }

    public final boolean isExpanded() {
        return this.expanded;
    }

    /**
     * Clears products in place, so lists fetched earlier empty too, while resetEvent and
     * loadingState get new objects that earlier callers do not see.
     */
    public final void reset() {
        this.expanded = false;
        this.products.clear();
        this.searchText = "";
        new MutableLiveData();
        this.resetEvent = new MutableLiveData<>();
        this.loadingState = new MutableLiveData<>();
    }

    /**
     * Selected and absent adds, unselected removes every entry with that item id, and selected and
     * present leaves the list unchanged; resetEvent is signalled each time.
     */
    public final void toggleProduct(ProductData productInfo2) {
        Intrinsics.checkNotNullParameter(productInfo2, "item");
        if (productInfo2.isSelected() && !containsProduct(productInfo2)) {
            this.products.add(productInfo2);
        } else if (!productInfo2.isSelected()) {
            CollectionsKt.removeAll(this.products, new ProductIdMatcher(productInfo2));
        }
        this.resetEvent.setValue(Unit.INSTANCE);
    }

    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public final void setSearchText(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.searchText = str;
    }

    public static final class ProductFeedCompanion extends SingletonHolder<ProductFeedState> {
        private ProductFeedCompanion() {
            super(ProductFeedConstructor.INSTANCE);
        }

        public ProductFeedCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
