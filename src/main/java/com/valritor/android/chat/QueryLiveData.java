/*
 * LiveData over a Firestore query. Each time it becomes active, it either reads a value from the
 * shared ChannelDataStore, when that store is enabled, or attaches a snapshot listener whose
 * results pass through the convertor. onInactive removes the listener, so Firestore updates arrive
 * only while the data is observed.
 */
package com.valritor.android.chat;

import androidx.lifecycle.LiveData;

import com.valritor.android.ChannelDataStore;
import logging.core.Logger;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class QueryLiveData<T> extends LiveData<T> {
    
    /**
     * Turns each non-null query snapshot into the published value.
     */
    private final Function1<QuerySnapshot, T> convertor;
    private final Query queryRef;
    /**
     * Resolves the shared ChannelDataStore on first use through QueryLiveDataStoreFactory.
     */
    private final Lazy storeLazy$delegate;
    /**
     * Stays null until the listener branch of onActive runs, and keeps the last registration even
     * after it is removed.
     */
    private ListenerRegistration listenerRegistration;

    public QueryLiveData(Query queryRef, Function1<? super QuerySnapshot, ? extends T> convertor) {
        super();
        Intrinsics.checkNotNullParameter(queryRef, "queryRef");
        Intrinsics.checkNotNullParameter(convertor, "convertor");
        this.queryRef = queryRef;
        this.convertor = (Function1<QuerySnapshot, T>) convertor;
        this.storeLazy$delegate = LazyKt.lazy(QueryLiveDataStoreFactory.INSTANCE);
    }

    // Lets the snapshot listener publish a value.
    public static final void setValueSafely(QueryLiveData liveData, Object obj) {
        liveData.setValue(obj);
    }

    @Override
    protected void onActive() {
        // The store is checked again on every activation, so one instance can use different
        // branches over its lifetime.
        if (getStore().isEnabled()) {
            // The key is the store's own getPath(), so nothing from queryRef affects the value
            // read here.
            setValue((T) getStore().get(getStore().getPath()));
        } else {
            this.listenerRegistration = this.queryRef.addSnapshotListener(new EventListener<QuerySnapshot>() {
                @Override
                public final void onEvent(QuerySnapshot snapshot, FirebaseFirestoreException e) {
                    // On error, the message, or an empty string when it has none, is passed on
                    // with Logger's tag, and the current value is left unchanged.
                    if (e != null) {
                        Timber.Tree tree = Timber.tag(Logger.Companion.getTag());
                        String message = e.getMessage();
                        tree.d(message == null ? "" : message);
                    } else if (snapshot != null) {
                        QueryLiveData<T> liveData = QueryLiveData.this;
                        QueryLiveData.setValueSafely(liveData, liveData.getConvertor().invoke(snapshot));
                    } else {
                        // A null snapshot without an error publishes null.
                        QueryLiveData.setValueSafely(QueryLiveData.this, null);
                    }
                }
            });
            // super.onActive is reached only in the listener branch.
            super.onActive();
        }
    }

    @Override
    protected void onInactive() {
        // This removes whatever registration was stored last, including one left over from an
        // earlier activation that used the listener.
        ListenerRegistration registration = this.listenerRegistration;
        if (registration != null) {
            registration.remove();
        }
        super.onInactive();
    }

    public final Function1<QuerySnapshot, T> getConvertor() {
        return this.convertor;
    }

    private final ChannelDataStore getStore() {
        return (ChannelDataStore) this.storeLazy$delegate.getValue();
    }
}
