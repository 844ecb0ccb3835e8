/*
 * Builds Firestore queries over the current store's notifications, ordered by date with the newest
 * first and capped at count. It observes them through the value supplied by the base fetcher,
 * whose provider yields the shared NotificationRepository.
 */
package com.valritor.android.notification_dashboard;

import com.valritor.android.common.firebase.Authenticator;
import androidx.lifecycle.LiveData;

import com.valritor.android.chat.FirestoreHolder;
import com.valritor.android.common.firebase.CachedFetcher;
import com.valritor.android.common.firebase.FirebaseSession;
import com.valritor.android.models.StoreMeta;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Query;

import java.util.List;
import java.util.Objects;

public final class NotificationDataSource extends CachedFetcher<StoreMeta.Notification> {
    public NotificationDataSource() {
        super(new NotificationSingletonProvider(NotificationRepository.INSTANCE));
    }

    public final CollectionReference getNotificationsCollection() {
        // The path is store-meta/{store id}/notifications, with the id read from Authenticator on
        // every call.
        CollectionReference collection = FirestoreHolder.FirestoreProvider.getFireStoreInstance().collection("store-meta").document(Authenticator.getStoreId()).collection("notifications");
        return collection;
    }

    public final LiveData<List<StoreMeta.Notification>> queryNotifications(long count, String page) {
        Query query = getNotificationsCollection();
        DocumentSnapshot snapshot = getLazyValue().getFirestore();
        Query result;
        if (page != null) {
            // a further page continues from the stored snapshot
            Query ordered = query.orderBy("date", Query.Direction.DESCENDING);
            // A further page needs a snapshot to start after, and a null one throws here. Only
            // whether page is null matters, not its text.
            Objects.requireNonNull(snapshot);
            result = ordered.startAfter(snapshot).limit(count);
        } else {
            result = query.orderBy("date", Query.Direction.DESCENDING).limit(count);
        }
        return getLazyValue().observeList(result);
    }
}
