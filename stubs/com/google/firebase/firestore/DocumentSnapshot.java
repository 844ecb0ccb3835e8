/*
 * Stand-in for com.google.firebase.firestore.DocumentSnapshot (firebase-firestore, not served): one
 * document's data as read, mapped to the app's models by FirestoreMapper. It also answers to the
 * minified name t_2.
 */
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot implements t_2 {
    private final DocumentReference reference;
    private final Map<String, Object> data;

    DocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
        this.reference = reference;
        this.data = data;
    }

    public String getId() {
        return reference.getId();
    }

    public DocumentReference getReference() {
        return reference;
    }

    public boolean exists() {
        return data != null;
    }

    public Map<String, Object> getData() {
        return data;
    }

    /**
     * A field stored as null counts as absent here, while Firestore's contains reports it as
     * present.
     */
    public boolean contains(String field) {
        return data != null && DocumentStore.getField(data, DocumentStore.splitPath(field)) != null;
    }

    public Object get(String field) {
        return data == null ? null : DocumentStore.getField(data, DocumentStore.splitPath(field));
    }

    public Boolean getBoolean(String field) {
        return (Boolean) get(field);
    }

    public Long getLong(String field) {
        Object value = get(field);
        return value == null ? null : ((Number) value).longValue();
    }

    public Double getDouble(String field) {
        Object value = get(field);
        return value == null ? null : ((Number) value).doubleValue();
    }

    public String getString(String field) {
        return (String) get(field);
    }

    public <T> T toObject(Class<T> valueType) {
        return data == null ? null : FirestoreMapper.INSTANCE.toObject(data, valueType);
    }
}
