/*
 * Holds the filter choices for a product feed (status, sub-categories, custom and color variants,
 * and a price range) and the feed data they apply to, and turns them into a filtered product list.
 * One shared FeedState is reached through Companion, a SingletonHolder given StateFactory to build
 * it. setData supplies the UIComponentData whose nested product feed getProducts reads, and
 * filteredProducts applies the current filters to that list on every call. reset clears the
 * filters but keeps data, and replaces resultLiveData, so callers must fetch it again afterwards.
 */
package com.valritor.android.customer.feed.data.ui;

import androidx.lifecycle.MutableLiveData;

import com.valritor.android.common.SingletonHolder;
import com.valritor.android.customer.feed.components.product_feed.FeedData;
import com.valritor.android.customer.feed.components.product_feed.ItemDetail;
import com.valritor.android.customer.feed.adapters.ComponentData;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class FeedState {
    public static final Companion Companion = new Companion(null);

    public static FeedState create() {
        return Companion.getInstance();
    }
    /**
     * The filter lists are final and changed in place, and reset clears them rather than replacing
     * them, so the list returned by getSubCategories2 stays the live filter.
     */
    private final List<Integer> colorVariants = new ArrayList<>();
    private final List<String> customVariants = new ArrayList<>();
    private UIComponentData data;
    /**
     * A null bound means unbounded on that side; filteredProducts reads null as 0 and
     * Integer.MAX_VALUE.
     */
    private Integer maxPrice;
    private Integer minPrice;
    private MutableLiveData<Unit> resultLiveData = new MutableLiveData<>();
    /**
     * When non-null, status overrides every other filter in filteredProducts.
     */
    private String status;
    private final List<String> subCategories = new ArrayList<>();

    /**
     * Hands StateFactory to SingletonHolder as the builder of the shared FeedState.
     */
    public static final class Companion extends SingletonHolder<FeedState> {
        private Companion() {
            super(StateFactory.instance);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    // A status filter takes precedence over the sub-category filter, which takes precedence over variant and price filters.
    public final List<ItemDetail> filteredProducts() {
        double min;
        Integer minValue = this.minPrice;
        if (minValue != null) {
            min = minValue.intValue();
        } else {
            min = 0.0d;
        }
        Integer maxValue = this.maxPrice;
        // Example: minPrice null and maxPrice 500 give the range 0.0 to 500.0, so a price of 499
        // passes and 501 fails.
        double max = maxValue != null ? maxValue.intValue() : Integer.MAX_VALUE;
        List<ItemDetail> products = getProducts();
        ArrayList<ItemDetail> filtered = new ArrayList<>();
        for (ItemDetail productItem : products) {
            boolean matches = true;
            // An entry without an item is always dropped, whatever the filters are.
            if (productItem.getItem() == null) {
                matches = false;
            } else {
                String currentStatus = this.status;
                if (currentStatus != null) {
                    if (currentStatus != null) {
                        // The hash comparison picks a branch and equals confirms it; a status
                        // matching neither branch leaves matches true, so every product with an
                        // item passes.
                        int hashCode = currentStatus.hashCode();
                        if (hashCode != 696655999) {
                            if (hashCode == 2130809258 && currentStatus.equals("HIDDEN")) {
                                // Requires isHidden to be exactly Boolean.TRUE, so a null flag
                                // fails.
                                if (matches && Intrinsics.areEqual(productItem.getItem().isHidden(), Boolean.TRUE)) {
                                    matches = true;
                                } else {
                                    matches = false;
                                }
                            }
                        } else if (currentStatus.equals("OUT_OF_STOCK")) {
                            if (matches && productItem.getItem().isOutOfStock()) {
                                matches = true;
                            } else {
                                matches = false;
                            }
                        }
                    }
                } else if (!this.subCategories.isEmpty()) {
                    matches = false;
                    for (String subCategory : this.subCategories) {
                        if (productItem.getItem().getSubCategories().contains(subCategory)) {
                            matches = true;
                        }
                    }
                } else {
                    // Each check below can only turn matches false, so a product must pass every
                    // one; a variant list passes when it is empty or when CollectionsKt.intersect of the selection and
                    // the product's values is non-empty.
                    if (matches && (this.subCategories.isEmpty() || !CollectionsKt.intersect(productItem.getItem().getSubCategories(), this.subCategories).isEmpty())) {
                        matches = true;
                    } else {
                        matches = false;
                    }
                    if (matches && (this.customVariants.isEmpty() || !CollectionsKt.intersect(this.customVariants, productItem.getItem().getCustomVariant()).isEmpty())) {
                        matches = true;
                    } else {
                        matches = false;
                    }
                    if (matches && (this.colorVariants.isEmpty() || !CollectionsKt.intersect(this.colorVariants, productItem.getItem().getColorVariant()).isEmpty())) {
                        matches = true;
                    } else {
                        matches = false;
                    }
                    if (matches && productItem.getItem().getPrice() >= min) {
                        matches = true;
                    } else {
                        matches = false;
                    }
                    if (matches && productItem.getItem().getPrice() <= max) {
                        matches = true;
                    } else {
                        matches = false;
                    }
                }
            }
            if (matches) {
                filtered.add(productItem);
            }
        }
        return filtered;
    }

    public final MutableLiveData<Unit> getResultLiveData() {
        return this.resultLiveData;
    }

    public final String getStatus() {
        return this.status;
    }

    /**
     * Walks data, componentData, productFeed and products in turn.
     */
    public final List<ItemDetail> getProducts() {
        UIComponentData currentData = this.data;
        if (currentData != null) {
            ComponentData componentData = currentData.getComponentData();
            if (componentData != null) {
                FeedData productFeed = componentData.getFeedData();
                if (productFeed != null) {
                    List<ItemDetail> products = productFeed.getProducts();
                    if (products != null) {
                        return products;
                    }
                }
            }
        }
        // Any missing link yields CollectionsKt.emptyList() instead of null.
        return CollectionsKt.emptyList();
    }

    public final void reset() {
        this.status = null;
        this.colorVariants.clear();
        this.customVariants.clear();
        this.subCategories.clear();
        // Explicit 0 and Integer.MAX_VALUE give the same range in filteredProducts as the initial
        // null bounds.
        this.minPrice = 0;
        this.maxPrice = Integer.MAX_VALUE;
        // Replaced rather than cleared, so callers holding the previous object must call
        // getResultLiveData again.
        this.resultLiveData = new MutableLiveData<>();
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final void setData(UIComponentData data) {
        this.data = data;
    }

    public final List<String> getSubCategories2() {
        return this.subCategories;
    }
}
