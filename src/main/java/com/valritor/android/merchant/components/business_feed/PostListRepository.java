/*
 * Reads pages of the posts collection from Firestore as LiveData. fetchPosts builds a query
 * ordered by descending priority, paged with a priority cursor and a limit and optionally narrowed
 * by type, and passes it to observeList on the fetcher's lazy value. The constructor gives
 * CachedFetcher an InstanceProvider that yields PostRepository's instance, whose observeList maps
 * snapshots to posts. One repository is reached through Companion or instance().
 */
package com.valritor.android.merchant.components.business_feed;

import androidx.lifecycle.LiveData;

import com.valritor.android.common.SingletonHolder;
import com.valritor.android.common.firebase.CachedFetcher;
import com.valritor.android.chat.FirestoreProvider;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.j0;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PostListRepository extends CachedFetcher<Post> {
    public static final Companion Companion = new Companion(null);

    public static LiveData fetchPosts$default(PostListRepository repository, long offset, long hitsPerPage, String filterBy, int mask, Object marker) {
        // Only bit 4 of mask is read. When it is set, filterBy becomes null, so
        // fetchPosts$default(repo, 0, 20, "x", 4, null) runs an unfiltered query; marker is
        // ignored.
        if ((mask & 4) != 0) {
            filterBy = null;
        }

        return repository.fetchPosts(offset, hitsPerPage, filterBy);
    }

    public final CollectionReference postsCollection() {
        CollectionReference collection = FirestoreProvider.Companion.getFireStoreInstance().collection("posts");
        Intrinsics.checkNotNullExpressionValue(collection, "fireStoreInstance\n            .collection(\"posts\")");
        return collection;
    }

    /**
    * Fetches posts from Firestore ordered by priority, optionally filtered by type
    *
    */
    public final LiveData<List<Post>> fetchPosts(long offset, long hitsPerPage, String filterBy) {
        Query baseRef = this.postsCollection().orderBy("priority", Query.Direction.DESCENDING);
        // startAfter takes a priority value, not a count: offset 50 returns posts whose priority
        // is below 50, at most hitsPerPage of them.
        Query orders = baseRef.startAfter(offset).limit(hitsPerPage);
        Intrinsics.checkNotNullExpressionValue(orders, "baseRef()\n            .o\u2026      .limit(hitsPerPage)");
        // A null filterBy leaves the query unfiltered.
        if (filterBy != null) {
            Query filtered = orders.whereEqualTo("type", filterBy);
            Intrinsics.checkNotNullExpressionValue(filtered, "orders.whereEqualTo(\"type\", filterBy)");
            orders = filtered;
        }

        return this.getLazyValue().observeList((j0) orders);
    }

    public PostListRepository() {
        super(new InstanceProvider(PostRepository.Companion));
    }

    public static final class Companion extends SingletonHolder<PostListRepository> {
        private Companion() {
            super(PostListRepositoryFactory.INSTANCE);
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    /** The shared repository, in the call form its Kotlin callers use. */
    public static PostListRepository instance() {
        return Companion.getInstance();
    }
}
