/*
 * Loads PlatformApp documents from Firestore as a DocumentRepository, with one shared instance
 * held by Companion and built by PlatformAppRepositoryFactory. Writes, deletes, updates and
 * document live data go to DocumentRepository.DefaultImpls. getDocument and queryLiveData use
 * their own mappers, both built on parseApp. parseApp converts a snapshot, sets the model's key to
 * the document id, and logs conversion failures through AppLogger before passing a null to Result.
 */
package com.valritor.android.valritor_platform.apps;

import androidx.lifecycle.LiveData;

import com.valritor.android.chat.FirestoreProvider;
import com.valritor.android.chat.QueryLiveData;
import com.valritor.android.common.Result;
import com.valritor.android.common.SingletonHolder;
import com.valritor.android.common.firebase.DocumentRepository;
import com.valritor.android.firestore.AppLogger;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.j0;
import com.google.firebase.firestore.p_2;
import com.google.firebase.firestore.s_2;
import com.google.firebase.firestore.t_2;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PlatformAppRepository implements DocumentRepository<PlatformApp> {
    public static final Companion Companion = new Companion(null);
    // Kotlin callers reach the Companion's instance under the class name.
    public static PlatformAppRepository getInstance() {
        return Companion.getInstance();
    }

    /**
     * A null reaches fromNullable in two cases: toObject returns null, as for a missing document,
     * or the conversion throws. Only the throw is logged.
     */
    private final Result<PlatformApp> parseApp(DocumentSnapshot snapshot) {
        PlatformApp platformApp;
        try {
            platformApp = snapshot.toObject(PlatformApp.class);
            if (platformApp != null) {
                String id = snapshot.getId();
                Intrinsics.checkNotNullExpressionValue(id, "snapShot.id");
                platformApp.setKey(id);
            }
        } catch (Exception e) {
            // The log line carries the exception text and the document id, so a record that fails
            // to convert can be found by its id.
            AppLogger.logMessage("having exception ... " + e + " " + snapshot.getId());
            platformApp = null;
        }
        return Result.Companion.fromNullable(platformApp);
    }

    // Gives the mappers access to the private parser.
    public static final Result parseInstallFor(PlatformAppRepository repository, DocumentSnapshot snapshot) {
        return repository.parseApp(snapshot);
    }

    @Override
    public Object addDocument(p_2 collectionRef, PlatformApp platformApp, Continuation<? super Result<String>> continuation) {
        return DocumentRepository.DefaultImpls.addDocument(this, collectionRef, platformApp, continuation);
    }

    @Override
    public Object deleteDocument(s_2 documentRef, Continuation<? super Result<Unit>> continuation) {
        return DocumentRepository.DefaultImpls.deleteDocument(this, documentRef, continuation);
    }

    @Override
    public Object getDocument(s_2 documentRef, Continuation<? super Result<PlatformApp>> continuation) {
        // Maps one snapshot with parseApp and returns a failed Result as null instead of raising
        // an error.
        final class SnapshotMapper extends Lambda<PlatformApp> implements Function1<DocumentSnapshot, PlatformApp> {
            @Override
            public final PlatformApp invoke(DocumentSnapshot snapshot) {
                Intrinsics.checkNotNullParameter(snapshot, "it");

                Result result = parseInstallFor(PlatformAppRepository.this, snapshot);
                // Checking isSuccess before getData means a failed parse never hands out partial
                // data.
                if (result.isSuccess()) {
                    return (PlatformApp) result.getData();
                }
                return null;
            }

            SnapshotMapper() {
                super(1);
            }
        }

        // documentRef must be a Firestore DocumentReference, or this cast throws
        // ClassCastException.
        return FirestoreProvider.Companion.fetchDocument((com.google.firebase.firestore.DocumentReference) documentRef, new SnapshotMapper(), continuation);
    }

    @Override
    public t_2 getSnapshot() {
        return DocumentRepository.DefaultImpls.getSnapshot(this);
    }

    @Override
    public Object setDocument(s_2 documentRef, PlatformApp platformApp, Continuation<? super Result<String>> continuation) {
        return DocumentRepository.DefaultImpls.setDocument(this, documentRef, platformApp, continuation);
    }

    @Override
    public LiveData<List<PlatformApp>> queryLiveData(j0 queryRef) {
        // queryRef must also be a Firestore Query for the cast when building QueryLiveData.
        Intrinsics.checkNotNullParameter(queryRef, "queryRef");
        // Unlike getDocument's mapper, this one reads getData without checking isSuccess. It keeps
        // only non-null apps, in document order.
        final class ChangeListMapper extends Lambda<List<? extends PlatformApp>>
                implements Function1<QuerySnapshot, List<? extends PlatformApp>> {
            @Override
            public final List<PlatformApp> invoke(QuerySnapshot querySnapshot) {
                Intrinsics.checkNotNullParameter(querySnapshot, "it");
                Iterable iterable = querySnapshot.getDocuments();
                Intrinsics.checkNotNullExpressionValue(iterable, "it.documents");
                ArrayList arrayList = new ArrayList<>();
                for (DocumentSnapshot snapshot : (Iterable<DocumentSnapshot>) iterable) {
                    PlatformAppRepository repository = PlatformAppRepository.this;
                    Intrinsics.checkNotNullExpressionValue(snapshot, "change");
                    PlatformApp platformApp = (PlatformApp) parseInstallFor(repository, snapshot).getData();
                    if (platformApp != null) {
                        arrayList.add(platformApp);
                    }
                }
                // An empty or fully unparseable snapshot gives null, not an empty list. Three
                // documents that all fail to convert yield null, while one good document among
                // them yields a one-element list.
                return arrayList.isEmpty() ? null : arrayList;
            }

            ChangeListMapper() {
                super(1);
            }
        }
        return new QueryLiveData((com.google.firebase.firestore.Query) queryRef, new ChangeListMapper());
    }

    @Override
    public LiveData<PlatformApp> documentLiveData(s_2 documentRef) {
        Intrinsics.checkNotNullParameter(documentRef, "documentRef");
        return DocumentRepository.DefaultImpls.documentLiveData(this, documentRef);
    }

    @Override
    public Object updateDocument(s_2 documentRef, Object data, Continuation<? super Result<Unit>> continuation) {
        return DocumentRepository.DefaultImpls.updateDocument(this, documentRef, data, continuation);
    }

    @Override
    public Object updateField(s_2 documentRef, String field, Object value, Continuation<? super Result<Unit>> continuation) {
        return DocumentRepository.DefaultImpls.updateField(this, documentRef, field, value, continuation);
    }

    /**
     * Holds the shared repository that getInstance returns. PlatformAppRepositoryFactory builds
     * it.
     */
    public static final class Companion extends SingletonHolder<PlatformAppRepository> {
        private Companion() {
            super(PlatformAppRepositoryFactory.INSTANCE);
        }

        /**
         * The marker is ignored; this public constructor lets the static Companion field be built
         * through the private one.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
