/*
 * Turns one ComponentData into the list of FeedItem rows an adapter can show. toItemType maps the
 * component's kind to a row type, and toItems uses it for every kind except the product feed. A
 * product feed is expanded into one row per product, optionally preceded by a filter row. When
 * filters are on, the product list comes from the lazily fetched FeedStore, and the filter row is
 * stored there too; a shared mapper is available through Companion.
 */
package com.valritor.android.customer.feed.adapters;

import com.valritor.android.common.SingletonHolder;
import com.valritor.android.customer.feed.components.product_feed.FeedData;
import com.valritor.android.customer.feed.components.product_feed.ItemDetail;
import com.valritor.android.customer.feed.components.product_feed.ProductData;
import com.valritor.android.customer.feed.adapters.items.FeedItem;
import com.valritor.android.customer.feed.adapters.items.FeedItemType;
import com.valritor.android.customer.feed.adapters.store.FeedStore;
import com.valritor.android.models.Item;

import kotlin.Lazy;
import kotlin.LazyKt;
import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * A mapper class used to map an ComponentData to Feed items {@link FeedItem}
 */
public final class ComponentMapper {
    /**
     * Resolved on the first getCache call through Kotlin's synchronized lazy, so FeedStore is not
     * looked up when the mapper is built.
     */
    private final Lazy cache;

    public ComponentMapper() {
        this.cache = LazyKt.lazy(() -> FeedStore.Companion.getInstance());
    }

    @NotNull
    public final FeedItemType toItemType(@NotNull ComponentData component) {
        Intrinsics.checkNotNullParameter(component, "component");
        // Each kind maps to the FeedItemType of the same name; a null type, or any constant
        // without a case, falls through to REVIEW.
        ComponentType type = component.getType();
        if (type != null) {
            switch (type) {
                case CAROUSEL:
                    return FeedItemType.CAROUSEL;
                case STORE_LOGOS:
                    return FeedItemType.STORE_LOGOS;
                case SINGLE_IMAGE:
                    return FeedItemType.SINGLE_IMAGE;
                case CATEGORIES:
                    return FeedItemType.CATEGORIES;
                case PRODUCT_FEED:
                    return FeedItemType.PRODUCT_FEED;
                case STORE:
                    return FeedItemType.STORE;
                case TAGLINES:
                    return FeedItemType.TAGLINES;
                case REVIEW:
                    return FeedItemType.REVIEW;
                case SIMPLE_LIST:
                    return FeedItemType.SIMPLE_LIST;
                default:
                    break;
            }
        }
        return FeedItemType.REVIEW;
    }

    @NotNull
    public final List<FeedItem> toItems(@NotNull ComponentData component) {
        // Result order: the filter row, when shown, comes first, then the product rows; every
        // other outcome is a single row.
        Intrinsics.checkNotNullParameter(component, "component");
        List items = new ArrayList();
        if (component.getType() == ComponentType.PRODUCT_FEED) {
            List<ItemDetail> products = component.getFeedData().getProducts();
            // An empty product list gives one EMPTY_PRODUCT row and skips the filter and cache
            // entirely, even when filters are enabled.
            if (products.isEmpty()) {
                items.add(new FeedItem(null, component, FeedItemType.EMPTY_PRODUCT, null, 9, null));
                return items;
            } else {
                // With filters shown, the products are taken from the cache
                if (Intrinsics.areEqual(component.getFeedData().getShowFilters(), true)) {
                    // areEqual against true means a null showFilters counts as off. The filter row
                    // is registered with the cache before the cache's products replace the
                    // component's own list. toList copies that list, so later cache changes don't
                    // alter this pass.
                    FeedItem filterItem = new FeedItem(null, component, FeedItemType.PRODUCT_FILTER2, null, 9, null);
                    items.add(filterItem);
                    getCache().setFilterItem(filterItem);
                    products = CollectionsKt.toList(getCache().getProducts());
                }
                // Sized from the product count; the fallback of 10 only applies to iterables that
                // are not collections.
                List<FeedItem> feedItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(products, 10));
                for (ItemDetail itemDetail : products) {
                    ProductData productData = new ProductData(itemDetail, false, 2, null);
                    // Each product gets its own component whose FeedData holds just that product;
                    // mask 1981 leaves only type and feedData explicit, so key, order and the
                    // other payloads take their defaults.
                    ComponentData productComponent = new ComponentData(null, ComponentType.PRODUCT_FEED, 0, null, null, null, new FeedData(null, CollectionsKt.listOf(new ItemDetail[]{itemDetail}), null, null, 13, null), null, null, null, null, 1981, null);
                    // A product without an Item keeps id null, and String.valueOf then yields
                    // "null" as the row id, so several such rows share one id.
                    Integer id = null;
                    Item item = productData.getItemDetail().getItem();
                    if (item != null) {
                        id = item.getId();
                    }
                    feedItems.add(new FeedItem(String.valueOf(id), productComponent, FeedItemType.SINGLE_PRODUCT, productData));
                }
                // Only reachable after the filter branch swapped in an empty cache list, since the
                // original list was non-empty; the EMPTY_RESULT row then follows the filter row.
                if (feedItems.isEmpty()) {
                    items.add(new FeedItem(null, component, FeedItemType.EMPTY_RESULT, null, 9, null));
                } else {
                    items.addAll(feedItems);
                }
            }
        } else {
            items.add(new FeedItem(null, component, toItemType(component), null, 9, null));
        }
        return items;
    }

    @NotNull
    public final FeedStore getCache() {
        // Cast from the untyped Lazy; the first call triggers FeedStore.Companion.getInstance().
        return (FeedStore) this.cache.getValue();
    }

    /**
     * Hands SingletonHolder the no-argument constructor as the way to create the shared mapper.
     */
    public static final class Companion extends SingletonHolder<ComponentMapper> {
        private Companion() {
            super(ComponentMapper::new);
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @NotNull
    public static final Companion Companion;

    static {
        Companion = new Companion(null);
    }
}
