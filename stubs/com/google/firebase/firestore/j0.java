/*
 * Adapter for the minified name com.google.firebase.firestore.j0 = Query (obfuscated.md): each
 * member hands on to the stand-in Query, which implements this name. b = Query.Direction.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

public interface j0 {
    enum b { ASCENDING, DESCENDING }

    default Query M(String field, Object value) {
        return ((Query) this).whereEqualTo(field, value);
    }

    default Query x(String field, b direction) {
        return ((Query) this).orderBy(field, Query.Direction.valueOf(direction.name()));
    }

    default Query t(long limit) {
        return ((Query) this).limit(limit);
    }

    default Query C(Object... fieldValues) {
        return ((Query) this).startAfter(fieldValues);
    }

    @SuppressWarnings("unchecked")
    default Task<l0> j() {
        return (Task<l0>) (Task<?>) ((Query) this).get();
    }
}
