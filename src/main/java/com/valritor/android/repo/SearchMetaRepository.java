/*
 * Streams search-metadata documents for the current account from store-meta/{authId}/search-meta
 * in Firestore, split by their "type" field. Each observe method narrows the collection with an
 * equality filter and passes the query to observeList on the object from getLazyValue(), returning
 * its LiveData. The constructor supplies that object through SearchMetaApiGetter, and the nested
 * Companion hands SearchMetaRepositoryFactory to SingletonHolder.
 */
package com.valritor.android.repo;

import androidx.lifecycle.LiveData;

import com.valritor.android.apis.SearchMetaApi;
import com.valritor.android.chat.FirestoreProvider;
import com.valritor.android.common.SingletonHolder;
import com.valritor.android.common.firebase.Authenticator;
import com.valritor.android.common.firebase.CachedFetcher;
import com.valritor.android.models.SearchMeta;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.Query;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SearchMetaRepository extends CachedFetcher<SearchMeta> {
    public static final SearchMetaRepository.Companion companion = new SearchMetaRepository.Companion(null);

    /**
     * Returned as a Query, a supertype of CollectionReference, so callers can chain filters onto
     * it. The authId is read again on every call.
     */
    private final Query searchMetaRef() {
        CollectionReference collectionRef = FirestoreProvider.Companion.getInstance().collection("store-meta").document(Authenticator.Companion.authId()).collection("search-meta");
        Intrinsics.checkNotNullExpressionValue(collectionRef, "fireStoreInstance\n      \u2026collection(\"search-meta\")");
        return collectionRef;
    }

    public final LiveData<List<SearchMeta>> observeCustomers() {
        // Only documents whose type is exactly "customers" match. Other values, or a missing
        // field, are left out.
        Query customersQuery = this.searchMetaRef().whereEqualTo("type", "customers");
        Intrinsics.checkNotNullExpressionValue(customersQuery, "searchMetaRef().whereEqualTo(\"type\", \"customers\")");
        return this.getLazyValue().observeList(customersQuery);
    }

    public final LiveData<List<SearchMeta>> observeOrders() {
        // Works like observeCustomers but matches type "orders".
        Query ordersQuery = this.searchMetaRef().whereEqualTo("type", "orders");
        Intrinsics.checkNotNullExpressionValue(ordersQuery, "searchMetaRef().whereEqualTo(\"type\", \"orders\")");
        return this.getLazyValue().observeList(ordersQuery);
    }

    public SearchMetaRepository() {
        super(new SearchMetaApiGetter(SearchMetaApi.Companion));
    }

    public static final class Companion extends SingletonHolder<SearchMetaRepository> {
        private Companion() {
            super(SearchMetaRepositoryFactory.INSTANCE);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
