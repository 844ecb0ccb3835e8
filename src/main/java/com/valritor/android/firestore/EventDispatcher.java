/*
 * Writes to the current store's Firestore document at /store/{storeId} by handing a field map to a
 * DefaultFirestoreHelper that is fetched lazily on first use. Both write methods follow the
 * coroutine calling convention: they pass the continuation on, and they return the suspension
 * marker when the helper suspends and Unit otherwise. The store id is read from AppState on every
 * call, so each write goes to whichever store is current at that moment.
 */
package com.valritor.android.firestore;

import com.valritor.android.chat.FirestoreProvider;
import com.valritor.android.common.AppState;
import com.valritor.android.common.SingletonHolder;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldPath;

import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class EventDispatcher {

    public static final Companion Companion = new Companion(null);

    public static EventDispatcher getInstance() { return Companion.getInstance(); }

    /**
     * Resolved through StoreRepositoryProvider on the first getRemoteStore call; later calls reuse
     * the same helper.
     */
    private final Lazy lazyRemoteStore = LazyKt.lazy(StoreRepositoryProvider.INSTANCE);

    public final DefaultFirestoreHelper getRemoteStore() {
        return (DefaultFirestoreHelper) this.lazyRemoteStore.getValue();
    }

    public final Object updateStore(HashMap<String, Object> hashMap, List<FieldPath> list, Continuation<? super Unit> continuation) {
        Object storeUpdate = getRemoteStore().setPartial(storeDocument(), hashMap, (List) list, continuation);
        // Returning the marker tells the calling coroutine to suspend until the helper resumes the
        // continuation.
        if (storeUpdate == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return storeUpdate;
        }
        return Unit.INSTANCE;
    }

    public final DocumentReference storeDocument() {
        DocumentReference document = FirestoreProvider.getFirestore().collection("/store").document(AppState.instance.getStoreId());
        Intrinsics.checkNotNullExpressionValue(document, "fireStoreInstance\n      …cument(DataStore.storeId)");
        return document;
    }

    public final Object setStore(HashMap<String, Object> hashMap, Continuation<? super Unit> continuation) {
        Object merge = getRemoteStore().setMerge(storeDocument(), hashMap, continuation);
        if (merge == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return merge;
        }
        return Unit.INSTANCE;
    }

    static {
        new EventDispatcher();
    }

    /**
     * Gives SingletonHolder the constructor reference that getInstance relies on.
     */
    public static final class Companion extends SingletonHolder<EventDispatcher> {
        private Companion() {
            super(StoreRepositoryConstructor.INSTANCE);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
