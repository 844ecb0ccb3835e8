/*
 * Adapter for the minified name com.google.firebase.firestore.j0 = Query (obfuscated.md): j() =
 * get(), handed on to the stand-in Query, which implements this name.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

public interface j0 {
    @SuppressWarnings("unchecked")
    default Task<l0> j() {
        return (Task<l0>) (Task<?>) ((Query) this).get();
    }
}
