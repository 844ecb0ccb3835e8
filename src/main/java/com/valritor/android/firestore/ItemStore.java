/*
 * Writes catalog data to Firestore, either under the current store at
 * /store/{storeId}/catalogs/{idx} or to any document the caller supplies. Each write method builds
 * or takes a DocumentReference and passes it, with the data and the continuation, to one
 * DefaultFirestoreHelper method: set, update or setPartial. The helper is obtained lazily. When
 * the helper suspends, the suspension marker is returned; otherwise the result is Unit. The store
 * id comes from AppState at each call.
 */
package com.valritor.android.firestore;

import com.valritor.android.chat.FirestoreProvider;
import com.valritor.android.common.AppState;
import com.valritor.android.common.SingletonHolder;
import com.valritor.android.models.Catalog;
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

public final class ItemStore {

    public static final Companion Companion = new Companion(null);

    public static ItemStore getInstance() { return Companion.getInstance(); }

    /**
     * Fetched from DefaultFirestoreHelper.Companion through RepositoryProvider on first use and
     * kept for this instance.
     */
    private final Lazy lazyRemoteStore = LazyKt.lazy(RepositoryProvider.INSTANCE);

    public final DefaultFirestoreHelper getRemoteStore() {
        return (DefaultFirestoreHelper) this.lazyRemoteStore.getValue();
    }

    public final Object saveCatalog(Catalog catalog, Continuation<? super Unit> continuation) {
        // The catalog's idx becomes the document id as text, so idx 12 writes to catalogs/12.
        Object setv = getRemoteStore().set(catalogDocument(String.valueOf(catalog.getIdx())), catalog, continuation);
        if (setv == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return setv;
        }
        return Unit.INSTANCE;
    }

    public final Object saveCatalogValue(Catalog catalog, Object obj, Continuation<? super Unit> continuation) {
        // Targets the same document as saveCatalog, but writes the caller's obj in place of the
        // catalog itself.
        Object setv = getRemoteStore().set(catalogDocument(String.valueOf(catalog.getIdx())), obj, continuation);
        if (setv == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return setv;
        }
        return Unit.INSTANCE;
    }

    /**
     * Works on any document, not only catalogs, and passes the map to the helper's update call.
     */
    public final Object updateDocument(DocumentReference document, HashMap<String, Object> hashMap, Continuation<? super Unit> continuation) {
        Object storeUpdate = getRemoteStore().update(document, hashMap, continuation);
        if (storeUpdate == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return storeUpdate;
        }
        return Unit.INSTANCE;
    }

    public final Object updateCatalogFields(Catalog catalog, HashMap<String, Object> hashMap, List<FieldPath> list, Continuation<? super Unit> continuation) {
        // Unlike saveCatalog, this sends only the map plus the listed field paths, through
        // setPartial.
        Object storeUpdate = getRemoteStore().setPartial(catalogDocument(String.valueOf(catalog.getIdx())), hashMap, (List) list, continuation);
        if (storeUpdate == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return storeUpdate;
        }
        return Unit.INSTANCE;
    }

    public final Object updateDocumentFields(DocumentReference document, HashMap<String, Object> hashMap, List<FieldPath> list, Continuation<? super Unit> continuation) {
        Object storeUpdate = getRemoteStore().setPartial(document, hashMap, (List) list, continuation);
        if (storeUpdate == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return storeUpdate;
        }
        return Unit.INSTANCE;
    }

    static {
        new ItemStore();
    }

    /**
     * SingletonHolder receives the ItemStore constructor reference, and getInstance delegates to
     * it.
     */
    public static final class Companion extends SingletonHolder<ItemStore> {
        private Companion() {
            super(CatalogRepositoryConstructor.INSTANCE);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    // Document of the given catalog below the current store.
    public final DocumentReference catalogDocument(String catalogIdx) {
        Intrinsics.checkNotNullParameter(catalogIdx, "catalogIdx");
        // With store id s1 and catalogIdx 7 this resolves to /store/s1/catalogs/7. The store id is
        // read fresh on each call, so switching stores changes the target.
        DocumentReference document = FirestoreProvider.getFirestore().collection("/store").document(AppState.instance.getStoreId()).collection("catalogs").document(catalogIdx);
        Intrinsics.checkNotNullExpressionValue(document, "fireStoreInstance\n      …    .document(catalogIdx)");
        return document;
    }
}
