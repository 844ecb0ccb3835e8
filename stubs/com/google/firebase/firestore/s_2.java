/*
 * Adapter for the minified name com.google.firebase.firestore.s_2 = DocumentReference
 * (obfuscated.md): v(x) = set(x), i() = get(), handed on to the stand-in DocumentReference, which
 * implements this name.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

public interface s_2 {
    default Task<Void> v(Object data) {
        return ((DocumentReference) this).set(data);
    }

    default Task<DocumentSnapshot> i() {
        return ((DocumentReference) this).get();
    }
}
