/*
 * Runs an in-memory keyword search over the current store's catalogs and their items and publishes
 * the results through LiveData. search() is the entry point. It reads the catalogs through
 * loadStoreCatalogs, which in vendor mode keeps only catalogs whose vendor id equals the device
 * token. It matches catalog names and item names or SKUs case-insensitively and turns each hit
 * into a SearchData row with navigation params. The latest results are also kept in plain lists
 * for direct reads. One shared instance is reached through the Companion's SingletonHolder, and
 * the StoreRepo is resolved lazily on first use.
 */
package com.valritor.android.merchant.search;

import androidx.lifecycle.MutableLiveData;

import com.valritor.android.common.Screen;
import com.valritor.android.common.AppState;
import com.valritor.android.common.SingletonHolder;
import com.valritor.android.common.firebase.FirebaseSession;
import com.valritor.android.models.Catalog;
import com.valritor.android.models.Item;
import com.valritor.android.models.ItemPhoto;
import com.valritor.android.models.Store;
import com.valritor.android.repo.StoreRepo;
import com.valritor.android.search.model.SearchData;
import com.valritor.android.search.model.SearchDataPriority;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class SearchViewModel {
    /**
     * Shared access point; SingletonHolder is given the constructor reference below to build the
     * instance.
     */
    public static final Companion companion = new Companion(null);

    /**
     * Resolves StoreRepo.Companion.getInstance() on the first getStoreRepository call, not at
     * construction.
     */
    private final Lazy storeRepository;

    private final MutableLiveData<List<SearchData>> catalogLiveData;

    private final MutableLiveData<List<SearchData>> productLiveData;

    /**
     * TRUE after a non-empty keyword search and FALSE after an empty one; no value until search is
     * first called.
     */
    private final MutableLiveData<Boolean> hasSearched;
    /**
     * Replaced by a fresh list on each non-empty search, so a reference held by a caller keeps
     * showing older results.
     */
    private List<SearchData> catalogResults;
    private List<SearchData> productResults;

    /**
     * Function reference to the no-argument constructor, handed to SingletonHolder through
     * Companion.
     */
    static final class SearchViewModelConstructor extends FunctionReferenceImpl implements Function0 {
        public static final SearchViewModelConstructor INSTANCE = new SearchViewModelConstructor();

        @Override // Function0
        public final SearchViewModel invoke() {
            return new SearchViewModel();
        }

        SearchViewModelConstructor() {
            super(0, SearchViewModel.class, "<init>", "<init>()V", 0);
        }
    }

    /**
     * Companion passes SearchViewModelConstructor to SingletonHolder; its invoke() builds a
     * SearchViewModel with the no-argument constructor.
     */
    public static final class Companion extends SingletonHolder<SearchViewModel> {
        private Companion() {
            super(SearchViewModelConstructor.INSTANCE);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public SearchViewModel() {
        Lazy lazyRepository;
        lazyRepository = LazyKt.lazy(SearchStoreProvider.INSTANCE);
        this.storeRepository = lazyRepository;
        this.catalogLiveData = new MutableLiveData<>();
        this.productLiveData = new MutableLiveData<>();
        this.hasSearched = new MutableLiveData<>();
        this.catalogResults = new ArrayList();
        this.productResults = new ArrayList();
    }

    /**
     * Catalogs whose name contains the keyword, ignoring case, become HIGH-priority CATALOG rows
     * whose only param is catalogId.
     */
    private final List<SearchData> searchCatalogs(String keyword) {
        int expectedSize;
        ItemPhoto photo;
        List<ItemPhoto> photos;
        Iterable<Catalog> storeCatalogs = loadStoreCatalogs();
        ArrayList<Catalog> arrayList = new ArrayList<>();
        for (Catalog catalog : storeCatalogs) {
            if (StringsKt.contains(catalog.getName(), keyword, true)) {
                arrayList.add(catalog);
            }
        }
        // Because arrayList is a Collection, this returns its size, which sizes the output list
        // exactly.
        expectedSize = CollectionsKt.collectionSizeOrDefault(arrayList, 10);
        ArrayList<SearchData> arrayList2 = new ArrayList<>(expectedSize);
        for (Catalog matchedCatalog : arrayList) {
            String name = matchedCatalog.getName();
            // The subtitle is the item count followed by " products", so a catalog with 3 items
            // shows "3 products", and one with 1 item shows "1 products".
            int size = matchedCatalog.getItems().size();
            StringBuilder sb = new StringBuilder();
            sb.append(size);
            sb.append(" products");
            String subtitle = sb.toString();
            // The thumbnail is the first photo of the first item; it is null when the catalog has
            // no items or that item has no photos.
            Item firstItem = CollectionsKt.firstOrNull(matchedCatalog.getItems());
            if (firstItem != null && (photos = firstItem.getPhotos()) != null) {
                photo = CollectionsKt.firstOrNull(photos);
            } else {
                photo = null;
            }
            // Both catalogId here and productId in searchProducts hold the id as text from
            // String.valueOf.
            HashMap params = MapsKt.hashMapOf(TuplesKt.to("catalogId", String.valueOf(matchedCatalog.getId())));
            Screen actionType = Screen.CATALOG;
            arrayList2.add(new SearchData(name, subtitle, "", SearchDataPriority.HIGH.ordinal(), null, false, actionType, photo, params));
        }
        return arrayList2;
    }

    // Matches items by name or SKU, ignoring case.
    private final List<SearchData> searchProducts(String keyword) {
        // Results follow catalog order and then item order. An item that is found in two catalogs
        // produces two rows with different catalogIds.
        Iterable<Catalog> storeCatalogs = loadStoreCatalogs();
        ArrayList<SearchData> arrayList = new ArrayList<>();
        Iterator<Catalog> catalogIterator = storeCatalogs.iterator();
        while (catalogIterator.hasNext()) {
            Catalog catalog = catalogIterator.next();
            List<Item> items = catalog.getItems();
            ArrayList<Item> arrayList2 = new ArrayList<>();
            for (Item item : items) {
                boolean matches = false;
                // SKU is checked only when the name does not match, and a null SKU never matches.
                if (!StringsKt.contains(item.getName(), keyword, true)) {
                    String skuId = item.getSkuId();
                    if (skuId != null ? StringsKt.contains(skuId, keyword, true) : false) {
                        matches = true;
                    }
                } else {
                    matches = true;
                }
                if (matches) {
                    arrayList2.add(item);
                }
            }
            Iterator<Item> matchIterator = arrayList2.iterator();
            while (matchIterator.hasNext()) {
                Item matchedItem = matchIterator.next();
                String name = matchedItem.getName();
                // The subtitle is the price as text, not a formatted amount.
                String price = String.valueOf(matchedItem.getPrice());
                Screen actionType = Screen.PRODUCT;
                ItemPhoto photo = CollectionsKt.firstOrNull(matchedItem.getPhotos());
                // Product rows carry both the parent catalog id and the item id, so the
                // destination knows which catalog to open.
                HashMap params = MapsKt.hashMapOf(TuplesKt.to("catalogId", String.valueOf(catalog.getId())), TuplesKt.to("productId", String.valueOf(matchedItem.getId())));
                arrayList.add(new SearchData(name, price, "", SearchDataPriority.HIGH.ordinal(), null, false, actionType, photo, params));
            }
        }
        return arrayList;
    }

    // In vendor mode only the current vendor's catalogs are searched.
    private final List<Catalog> loadStoreCatalogs() {
        List<Catalog> emptyCatalogs;
        // With no store loaded, both searches get an empty list and produce no results.
        Store store = (Store) getStoreRepository().getStore();
        if (store != null) {
            List<Catalog> catalogs = store.getCatalogs();
            if (FirebaseSession.INSTANCE.isVendor()) {
                ArrayList<Catalog> arrayList = new ArrayList<>();
                for (Catalog catalog : catalogs) {
                    // areEqual is null-safe, so a catalog with a null vendor id is kept only if
                    // the device token is also null.
                    if (Intrinsics.areEqual(catalog.getVendorId(), AppState.instance.getDeviceToken())) {
                        arrayList.add(catalog);
                    }
                }
                return arrayList;
            }
            return catalogs;
        }
        emptyCatalogs = CollectionsKt.emptyList();
        return emptyCatalogs;
    }

    public final List<SearchData> getCatalogResults() {
        return this.catalogResults;
    }

    public final MutableLiveData<List<SearchData>> getCatalogLiveData() {
        return this.catalogLiveData;
    }

    public final MutableLiveData<Boolean> getHasSearched() {
        return this.hasSearched;
    }

    public final List<SearchData> getProductResults() {
        return this.productResults;
    }

    public final MutableLiveData<List<SearchData>> getProductLiveData() {
        return this.productLiveData;
    }

    public final void search(String keyword) {
        Intrinsics.checkNotNullParameter(keyword, "keyword");
        // Search work runs synchronously on the calling thread, and LiveData.setValue must be
        // called on the main thread, so this method must run there too.
        if (keyword.length() > 0) {
            List<SearchData> catalogMatches = searchCatalogs(keyword);
            List<SearchData> productMatches = searchProducts(keyword);
            // toList copies the matches before they are stored and published.
            this.catalogResults = CollectionsKt.toList(catalogMatches);
            this.productResults = CollectionsKt.toList(productMatches);
            this.catalogLiveData.setValue(this.catalogResults);
            this.productLiveData.setValue(this.productResults);
            this.hasSearched.setValue(Boolean.TRUE);
            return;
        }
        this.catalogResults.clear();
        this.productResults.clear();
        // Observers receive fresh empty lists instead of the stored list objects.
        this.catalogLiveData.setValue(new ArrayList<>());
        this.productLiveData.setValue(new ArrayList<>());
        this.hasSearched.setValue(Boolean.FALSE);
    }

    /**
     * Clears only the stored lists; it sets no LiveData, so observers are not notified.
     */
    public final void clearResults() {
        this.productResults.clear();
        this.catalogResults.clear();
    }

    private final StoreRepo getStoreRepository() {
        return (StoreRepo) this.storeRepository.getValue();
    }

    static final class SearchStoreProvider extends Lambda<StoreRepo> implements Function0<StoreRepo> {
        public static final SearchStoreProvider INSTANCE = new SearchStoreProvider();

        @Override // Function0
        public final StoreRepo invoke() {
            return StoreRepo.Companion.getInstance();
        }

        SearchStoreProvider() {
            super(0);
        }
    }
}
