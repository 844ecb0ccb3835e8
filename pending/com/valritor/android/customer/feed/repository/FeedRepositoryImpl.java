/*
 * Builds feed components from the store held in memory: fetchComponents takes the current Store
 * from a lazily obtained StoreRepository, gathers items matching searchText into one product-feed
 * ComponentData, and maps that through a lazily created ComponentMapper into UIComponentData. The
 * result comes back as a LiveData that is set once, before fetchComponents returns, when a store
 * exists.
 */
package com.valritor.android.customer.feed.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.x_2;

import com.valritor.android.common.Analytics;
import com.valritor.android.customer.feed.FeedFactory;
import com.valritor.android.customer.feed.components.product_feed.ProductFeedData;
import com.valritor.android.customer.feed.components.product_feed.ProductItem;
import com.valritor.android.customer.feed.data.ComponentData;
import com.valritor.android.customer.feed.data.ComponentMapper;
import com.valritor.android.customer.feed.data.ComponentType;
import com.valritor.android.customer.feed.data.ui.UIComponentData;
import com.valritor.android.enquiries.StoreRepository;
import com.valritor.android.models.Catalog;
import com.valritor.android.models.Item;
import com.valritor.android.models.Store;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.s.m;

public final class FeedRepositoryImpl implements FeedFactory {
    private final LifecycleOwner context;
    private final Lazy dataSourceLazy;
    private final String searchText;
    private final Lazy sessionLazy;

    @Override
    public boolean hasMore() {
        return true;
    }

    public FeedRepositoryImpl(LifecycleOwner context, String searchText) {
        this.context = context;
        this.searchText = searchText;
        // Both collaborators are created on first use through SessionFactory and
        // DataSourceFactory, not here.
        this.sessionLazy = LazyKt.lazy(SessionFactory.instance);
        this.dataSourceLazy = LazyKt.lazy(DataSourceFactory.instance);
    }

    public final StoreRepository getSession() {
        return (StoreRepository) this.sessionLazy.getValue();
    }

    public final ComponentMapper getDataSource() {
        return (ComponentMapper) this.dataSourceLazy.getValue();
    }

    @Override
    public LiveData<List<UIComponentData>> fetchComponents(int offset, int limit) {
        x_2 result = new x_2();
        Store store = (Store) getSession().getStore();
        // With no store, result.m is skipped and the returned object gets no value here.
        if (store != null) {
            List<ComponentData> componentList = buildProductComponents(store);
            ArrayList arrayList = new ArrayList();
            for (ComponentData componentData : componentList) {
                // Each component's toUiComponents output is passed to m.w with arrayList, and
                // arrayList then goes to result.m.
                m.w(arrayList, getDataSource().toUiComponents(componentData));
            }
            result.m(arrayList);
        }
        return result;
    }

    // Collects at most 50 items whose name or description contains the search text.
    private final List<ComponentData> buildProductComponents(Store store) {
        Iterable catalogs = store.getCatalogs();
        // Products found below are added to getProducts() of this object, so that list must accept
        // additions.
        ProductFeedData productFeedData = new ProductFeedData(null, null, null, Boolean.FALSE, 7, null);
        for (Catalog catalog : (Iterable<Catalog>) catalogs) {
            for (Item item : catalog.getItems()) {
                // Name is tested before description; after 50 products are held, later matches are
                // skipped but all catalogs are still walked, so 80 matches keep the first 50 in
                // catalog order.
                if ((kotlin.c0.h.F(item.getName(), this.searchText, true) || kotlin.c0.h.F(item.getDescription(), this.searchText, true)) && productFeedData.getProducts().size() < 50) {
                    // Each product records its catalog id and the store's meta id alongside the
                    // item.
                    productFeedData.getProducts().add(new ProductItem(Integer.valueOf(catalog.getId()), item, store.getMeta().getId(), null, 8, null));
                }
            }
        }
        // The logged message carries the number of collected products.
        b0.a.a.c(Analytics.AppContext.getInstance()).f("product data: " + productFeedData.getProducts().size());
        // A single PRODUCT_FEED ComponentData carrying productFeedData is built even when no item
        // matched.
        return m.b(new ComponentData(null, ComponentType.PRODUCT_FEED, 0, null, null, null, productFeedData, null, null, null, null, 1981, null));
    }
}
