/*
 * Stand-in for com.google.firebase.firestore.DocumentReference (firebase-firestore, not served):
 * reads, writes and watches one document of the in-memory DocumentStore. It also answers to the
 * minified name s_2.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentReference implements s_2 {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return path;
    }

    public FirebaseFirestore getFirestore() {
        return firestore;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, path + "/" + FirebaseFirestore.normalize(collectionPath));
    }

    /**
     * Reads only the in-memory store and succeeds at once; the real get() asks the server first
     * when online.
     */
    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(snapshot());
    }

    DocumentSnapshot snapshot() {
        return new DocumentSnapshot(this, firestore.store.read(path));
    }

    public Task<Void> set(Object data) {
        return write(DocumentStore.Write.set(this, data, null));
    }

    public Task<Void> set(Object data, SetOptions options) {
        return write(DocumentStore.Write.set(this, data, options));
    }

    public Task<Void> update(Map<String, Object> data) {
        return write(DocumentStore.Write.update(this, data));
    }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        return write(DocumentStore.Write.update(this, pairs(field, value, moreFieldsAndValues)));
    }

    public Task<Void> delete() {
        return write(DocumentStore.Write.delete(this));
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return firestore.store.watch(this::snapshot, () -> firestore.store.read(path), listener);
    }

    /**
     * The task is already done when returned, failed or not; the real client finishes set, update
     * and delete tasks only after the server acknowledges them.
     */
    private Task<Void> write(DocumentStore.Write write) {
        try {
            firestore.store.apply(write);
            return Tasks.forResult(null);
        } catch (FirebaseFirestoreException e) {
            return Tasks.forException(e);
        }
    }

    static Map<String, Object> pairs(String field, Object value, Object[] more) {
        if (more.length % 2 != 0) {
            throw new IllegalArgumentException("Missing value in call to update(). There must be an even number of arguments that alternate between field names and values");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(field, value);
        for (int i = 0; i < more.length; i += 2) {
            data.put(String.valueOf(more[i]), more[i + 1]);
        }
        return data;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DocumentReference && ((DocumentReference) other).firestore == firestore
                && ((DocumentReference) other).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
