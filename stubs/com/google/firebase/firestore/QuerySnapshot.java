/*
 * Stand-in for com.google.firebase.firestore.QuerySnapshot (firebase-firestore, not served): the
 * documents a query matched. It also answers to the minified name l0.
 */
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QuerySnapshot implements l0, Iterable<DocumentSnapshot> {
    private final List<DocumentSnapshot> documents;

    QuerySnapshot(List<DocumentSnapshot> documents) {
        this.documents = documents;
    }

    public List<DocumentSnapshot> getDocuments() {
        return new ArrayList<>(documents);
    }

    public boolean isEmpty() {
        return documents.isEmpty();
    }

    public int size() {
        return documents.size();
    }

    @Override
    public Iterator<DocumentSnapshot> iterator() {
        return getDocuments().iterator();
    }

    /** What listeners compare to tell a change: each document's path and data. */
    Object state() {
        List<Object> state = new ArrayList<>();
        for (DocumentSnapshot snapshot : documents) {
            state.add(snapshot.getReference().getPath());
            state.add(snapshot.getData());
        }
        return state;
    }
}
