/*
 * Firestore repository for Post documents, reached through the instance that Companion builds with
 * PostRepositoryFactory. observeList is the read path PostListRepository uses: it wraps a query in
 * QueryLiveData with a PostListMapper. The mapper turns each query snapshot into a list of posts
 * by running parseSnapshot on every document. parseSnapshot converts one document with toObject
 * and catches any exception, so an unreadable document reaches Result.ResultFactory.of as null and
 * the mapper keeps only non-null data.
 */
package com.valritor.android.merchant.components.business_feed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valritor.android.chat.QueryLiveData;
import com.valritor.android.common.Result;
import com.valritor.android.common.SingletonHolder;
import com.valritor.android.common.firebase.DocumentRepository;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.j0;
import com.google.firebase.firestore.p_2;
import com.google.firebase.firestore.s_2;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PostRepository implements DocumentRepository<Post> {
    public static final Companion Companion = new Companion(null);

    @Override
    public Object add(p_2 collectionRef, Post model, Continuation<? super Result<String>> $completion) {
        return Result.ResultFactory.empty();
    }

    @Override
    public LiveData<Post> observe(s_2 documentRef) {
        Intrinsics.checkNotNullParameter(documentRef, "documentRef");
        return new MutableLiveData<>();
    }

    @Override
    public LiveData<List<Post>> observeList(j0 queryRef) {
        Intrinsics.checkNotNullParameter(queryRef, "queryRef");
        // Each call builds its own QueryLiveData and PostListMapper; nothing is cached here.
        return new QueryLiveData((com.google.firebase.firestore.Query) queryRef, new PostListMapper());
    }

    @Override
    public Object save(s_2 documentRef, Post model, Continuation<? super Result<String>> $completion) {
        return Result.ResultFactory.empty();
    }

    @Override
    public Object get(s_2 documentRef, Continuation<? super Result<Post>> $completion) {
        return Result.ResultFactory.empty();
    }

    @Override
    public com.google.firebase.firestore.DocumentSnapshot getFirestore() {
        return DefaultImpls.getFirestore(this);
    }

    @Override
    public Object patch(s_2 documentRef, Object updateMap, Continuation<? super Result<Unit>> $completion) {
        return DefaultImpls.patch(this, documentRef, updateMap, $completion);
    }

    @Override
    public Object updateField(s_2 documentRef, String key, Object value, Continuation<? super Result<Unit>> $completion) {
        return DefaultImpls.updateField(this, documentRef, key, value, $completion);
    }

    @Override
    public Object delete(s_2 documentRef, Continuation<? super Result<Unit>> $completion) {
        return DefaultImpls.delete(this, documentRef, $completion);
    }

    public final Result<Post> parseSnapshot(DocumentSnapshot snapShot) {
        Intrinsics.checkNotNullParameter(snapShot, "snapShot");
        // Stays null if toObject throws, for example when the document's fields can't be mapped
        // onto Post.
        Post parsedModel = null;

        try {
            parsedModel = snapShot.toObject(Post.class);
        } catch (Exception e) {
        }

        return Result.ResultFactory.of(parsedModel);
    }

    /**
    * Maps query documents to posts, skipping documents that could not be parsed
    */
    private final class PostListMapper extends Lambda<List<? extends Post>> implements Function1<QuerySnapshot, List<? extends Post>> {
        @Override
        public final List<Post> invoke(QuerySnapshot it) {
            Intrinsics.checkNotNullParameter(it, "it");
            Iterable<DocumentSnapshot> documents = it.getDocuments();
            Intrinsics.checkNotNullExpressionValue(documents, "it.documents");
            ArrayList<Post> posts = new ArrayList<>();

            // Posts come out in the snapshot's document order, so the query's descending priority
            // order is kept.
            for (DocumentSnapshot change : documents) {
                Intrinsics.checkNotNullExpressionValue(change, "change");
                // PostRepository.this ties each mapper to the repository that created it, whose
                // parseSnapshot does the conversion.
                Post post = PostRepository.this.parseSnapshot(change).getData();
                if (post != null) {
                    posts.add(post);
                }
            }

            // Returns null, not an empty list, when nothing parsed. Three documents with one
            // unreadable give two posts, while zero documents, or only unreadable ones, give null.
            return posts.isEmpty() ? null : posts;
        }

        PostListMapper() {
            super(1);
        }
    }

    /**
     * SingletonHolder receives PostRepositoryFactory; InstanceProvider reaches the repository
     * through this companion's getInstance.
     */
    public static final class Companion extends SingletonHolder<PostRepository> {
        private Companion() {
            super(PostRepositoryFactory.INSTANCE);
        }

        /**
         * Takes a marker argument and only delegates to the private constructor; the static
         * Companion field is built through it.
         */
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
