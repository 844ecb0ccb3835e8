/*
 * LiveData over one Firestore document. When it becomes active, it reads a value from the shared
 * ChannelDataStore under the document's path if that store is enabled; otherwise it attaches a
 * snapshot listener that converts each existing document. onInactive removes the listener, so
 * updates stop when nothing observes it.
 */
package com.valritor.android.chat;

import androidx.lifecycle.LiveData;

import com.valritor.android.ChannelDataStore;
import logging.core.Logger;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class DocumentLiveData<T> extends LiveData<T> {
    
    /**
     * Applied only to snapshots whose document exists.
     */
    private final Function1<DocumentSnapshot, T> convertor;
    private final DocumentReference docRef;
    /**
     * Resolves the shared ChannelDataStore on first use through DocumentLiveDataStoreFactory.
     */
    private final Lazy storeLazy$delegate;
    /**
     * Stays null until the listener branch of onActive runs, and keeps the last registration even
     * after it is removed.
     */
    private ListenerRegistration listenerRegistration;

    public DocumentLiveData(DocumentReference docRef, Function1<? super DocumentSnapshot, ? extends T> convertor) {
        super();
        Intrinsics.checkNotNullParameter(docRef, "docRef");
        Intrinsics.checkNotNullParameter(convertor, "convertor");
        this.docRef = docRef;
        this.convertor = (Function1<DocumentSnapshot, T>) convertor;
        this.storeLazy$delegate = LazyKt.lazy(DocumentLiveDataStoreFactory.INSTANCE);
    }

    // Lets the snapshot listener publish a value.
    public static final void setValueSafely(DocumentLiveData liveData, Object obj) {
        liveData.setValue(obj);
    }

    @Override
    protected void onActive() {
        // The store is checked again on every activation, so the choice of branch can change
        // between activations.
        if (getStore().isEnabled()) {
            ChannelDataStore store = getStore();
            // The document's own path is the store key, so each document reads its own entry.
            String path = this.docRef.getPath();
            Intrinsics.checkNotNullExpressionValue(path, "docRef.path");
            setValue((T) store.get(path));
        } else {
            this.listenerRegistration = this.docRef.addSnapshotListener(new EventListener<DocumentSnapshot>() {
                @Override
                public final void onEvent(DocumentSnapshot snapshot, FirebaseFirestoreException e) {
                    if (e != null) {
                        // On error, the message, or an empty string when it has none, is passed on
                        // with Logger's tag, and the current value stays as it was.
                        Timber.Tree tree = Timber.tag(Logger.Companion.getTag());
                        String message = e.getMessage();
                        tree.d(message == null ? "" : message);
                    } else if (snapshot != null && snapshot.exists()) {
                        DocumentLiveData<T> liveData = DocumentLiveData.this;
                        DocumentLiveData.setValueSafely(liveData, liveData.getConvertor().invoke(snapshot));
                    } else {
                        DocumentLiveData.setValueSafely(DocumentLiveData.this, null);
                    }
                }
            });
            // super.onActive is reached only in the listener branch.
            super.onActive();
        }
    }

    @Override
    protected void onInactive() {
        // This removes whatever registration was stored last, even one from an earlier activation.
        ListenerRegistration registration = this.listenerRegistration;
        if (registration != null) {
            registration.remove();
        }
        super.onInactive();
    }

    public final Function1<DocumentSnapshot, T> getConvertor() {
        return this.convertor;
    }

    /**
     * Public, unlike in QueryLiveData, so callers can reach the same shared store this instance
     * reads.
     */
    public final ChannelDataStore getStore() {
        return (ChannelDataStore) this.storeLazy$delegate.getValue();
    }
}
