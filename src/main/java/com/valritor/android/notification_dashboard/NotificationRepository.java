/*
 * Maps Firestore notification documents to StoreMeta.Notification lists and exposes them as
 * LiveData. observeList wraps a query in QueryLiveData with NotificationListMapper, which parses
 * each document through parseSnapshot; observe(since, storeId) and latest(limit, storeId) build
 * their queries and go through observeList. The Companion holds one shared instance, created by
 * NotificationRepositoryFactory. Single-document get, add and save return an empty Result without
 * contacting Firestore, and observe(DocumentReference) returns LiveData with no value set.
 */
package com.valritor.android.notification_dashboard;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valritor.android.chat.QueryLiveData;
import com.valritor.android.common.Result;
import com.valritor.android.common.SingletonHolder;
import com.valritor.android.common.firebase.DocumentRepository;
import com.valritor.android.models.StoreMeta;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

public final class NotificationRepository implements DocumentRepository<StoreMeta.Notification> {
    public static final Companion INSTANCE = new Companion(null);

    @Override
    public LiveData<List<StoreMeta.Notification>> observeList(Query query) {
        // Each call builds a new QueryLiveData, so two callers with the same query get separate
        // LiveData objects.
        return new QueryLiveData<List<StoreMeta.Notification>>(query, (kotlin.jvm.functions.Function1) new NotificationListMapper());
    }

    @Override
    public Object get(DocumentReference ref, Continuation<? super Result<? extends StoreMeta.Notification>> continuation) {
        return Result.Companion.empty();
    }

    public final Result<StoreMeta.Notification> parseSnapshot(DocumentSnapshot snapShot) {
        StoreMeta.Notification notification;
        StoreMeta.Notification notification2 = null;
        try {
            // toObject returns null for a missing document and can throw when fields don't map.
            // Both cases end up as Result.Companion.of(null).
            notification = snapShot.toObject(StoreMeta.Notification.class);
        } catch (Exception unused) {
            // a document that cannot be mapped yields an empty value
            notification = null;
        }
        // instanceof Object is false only for null, so this simply passes a non-null notification
        // through.
        if (notification instanceof Object) {
            notification2 = notification;
        }
        return Result.Companion.of(notification2);
    }

    @Override
    public Object add(CollectionReference ref, StoreMeta.Notification value, Continuation<? super Result<String>> continuation) {
        return Result.Companion.empty();
    }

    @Override
    public Object updateField(DocumentReference documentRef, String field, Object value, Continuation<? super Result<Unit>> continuation) {
        return DocumentRepository.DefaultImpls.updateField(this, documentRef, field, value, continuation);
    }

    @Override
    public LiveData<StoreMeta.Notification> observe(DocumentReference documentRef) {
        return new MutableLiveData<>();
    }

    @Override
    public DocumentSnapshot getFirestore() {
        return DocumentRepository.DefaultImpls.getFirestore(this);
    }

    @Override
    public Object delete(DocumentReference documentRef, Continuation<? super Result<Unit>> continuation) {
        return DocumentRepository.DefaultImpls.delete(this, documentRef, continuation);
    }

    @Override
    public Object save(DocumentReference documentRef, StoreMeta.Notification notification, Continuation<? super Result<String>> continuation) {
        return Result.Companion.empty();
    }

    @Override
    public Object patch(DocumentReference documentRef, Object value, Continuation<? super Result<Unit>> continuation) {
        return DocumentRepository.DefaultImpls.patch(this, documentRef, value, continuation);
    }

    public final class NotificationListMapper extends Lambda<List<? extends StoreMeta.Notification>> implements Function1<QuerySnapshot, List<? extends StoreMeta.Notification>> {

        NotificationListMapper() {
            super(1);
        }

        @Override
        public final List<StoreMeta.Notification> invoke(QuerySnapshot it) {
            Iterable<DocumentSnapshot> documents = it.getDocuments();
            ArrayList<StoreMeta.Notification> arr = new ArrayList<>();
            for (DocumentSnapshot change : documents) {
                // Documents that fail to parse are skipped, so the list can be shorter than the
                // snapshot.
                StoreMeta.Notification notification = (StoreMeta.Notification) parseSnapshot(change).getValue();
                if (notification != null) {
                    arr.add(notification);
                }
            }
            // An empty result becomes null, so observers see null instead of an empty list when no
            // documents exist or none of them parse.
            return arr.isEmpty() ? null : arr;
        }
    }

    public final LiveData<List<StoreMeta.Notification>> observe(long since, String storeId) {
        // the store's notifications dated after `since`, newest first
        Query query = com.valritor.android.chat.FirestoreProvider.getFirestore().collection("store-meta").document(storeId)
                .collection("notifications").whereGreaterThan("date", since).orderBy("date", Query.Direction.DESCENDING);
        return observeList(query);
    }

    public final LiveData<List<StoreMeta.Notification>> latest(long limit, String storeId) {
        // the store's newest notifications, at most limit of them
        Query query = com.valritor.android.chat.FirestoreProvider.getFirestore().collection("store-meta").document(storeId)
                .collection("notifications").orderBy("date", Query.Direction.DESCENDING).limit(limit);
        return observeList(query);
    }

    public static final class Companion extends SingletonHolder<NotificationRepository> {
        private Companion() {
            // SingletonHolder gets the factory that constructs the repository; getInstance on this
            // companion is what NotificationSingletonProvider calls.
            super(NotificationRepositoryFactory.INSTANCE);
        }

        /**
         * INSTANCE is created through this overload, which ignores the marker argument and just
         * calls the private constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
