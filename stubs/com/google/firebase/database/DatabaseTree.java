/*
 * Part of the Realtime Database stand-in (firebase-database, not served): the tree of one database,
 * kept in memory for this process. Inner nodes are maps ordered as the Realtime Database orders keys
 * (integer keys first, by value), lists are stored as maps by index, and empty nodes vanish. Value
 * listeners are told on the main thread, first at once and then after each change at their path.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

final class DatabaseTree {
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Long ia = asIndex(a);
        Long ib = asIndex(b);
        if (ia != null && ib != null) {
            return ia.compareTo(ib);
        }
        if (ia != null || ib != null) {
            return ia != null ? -1 : 1;
        }
        return a.compareTo(b);
    };

    private Map<String, Object> root = new TreeMap<>(KEY_ORDER);
    private final List<Watch> watches = new CopyOnWriteArrayList<>();

    static String normalize(String path) {
        return path == null ? "" : path.replaceAll("^/+|/+$", "").replaceAll("/+", "/");
    }

    static String join(String path, String child) {
        String normalized = normalize(child);
        return path.isEmpty() ? normalized : normalized.isEmpty() ? path : path + "/" + normalized;
    }

    /**
     * Keys of up to 18 characters that parse as a long sort as numbers here, while the Realtime
     * Database puts only keys that fit a 32-bit integer ahead of the rest.
     */
    private static Long asIndex(String key) {
        if (key.isEmpty() || key.length() > 18) {
            return null;
        }
        for (int i = 0; i < key.length(); i++) {
            if (!Character.isDigit(key.charAt(i)) && !(i == 0 && key.charAt(i) == '-' && key.length() > 1)) {
                return null;
            }
        }
        return Long.parseLong(key);
    }

    /** The node at the path: a tree map, a leaf value, or null. Callers must not change it. */
    synchronized Object read(String path) {
        Object node = root;
        for (String key : segments(path)) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    synchronized void write(String path, Object value) {
        root = (Map<String, Object>) with(root, segments(path), 0, toNode(DatabaseMapper.INSTANCE.toPlain(value)));
        changed();
    }

    synchronized void update(String path, Map<String, Object> values) {
        Map<String, Object> next = root;
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            List<String> keys = segments(join(path, entry.getKey()));
            next = (Map<String, Object>) with(next, keys, 0, toNode(DatabaseMapper.INSTANCE.toPlain(entry.getValue())));
        }
        root = next;
        changed();
    }

    /** A copy of the node with the value at keys[i..] replaced; null or empty maps drop out. */
    private Object with(Object node, List<String> keys, int i, Object value) {
        if (i == keys.size()) {
            return value;
        }
        TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
        if (node instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
                map.put((String) entry.getKey(), entry.getValue());
            }
        }
        Object child = with(map.get(keys.get(i)), keys, i + 1, value);
        if (child == null) {
            map.remove(keys.get(i));
        } else {
            map.put(keys.get(i), child);
        }
        return map.isEmpty() && i > 0 ? null : map;
    }

    private static Object toNode(Object plain) {
        if (plain instanceof Map || plain instanceof List) {
            TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
            if (plain instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) plain).entrySet()) {
                    putNode(map, String.valueOf(entry.getKey()), entry.getValue());
                }
            } else {
                List<?> list = (List<?>) plain;
                for (int i = 0; i < list.size(); i++) {
                    putNode(map, String.valueOf(i), list.get(i));
                }
            }
            return map.isEmpty() ? null : map;
        }
        if (plain instanceof com.google.firebase.Timestamp) {
            return ((com.google.firebase.Timestamp) plain).toDate().getTime();
        }
        return plain;
    }

    private static void putNode(Map<String, Object> map, String key, Object value) {
        Object node = toNode(value);
        if (node != null) {
            map.put(key, node);
        }
    }

    /** The node as plain Java values: maps whose keys are 0..n-1 become lists. */
    static Object toPlain(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<?, ?> map = (Map<?, ?>) node;
        boolean dense = true;
        int index = 0;
        for (Object key : map.keySet()) {
            if (!String.valueOf(index++).equals(key)) {
                dense = false;
                break;
            }
        }
        if (dense) {
            List<Object> list = new ArrayList<>();
            for (Object child : map.values()) {
                list.add(toPlain(child));
            }
            return list;
        }
        Map<String, Object> plain = new java.util.HashMap<>();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            plain.put((String) entry.getKey(), toPlain(entry.getValue()));
        }
        return plain;
    }

    private static List<String> segments(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : normalize(path).split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return keys;
    }

    Watch watch(DatabaseReference reference, ValueEventListener listener, boolean once) {
        Watch watch = new Watch(reference, listener, once);
        watches.add(watch);
        mainHandler().post(watch::check);
        return watch;
    }

    /**
     * Drops the listener at every location it watches, whichever reference asked; the real client
     * removes it only from the query it is called on.
     */
    void unwatch(ValueEventListener listener) {
        for (Watch watch : watches) {
            if (watch.listener == listener) {
                watch.removed = true;
                watches.remove(watch);
            }
        }
    }

    private void changed() {
        for (Watch watch : watches) {
            mainHandler().post(watch::check);
        }
    }

    private static final Object UNSEEN = new Object();

    final class Watch {
        final DatabaseReference reference;
        final ValueEventListener listener;
        final boolean once;
        Object last = UNSEEN;
        volatile boolean removed;

        Watch(DatabaseReference reference, ValueEventListener listener, boolean once) {
            this.reference = reference;
            this.listener = listener;
            this.once = once;
        }

        void check() {
            if (removed) {
                return;
            }
            Object now = read(reference.path);
            if (last != UNSEEN && Objects.equals(last, now)) {
                return;
            }
            last = now;
            if (once) {
                removed = true;
                watches.remove(this);
            }
            // onCancelled is never called in this stub, where the real client calls it when the
            // server refuses the read.
            listener.onDataChange(new DataSnapshot(reference, now));
        }
    }

    private static Handler mainHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
