/*
 * Reads and writes ProductInfo records in a Firebase database through the shared repository from
 * RepositoryProvider; the Companion keeps a single process-wide ProductRepository. Each read
 * passes a path and a mapper, and the repository applies the mapper to the returned DataSnapshot.
 * ProductMapper turns one snapshot into one product through parseProduct, while the two list
 * mappers run parseProductList over the snapshot's children. Both parsers copy the snapshot key
 * into the product id as an integer. Conversion failures are logged to Analytics rather than
 * thrown.
 */
package com.valritor.android;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valritor.android.common.Analytics;
import com.valritor.android.common.Result;
import com.valritor.android.common.SingletonHolder;
import com.valritor.android.common.firebase.DataStore;
import com.valritor.android.common.firebase.DatabaseRepository;
import com.valritor.android.common.firebase.RepositoryProvider;
import com.valritor.android.assets.logging.AppContextProvider;
import com.valritor.android.models.ProductInfo;
import com.google.firebase.database.DataSnapshot;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import timber.log.Timber;

public final class ProductRepository implements DataStore<ProductInfo> {
    /**
     * Holds the singleton, which ProductRepositoryFactory builds on first request.
     */
    public static final Companion Companion = new Companion(null);
    // Kotlin callers reach the Companion's instance under the class name.
    public static ProductRepository getInstance() {
        return Companion.getInstance();
    }

    /**
     * Static bridge that lets the inner mapper classes reach the private parseProductList.
     */
    public static final Result parseSnapshotList(ProductRepository repository, DataSnapshot snapshot) {
        return repository.parseProductList(snapshot);
    }

    /**
     * Converts every child of the snapshot into a ProductInfo and drops the children that fail. A
     * child whose value deserialises to null, or whose conversion throws, is logged under
     * orders_api_convert and left out. The result is therefore always a success, possibly holding
     * an empty list.
     */
    private final Result<List<ProductInfo>> parseProductList(DataSnapshot snapShot) {
        Iterable<DataSnapshot> iterable = snapShot.getChildren();
        Intrinsics.checkNotNullExpressionValue(iterable, "snapShot.children");
        // Initial capacity is the child count when the iterable reports a size, otherwise 10.
        Collection collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (DataSnapshot it : iterable) {
            ProductInfo productInfo;
            try {
                Object value = it.getValue(ProductInfo.class);
                // Throws on a null value, so that case goes through the same catch block and the
                // child is dropped.
                Intrinsics.checkNotNull(value);
                Intrinsics.checkNotNullExpressionValue(value, "it.getValue(ProductInfo::class.java)!!");
                productInfo = (ProductInfo) value;
                Intrinsics.checkNotNullExpressionValue(it, "it");
                String key = it.getKey();
                // Key "42" gives id 42; a non-numeric key such as "abc", or a null key, leaves the
                // id null.
                productInfo.setProductId(key != null ? StringsKt.toIntOrNull(key) : null);
            } catch (Exception e) {
                Analytics analytics = Analytics.Logger;
                String message = e.getMessage();
                if (message == null) {
                    message = "";
                }
                analytics.logError("orders_api_convert", message);
                productInfo = null;
            }
            collection.add(productInfo);
        }
        // Removes the nulls left by failed children; for example, five children with one bad one
        // give four products.
        List list = CollectionsKt.filterNotNull(collection);
        return Result.ResultFactory.success(list);
    }

    /**
     * Mapper for fetchProductList: yields the parsed list on success and null otherwise.
     */
    public final class ProductListMapper extends Lambda<List<? extends ProductInfo>>
            implements Function1<DataSnapshot, List<? extends ProductInfo>> {
        ProductListMapper() {
            super(1);
        }

        @Override
        public final List<ProductInfo> invoke(DataSnapshot snapshot) {
            Intrinsics.checkNotNullParameter(snapshot, "it");
            Result result = ProductRepository.parseSnapshotList(ProductRepository.this, snapshot);
            return result.isSuccess() ? (List) result.getData() : null;
        }
    }

