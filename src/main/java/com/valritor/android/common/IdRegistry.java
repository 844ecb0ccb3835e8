/*
 * Keeps one process-wide list of integer ids. getIds hands out the list itself, so additions go
 * straight into it, and contains scans it from the start.
 */
package com.valritor.android.common;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class IdRegistry {
    public static final IdRegistry INSTANCE = new IdRegistry();
    private static List<Integer> ids = new ArrayList();

    private IdRegistry() {
    }

    public final List<Integer> getIds() {
        return ids;
    }

    public final boolean contains(int id) {
        Object next;
        Iterator<Integer> it = ids.iterator();
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
            // A null element reached before a match makes this unboxing throw
            // NullPointerException.
            if (((Number) next).intValue() == id) {
                break;
            }
        }
        return next != null;
    }
}
