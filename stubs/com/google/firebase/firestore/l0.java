/*
 * Adapter for the minified name com.google.firebase.firestore.l0 = QuerySnapshot (obfuscated.md):
 * f() = getDocuments(), handed on to the stand-in QuerySnapshot, which implements this name.
 */
package com.google.firebase.firestore;

import java.util.List;

public interface l0 {
    @SuppressWarnings("unchecked")
    default List<t_2> f() {
        return (List<t_2>) (List<?>) ((QuerySnapshot) this).getDocuments();
    }
}
