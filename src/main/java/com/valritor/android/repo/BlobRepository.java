/*
 * Saves, loads, patches and deletes Blob documents kept under blob/{authId}/descriptions in
 * Firestore. The authId is read from Authenticator on every call, so paths follow the account
 * signed in at that moment. Each public method builds a DocumentReference and passes it, with the
 * coroutine continuation, to the object from the inherited getLazyValue(). The constructor
 * supplies that object through BlobApiGetter, and the nested Companion hands BlobRepositoryFactory
 * to SingletonHolder.
 */
package com.valritor.android.repo;

import com.valritor.android.apis.BlobApi;
import com.valritor.android.chat.FirestoreProvider;
import com.valritor.android.common.Result;
import com.valritor.android.common.SingletonHolder;
import com.valritor.android.common.firebase.Authenticator;
import com.valritor.android.common.firebase.CachedFetcher;
import com.valritor.android.models.Blob;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BlobRepository extends CachedFetcher<Blob> {
    public static final BlobRepository.Companion companion = new BlobRepository.Companion(null);

    public Object saveBlob(Blob item, Continuation<? super Result<String>> continuation) {
        // Calling document() with no arguments gives a reference with a new random ID, so each
        // save creates a fresh document rather than overwriting an existing one.
        DocumentReference documentRef = this.baseCollectionRef().document();
        Intrinsics.checkNotNullExpressionValue(documentRef, "baseCollectionRef().document()");
        // The generated ID is copied onto the item before saving, so the stored Blob carries its
        // own document ID.
        item.setId(documentRef.getId());
        return this.getLazyValue().save(documentRef, item, continuation);
    }

    public Object deleteBlob(String id, Continuation<? super Unit> continuation) {
        Object result = this.getLazyValue().delete(this.blobRef(id), (Continuation) continuation);
        // If delete suspends, the COROUTINE_SUSPENDED marker is returned unchanged so the
        // coroutine can resume later. Otherwise the Result from delete is not passed on, and
        // callers get Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    public Object loadBlob(String id, Continuation<? super Result<Blob>> continuation) {
        DocumentReference documentRef = this.blobRef(id);
        return this.getLazyValue().get(documentRef, (Continuation) continuation);
    }

    public Object updateBlob(String id, HashMap<String, Object> data, Continuation<? super Unit> continuation) {
        Object result = this.getLazyValue().patch(this.blobRef(id), data, (Continuation) continuation);
        // Works like deleteBlob: only the suspend marker is forwarded, and a finished patch yields
        // Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    private final CollectionReference baseCollectionRef() {
        String storeId = Authenticator.Companion.authId();
        CollectionReference collectionRef = FirestoreProvider.Companion.getInstance().collection("blob").document(storeId).collection("descriptions");
        Intrinsics.checkNotNullExpressionValue(collectionRef, "firestoreInstance\n      \u2026ollection(\"descriptions\")");
        return collectionRef;
    }

    /**
     * Builds the same path as baseCollectionRef plus the given ID. For example, authId "a1" and id
     * "b7" give blob/a1/descriptions/b7.
     */
    private final DocumentReference blobRef(String id) {
        String storeId = Authenticator.Companion.authId();
        DocumentReference documentRef = FirestoreProvider.Companion.getInstance().collection("blob").document(storeId).collection("descriptions").document(id);
        Intrinsics.checkNotNullExpressionValue(documentRef, "firestoreInstance\n      \u2026    .document(documentId)");
        return documentRef;
    }

    public BlobRepository() {
        super(new BlobApiGetter(BlobApi.Companion));
    }

    public static final class Companion extends SingletonHolder<BlobRepository> {
        private Companion() {
            super(BlobRepositoryFactory.INSTANCE);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