    /**
     * Body matches ProductListMapper; used by fetchProductListOrEmpty.
     */
    public final class ProductListOrEmptyMapper extends Lambda<List<? extends ProductInfo>>
            implements Function1<DataSnapshot, List<? extends ProductInfo>> {
        ProductListOrEmptyMapper() {
            super(1);
        }

        @Override
        public final List<ProductInfo> invoke(DataSnapshot snapshot) {
            Intrinsics.checkNotNullParameter(snapshot, "it");
            Result result = ProductRepository.parseSnapshotList(ProductRepository.this, snapshot);
            return result.isSuccess() ? (List) result.getData() : null;
        }
    }

    /**
     * Mapper for fetch: yields the parsed product, which can itself be null, or null when
     * parseProduct reports an error.
     */
    public final class ProductMapper extends Lambda<ProductInfo> implements Function1<DataSnapshot, ProductInfo> {
        ProductMapper() {
            super(1);
        }

        @Override
        public final ProductInfo invoke(DataSnapshot snapshot) {
            Intrinsics.checkNotNullParameter(snapshot, "it");
            return parseProduct(snapshot).isSuccess() ? (ProductInfo) parseProduct(snapshot).getData() : null;
        }
    }

    /**
     * Passes ProductRepositoryFactory to SingletonHolder, which builds the repository from it.
     */
    public static final class Companion extends SingletonHolder<ProductRepository> {
        private Companion() {
            super(ProductRepositoryFactory.INSTANCE);
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public Object fetch(String path, Continuation<? super Result<ProductInfo>> continuation) {
        // Every read in this class passes null as the second argument to read.
        return RepositoryProvider.getRepository().read(path, null, new ProductMapper(), continuation);
    }

    public final Object fetchProductList(String path, Continuation<? super Result<List<ProductInfo>>> continuation) {
        return RepositoryProvider.getRepository().read(path, null, new ProductListMapper(), (Continuation) continuation);
    }

    public final Object fetchProductListOrEmpty(String path, Continuation<? super Result<List<ProductInfo>>> continuation) {
        return RepositoryProvider.getRepository().read(path, null, new ProductListOrEmptyMapper(), (Continuation) continuation);
    }

    /**
     * Unlike the list parser, a null value here is a success carrying null. An exception becomes
     * an error Result holding its message, or an empty message if it has none.
     */
    public Result<ProductInfo> parseProduct(DataSnapshot snapShot) {
        Intrinsics.checkNotNullParameter(snapShot, "snapShot");
        Result result;
        try {
            ProductInfo info = snapShot.getValue(ProductInfo.class);
            // Logs the deserialised value, under a tag from AppContextProvider, before the id is
            // set.
            Timber.tag(AppContextProvider.get()).d("PRODUCT_INFO: " + info);
            if (info != null) {
                String key = snapShot.getKey();
                info.setProductId(key != null ? StringsKt.toIntOrNull(key) : null);
            }
            result = Result.ResultFactory.success(info);
        } catch (Exception e) {
            Timber.tag(AppContextProvider.get()).d("e: " + e);
            Analytics analytics = Analytics.Logger;
            String message = e.getMessage();
            analytics.logError("productinfo", message != null ? message : "");
            Result.Factory factory = Result.ResultFactory;
            String message2 = e.getMessage();
            result = factory.error(message2 != null ? message2 : "");
        }
        return result;
    }

    @Override
    public Object remove(String path, Continuation<? super Result<kotlin.Unit>> continuation) {
        return Result.ResultFactory.empty();
    }

    public Object saveProduct(String path, ProductInfo productInfo, Continuation<? super Result<kotlin.Unit>> continuation) {
        // Writes the whole product at the path through the repository's set.
        return RepositoryProvider.getRepository().set(path, productInfo, continuation);
    }

    @Override
    public Object update(String path, String key, Object value, Continuation<? super Result<kotlin.Unit>> continuation) {
        // Path and key are joined with no separator, so path "products/" and key "7" write to
        // "products/7"; the caller must supply any slash.
        return RepositoryProvider.getRepository().overwrite(path + key, value, continuation);
    }

    @Override
    public LiveData<ProductInfo> observe(String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        return new MutableLiveData();
    }
}
