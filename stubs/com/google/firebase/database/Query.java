/*
 * Stand-in for com.google.firebase.database.Query (firebase-database, not served): the value
 * listeners the app puts on a location of the in-memory DatabaseTree.
 */
package com.google.firebase.database;

public class Query {
    final FirebaseDatabase database;
    final String path;

    Query(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(database, path);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.tree.watch(getRef(), listener, true);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.tree.watch(getRef(), listener, false);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.tree.unwatch(listener);
    }

    /** Held only: the stand-in's tree lives in memory. */
    public void keepSynced(boolean keepSynced) {
    }

    @Override
    public String toString() {
        return "/" + path;
    }
}
