/*
 * Reads and writes PlatformAppInstall documents in Firestore as a DocumentRepository, with one
 * instance shared through Companion and built by AppInstallRepositoryFactory. Most operations pass
 * the call and this repository to DocumentRepository.DefaultImpls. queryLiveData instead wraps a
 * query in QueryLiveData with a mapper that runs each document through parseInstall. parseInstall
 * converts a snapshot to the model, stores the document id on it, and reports the outcome through
 * Result.
 */
package com.valritor.android.valritor_platform.app_install;

import androidx.lifecycle.LiveData;

import com.valritor.android.chat.QueryLiveData;
import com.valritor.android.common.Result;
import com.valritor.android.common.SingletonHolder;
import com.valritor.android.common.firebase.DocumentRepository;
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

public final class AppInstallRepository implements DocumentRepository<PlatformAppInstall> {
    public static final Companion Companion = new Companion(null);

    /**
     * Both a null from toObject and any exception thrown during conversion end as a null passed to
     * fromNullable. The exception itself is discarded and not logged.
     */
    private final Result<PlatformAppInstall> parseInstall(DocumentSnapshot snapshot) {
        PlatformAppInstall platformAppInstall;
        try {
            // Firestore's toObject returns null when the snapshot's document does not exist; that
            // case skips the id step below.
            platformAppInstall = snapshot.toObject(PlatformAppInstall.class);
            if (platformAppInstall != null) {
                String id = snapshot.getId();
                Intrinsics.checkNotNullExpressionValue(id, "snapShot.id");
                platformAppInstall.setMerchantId(id);
            }
        } catch (Exception ignored) {
            platformAppInstall = null;
        }
        return Result.Companion.fromNullable(platformAppInstall);
    }

    // Gives the list mapper access to the private parser.
    public static final Result parseInstallFor(AppInstallRepository repository, DocumentSnapshot snapshot) {
        return repository.parseInstall(snapshot);
    }

    /**
     * The suspend-style methods below take a Continuation, return Object, and hand the work to
     * DocumentRepository.DefaultImpls together with this repository.
     */
    @Override
    public Object addDocument(p_2 collectionRef, PlatformAppInstall install, Continuation<? super Result<String>> continuation) {
        return DocumentRepository.DefaultImpls.addDocument(this, collectionRef, install, continuation);
    }

    @Override
    public Object deleteDocument(s_2 documentRef, Continuation<? super Result<Unit>> continuation) {
        return DocumentRepository.DefaultImpls.deleteDocument(this, documentRef, continuation);
    }

    @Override
    public Object getDocument(s_2 documentRef, Continuation<? super Result<PlatformAppInstall>> continuation) {
        return DocumentRepository.DefaultImpls.getDocument(this, documentRef, continuation);
    }

    @Override
    public t_2 getSnapshot() {
        return DocumentRepository.DefaultImpls.getSnapshot(this);
    }

    @Override
    public Object setDocument(s_2 documentRef, PlatformAppInstall install, Continuation<? super Result<String>> continuation) {
        return DocumentRepository.DefaultImpls.setDocument(this, documentRef, install, continuation);
    }

    @Override
    public LiveData<List<PlatformAppInstall>> queryLiveData(j0 queryRef) {
        // queryRef must also be a Firestore Query, or the cast when building QueryLiveData throws
        // ClassCastException.
        Intrinsics.checkNotNullParameter(queryRef, "queryRef");
        // Maps every snapshot delivery to the installs that parse, in document order. Documents
        // that fail to parse are dropped without notice.
        final class InstallListMapper extends Lambda<List<? extends PlatformAppInstall>>
                implements Function1<QuerySnapshot, List<? extends PlatformAppInstall>> {
            @Override
            public final List<PlatformAppInstall> invoke(QuerySnapshot querySnapshot) {
                Intrinsics.checkNotNullParameter(querySnapshot, "it");
                Iterable iterable = querySnapshot.getDocuments();
                Intrinsics.checkNotNullExpressionValue(iterable, "it.documents");
                ArrayList arrayList = new ArrayList<>();
                for (DocumentSnapshot snapshot : (Iterable<DocumentSnapshot>) iterable) {
                    AppInstallRepository repository = AppInstallRepository.this;
                    Intrinsics.checkNotNullExpressionValue(snapshot, "change");
                    PlatformAppInstall install = (PlatformAppInstall) parseInstallFor(repository, snapshot).getData();
                    if (install != null) {
                        arrayList.add(install);
                    }
                }
                // Returns null, not an empty list, when no documents arrive or none parse. For
                // example, a snapshot with two unreadable documents yields null, and one good
                // document plus one bad one yields a one-element list.
                return arrayList.isEmpty() ? null : arrayList;
            }

            InstallListMapper() {
                // Arity 1: the mapper takes a single QuerySnapshot.
                super(1);
            }
        }
        return new QueryLiveData((com.google.firebase.firestore.Query) queryRef, new InstallListMapper());
    }

    @Override
    public LiveData<PlatformAppInstall> documentLiveData(s_2 documentRef) {
        // Only this method and queryLiveData check their reference for null before delegating; the
        // other delegates pass their arguments through unchecked.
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
     * Holds the shared repository; AppInstallRepositoryProvider reaches it through getInstance
     * rather than constructing one.
     */
    public static final class Companion extends SingletonHolder<AppInstallRepository> {
        private Companion() {
            super(AppInstallRepositoryFactory.INSTANCE);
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
