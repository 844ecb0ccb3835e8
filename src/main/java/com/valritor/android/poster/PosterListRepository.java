/*
 * Source of poster lists read from Firestore, kept as one shared instance by the Companion and
 * built through PosterListRepositoryFactory. The CachedFetcher base is given a RepositoryProvider,
 * and getLazyValue yields the repository whose observeList turns a query into LiveData. baseRef
 * picks the collection for the current store, and both query methods build on it.
 */
package com.valritor.android.poster;

import androidx.lifecycle.LiveData;

import com.valritor.android.assets.RestrictedStoreRegistry;
import com.valritor.android.chat.FirestoreProvider;
import com.valritor.android.common.SingletonHolder;
import com.valritor.android.common.firebase.CachedFetcher;
import com.valritor.android.common.firebase.FirebaseSession;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.Query;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PosterListRepository extends CachedFetcher<Poster> {
    public static final Companion Companion = new Companion(null);

    public static final class Companion extends SingletonHolder<PosterListRepository> {
        private Companion() {
            super(PosterListRepositoryFactory.INSTANCE);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public PosterListRepository() {
        super(new RepositoryProvider(PosterRepository.Companion));
    }

    /**
     * The store check runs on every call, so a change of store id between calls switches which
     * collection later queries read.
     */
    public final CollectionReference baseRef() {
        // restricted stores read from the test collection
        CollectionReference c = FirestoreProvider.Companion.getInstance().collection(
                RestrictedStoreRegistry.restrictedIds().contains(FirebaseSession.Companion.getStoreId()) ? "banners-test" : "banners");
        return c;
    }

    public final LiveData<List<Poster>> getPosters() {
        return getLazyValue().observeList(baseRef());
    }

    public final LiveData<List<Poster>> getPostersPage(long start, long hitsPerPage, String filterBy) {
        // Results are sorted by priority, highest first, and startAfter takes a priority value,
        // not an offset: start 50 with hitsPerPage 20 returns up to 20 posters with priority below
        // 50.
        Query posters = baseRef().orderBy("priority", Query.Direction.DESCENDING).startAfter(start).limit(hitsPerPage);
        // A null filterBy keeps posters of every type.
        if (filterBy != null) {
            posters = posters.whereEqualTo("type", filterBy);
        }
        return getLazyValue().observeList(posters);
    }

    /** The shared repository, in the call form its Kotlin callers use. */
    public static PosterListRepository getInstance() {
        return Companion.getInstance();
    }
}
