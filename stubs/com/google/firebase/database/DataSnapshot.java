/*
 * Stand-in for com.google.firebase.database.DataSnapshot (firebase-database, not served): the value
 * at a location when read, mapped to the app's models by the stand-in mapper.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Child lookups descend nested maps along the path, and any non-map step yields a snapshot that
 * does not exist.
 */
public class DataSnapshot {
    private final DatabaseReference reference;
    private final Object node;

    DataSnapshot(DatabaseReference reference, Object node) {
        this.reference = reference;
        this.node = node;
    }

    public String getKey() {
        return reference.getKey();
    }

    public DatabaseReference getRef() {
        return reference;
    }

    public boolean exists() {
        return node != null;
    }

    public DataSnapshot child(String path) {
        DatabaseReference childRef = reference.child(path);
        Object value = node;
        for (String key : DatabaseTree.normalize(path).split("/")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return new DataSnapshot(childRef, value);
    }

    public boolean hasChild(String path) {
        return child(path).exists();
    }

    public long getChildrenCount() {
        return node instanceof Map ? ((Map<?, ?>) node).size() : 0;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
                children.add(new DataSnapshot(reference.child((String) entry.getKey()), entry.getValue()));
            }
        }
        return children;
    }

    public Object getValue() {
        return DatabaseTree.toPlain(node);
    }

    public <T> T getValue(Class<T> valueType) {
        // Mapping failures throw RuntimeException here, not the library's DatabaseException.
        return DatabaseMapper.INSTANCE.toObject(getValue(), valueType);
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + getValue() + " }";
    }
}
