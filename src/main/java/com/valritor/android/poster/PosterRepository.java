/*
 * Maps Firestore documents to Poster objects and exposes them as LiveData or through
 * DocumentRepository operations. observe and observeList wrap a document or query in live data
 * whose snapshots pass through toPoster, the one conversion point. toPoster logs a failed
 * deserialization and passes null on to the Result factory. The read and write operations forward
 * to DocumentRepository.DefaultImpls with this repository as receiver, and the Companion keeps one
 * shared instance created by PosterRepositoryFactory.
 */
package com.valritor.android.poster;

import androidx.lifecycle.LiveData;

import com.valritor.android.assets.logging.AppContextProvider;
import com.valritor.android.chat.DocumentLiveData;
import com.valritor.android.chat.QueryLiveData;
import com.valritor.android.common.Result;
import com.valritor.android.common.SingletonHolder;
import com.valritor.android.common.firebase.DocumentRepository;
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
import timber.log.Timber;

public final class PosterRepository implements DocumentRepository<Poster> {
    public static final Companion Companion = new Companion(null);

    public static final class Companion extends SingletonHolder<PosterRepository> {
        private Companion() {
            super(PosterRepositoryFactory.INSTANCE);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public DocumentSnapshot getFirestore() {
        return DocumentRepository.DefaultImpls.getFirestore(this);
    }

    @Override
    public LiveData<Poster> observe(DocumentReference documentRef) {
        // Runs for each document snapshot; a failed Result becomes null, so observers receive null
        // instead of an exception when a document cannot be read as a Poster.
        final class SnapshotToPoster extends Lambda<Poster> implements Function1<DocumentSnapshot, Poster> {
            @Override
            public final Poster invoke(DocumentSnapshot it) {
                Result<Poster> result = PosterRepository.this.toPoster(it);
                return result.isSuccess() ? result.getData() : null;
            }

            SnapshotToPoster() {
                super(1);
            }
        }
        return new DocumentLiveData<>(documentRef, new SnapshotToPoster());
    }

    @Override
    public LiveData<List<Poster>> observeList(Query queryRef) {
        final class SnapshotsToPosters extends Lambda<List<? extends Poster>>
                implements Function1<QuerySnapshot, List<? extends Poster>> {
            @Override
            public final List<Poster> invoke(QuerySnapshot it) {
                // Documents that fail to convert are dropped and the rest keep the query's order;
                // 3 documents with 1 unreadable give a list of 2. No documents, or none readable,
                // yield null rather than an empty list, so observers must handle null.
                List<DocumentSnapshot> documents = it.getDocuments();
                ArrayList<Poster> list = new ArrayList<>();
                for (DocumentSnapshot change : documents) {
                    Poster poster = PosterRepository.this.toPoster(change).getData();
                    if (poster != null) {
                        list.add(poster);
                    }
                }
                return list.isEmpty() ? null : list;
            }

            SnapshotsToPosters() {
                super(1);
            }
        }
        return new QueryLiveData(queryRef, new SnapshotsToPosters());
    }

    /**
     * toObject also returns null for a snapshot of a document that does not exist; any exception
     * it throws is caught and logged at debug level under the tag from AppContextProvider, so none
     * reaches the snapshot listeners.
     */
    public final Result<Poster> toPoster(DocumentSnapshot snapShot) {
        Poster poster;
        try {
            poster = snapShot.toObject(Poster.class);
        } catch (Exception e) {
            Timber.tag(AppContextProvider.get()).d("we are throwing exception ... " + e.getMessage() + " ");
            poster = null;
        }
        return Result.ResultFactory.createResult(poster);
    }

    @Override
    public Object save(DocumentReference documentRef, Poster poster, Continuation<? super Result<String>> continuation) {
        return DocumentRepository.DefaultImpls.save(this, documentRef, poster, continuation);
    }

    @Override
    public Object get(DocumentReference documentRef, Continuation<? super Result<? extends Poster>> continuation) {
        return DocumentRepository.DefaultImpls.get(this, documentRef, continuation);
    }

    @Override
    public Object add(CollectionReference collectionRef, Poster poster, Continuation<? super Result<String>> continuation) {
        return DocumentRepository.DefaultImpls.add(this, collectionRef, poster, continuation);
    }

    @Override
    public Object patch(DocumentReference documentRef, Object obj, Continuation<? super Result<Unit>> continuation) {
        return DocumentRepository.DefaultImpls.patch(this, documentRef, obj, continuation);
    }

    @Override
    public Object delete(DocumentReference documentRef, Continuation<? super Result<Unit>> continuation) {
        return DocumentRepository.DefaultImpls.delete(this, documentRef, continuation);
    }

    @Override
    public Object updateField(DocumentReference documentRef, String str, Object obj, Continuation<? super Result<Unit>> continuation) {
        return DocumentRepository.DefaultImpls.updateField(this, documentRef, str, obj, continuation);
    }
}
