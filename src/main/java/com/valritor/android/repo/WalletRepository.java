/*
 * Supplies Firestore document operations for Wallet objects by forwarding every DocumentRepository
 * method to the matching static helper in DocumentRepository.DefaultImpls. It passes itself as the
 * first argument, so the shared implementation runs against this repository. It holds no state of
 * its own. Instances come from the nested Companion, which hands WalletRepositoryFactory to
 * SingletonHolder. WalletRepositoryGetter and WalletRepositoryInitializer both reach it through
 * that companion.
 */
package com.valritor.android.repo;

import androidx.lifecycle.LiveData;

import com.valritor.android.common.Result;
import com.valritor.android.common.SingletonHolder;
import com.valritor.android.common.firebase.DocumentRepository;
import com.valritor.android.models.Wallet;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.Query;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class WalletRepository implements DocumentRepository<Wallet> {
    /**
     * Public static handle named companion; callers reach the instance through
     * companion.getInstance().
     */
    public static final WalletRepository.Companion companion = new WalletRepository.Companion(null);

    @Override
    public com.google.firebase.firestore.DocumentSnapshot getFirestore() {
        return DocumentRepository.DefaultImpls.getFirestore(this);
    }

    @Override
    public Object patch(DocumentReference documentRef, Object data, Continuation<? super Result<Unit>> continuation) {
        // The suspending methods return whatever DefaultImpls returns, including the coroutine
        // suspend marker, without inspecting it.
        return DocumentRepository.DefaultImpls.patch(this, documentRef, data, continuation);
    }

    @Override
    public Object add(CollectionReference collectionRef, Wallet item, Continuation<? super Result<String>> continuation) {
        return DocumentRepository.DefaultImpls.add(this, collectionRef, item, continuation);
    }

    @Override
    public Object save(DocumentReference documentRef, Wallet item, Continuation<? super Result<String>> continuation) {
        return DocumentRepository.DefaultImpls.save(this, documentRef, item, continuation);
    }

    @Override
    public Object updateField(DocumentReference documentRef, String key, Object value, Continuation<? super Result<Unit>> continuation) {
        return DocumentRepository.DefaultImpls.updateField(this, documentRef, key, value, continuation);
    }

    @Override
    public Object delete(DocumentReference documentRef, Continuation<? super Result<Unit>> continuation) {
        return DocumentRepository.DefaultImpls.delete(this, documentRef, continuation);
    }

    @Override
    public LiveData<Wallet> observe(DocumentReference documentRef) {
        // Only observe and observeList check their argument here, so a null reference fails at
        // this point, naming the parameter, before reaching the shared code. The suspending
        // methods pass their arguments straight through.
        Intrinsics.checkNotNullParameter(documentRef, "documentRef");
        return DocumentRepository.DefaultImpls.observe(this, documentRef);
    }

    @Override
    public LiveData<List<Wallet>> observeList(Query queryRef) {
        Intrinsics.checkNotNullParameter(queryRef, "queryRef");
        return DocumentRepository.DefaultImpls.observeList(this, queryRef);
    }

    @Override
    public Object get(DocumentReference documentRef, Continuation<? super Result<? extends Wallet>> continuation) {
        // Returns the continuation-based result unchanged, a Result wrapping the Wallet once the
        // load completes.
        return DocumentRepository.DefaultImpls.get(this, documentRef, continuation);
    }

    public static final class Companion extends SingletonHolder<WalletRepository> {
        private Companion() {
            super(WalletRepositoryFactory.INSTANCE);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
