/*
 * Stand-in for com.google.firebase.firestore.WriteBatch (firebase-firestore, not served): writes
 * gathered and applied together on commit, all or none.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WriteBatch {
    private final FirebaseFirestore firestore;
    private final List<DocumentStore.Write> writes = new ArrayList<>();
    private boolean committed;

    WriteBatch(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    public WriteBatch set(DocumentReference reference, Object data) {
        return add(DocumentStore.Write.set(reference, data, null));
    }

    public WriteBatch set(DocumentReference reference, Object data, SetOptions options) {
        return add(DocumentStore.Write.set(reference, data, options));
    }

    public WriteBatch update(DocumentReference reference, Map<String, Object> data) {
        return add(DocumentStore.Write.update(reference, data));
    }

    public WriteBatch update(DocumentReference reference, String field, Object value, Object... moreFieldsAndValues) {
        return add(DocumentStore.Write.update(reference, DocumentReference.pairs(field, value, moreFieldsAndValues)));
    }

    public WriteBatch delete(DocumentReference reference) {
        return add(DocumentStore.Write.delete(reference));
    }

    /**
     * References from another Firestore instance are not rejected here, unlike the real batch.
     */
    private WriteBatch add(DocumentStore.Write write) {
        if (committed) {
            throw new IllegalStateException("A write batch can no longer be used after commit() has been called.");
        }
        writes.add(write);
        return this;
    }

    public Task<Void> commit() {
        // A second commit reapplies the writes here; the real WriteBatch throws
        // IllegalStateException.
        committed = true;
        try {
            firestore.store.applyAll(writes);
            return Tasks.forResult(null);
        } catch (FirebaseFirestoreException e) {
            return Tasks.forException(e);
        }
    }
}
