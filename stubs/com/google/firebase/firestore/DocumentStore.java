/*
 * Part of the Firestore stand-in (firebase-firestore, not served): one database's documents, kept in
 * memory for this process, by path ("orders/abc"), with the snapshot listeners that watch them.
 * Listeners are told on the main thread, first at once and then after each change to what they see.
 * A read sees every write already made. As the real client does, a listener on a document that this
 * device doesn't hold yet gets its first answer from the server, a round trip later, unless a write
 * made here gives it the document before.
 */
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

final class DocumentStore {
    /** How long the server takes to answer a listener on a document that this device doesn't hold. */
    private static final long ROUND_TRIP_MS = 400;
    private static final ScheduledExecutorService SERVER = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "firestore-server");
        thread.setDaemon(true);
        return thread;
    });

    private final Map<String, Map<String, Object>> documents = new LinkedHashMap<>();
    private final List<Watch<?>> watches = new CopyOnWriteArrayList<>();

    synchronized Map<String, Object> read(String path) {
        Map<String, Object> data = documents.get(path);
        return data == null ? null : copy(data);
    }

    /** Documents directly inside the collection, as path to a copy of the data. */
    synchronized Map<String, Map<String, Object>> readCollection(String collectionPath) {
        Map<String, Map<String, Object>> result = new LinkedHashMap<>();
        String prefix = collectionPath + "/";
        for (Map.Entry<String, Map<String, Object>> entry : documents.entrySet()) {
            String path = entry.getKey();
            if (path.startsWith(prefix) && path.indexOf('/', prefix.length()) < 0) {
                result.put(path, copy(entry.getValue()));
            }
        }
        return result;
    }

    /** Applies one write; fails with FirebaseFirestoreException as Firestore would. */
    synchronized void apply(Write write) throws FirebaseFirestoreException {
        applyQuietly(write);
        changed();
    }

    synchronized void applyAll(List<Write> writes) throws FirebaseFirestoreException {
        Map<String, Map<String, Object>> before = new HashMap<>(documents);
        try {
            for (Write write : writes) {
                applyQuietly(write);
            }
        } catch (FirebaseFirestoreException e) {
            documents.clear();
            documents.putAll(before);
            throw e;
        }
        changed();
    }

    private void applyQuietly(Write write) throws FirebaseFirestoreException {
        Map<String, Object> current = documents.get(write.path);
        switch (write.kind) {
            case DELETE:
                documents.remove(write.path);
                return;
            case UPDATE:
                if (current == null) {
                    throw new FirebaseFirestoreException("NOT_FOUND: No document to update: " + write.path);
                }
                Map<String, Object> updated = copy(current);
                for (Map.Entry<String, Object> entry : write.data.entrySet()) {
                    setField(updated, splitPath(entry.getKey()), entry.getValue());
                }
                documents.put(write.path, updated);
                return;
            case SET:
            default:
                Map<String, Object> target;
                // A plain set without merge passes FieldValue.delete() on to setField, which just
                // leaves the field out, where Firestore rejects the call with
                // IllegalArgumentException.
                if (write.mergePaths == null && !write.merge) {
                    target = new LinkedHashMap<>();
                    mergeInto(target, write.data);
                } else {
                    target = current == null ? new LinkedHashMap<>() : copy(current);
                    if (write.mergePaths == null) {
                        mergeInto(target, write.data);
                    } else {
                        // A merge field missing from the data is stored as null here; Firestore
                        // throws IllegalArgumentException for a field mask naming a field absent
                        // from the input.
                        for (FieldPath fieldPath : write.mergePaths) {
                            setField(target, fieldPath.getSegments(), getField(write.data, fieldPath.getSegments()));
                        }
                    }
                }
                documents.put(write.path, target);
        }
    }

    @SuppressWarnings("unchecked")
    private static void mergeInto(Map<String, Object> target, Map<String, Object> data) {
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            Object value = entry.getValue();
            Object existing = target.get(entry.getKey());
            if (value instanceof Map && existing instanceof Map) {
                mergeInto((Map<String, Object>) existing, (Map<String, Object>) value);
            } else if (value instanceof Map) {
                Map<String, Object> nested = new LinkedHashMap<>();
                mergeInto(nested, (Map<String, Object>) value);
                target.put(entry.getKey(), nested);
            } else {
                setField(target, java.util.Collections.singletonList(entry.getKey()), value);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void setField(Map<String, Object> data, List<String> path, Object value) {
        Map<String, Object> map = data;
        for (int i = 0; i < path.size() - 1; i++) {
            Object next = map.get(path.get(i));
            if (!(next instanceof Map)) {
                if (value instanceof FieldValue.Delete) {
                    return;
                }
                next = new LinkedHashMap<String, Object>();
                map.put(path.get(i), next);
            }
            map = (Map<String, Object>) next;
        }
        String last = path.get(path.size() - 1);
        if (value instanceof FieldValue.Delete) {
            map.remove(last);
        } else if (value instanceof FieldValue.ArrayUnion) {
            Object existing = map.get(last);
            List<Object> list = existing instanceof List ? new ArrayList<>((List<Object>) existing) : new ArrayList<>();
            for (Object element : ((FieldValue.ArrayUnion) value).elements) {
                Object plain = FirestoreMapper.INSTANCE.toPlain(element);
                if (!list.contains(plain)) {
                    list.add(plain);
                }
            }
            map.put(last, list);
        } else {
            map.put(last, value);
        }
    }

    @SuppressWarnings("unchecked")
    static Object getField(Map<String, Object> data, List<String> path) {
        Object value = data;
        for (String segment : path) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<String, Object>) value).get(segment);
        }
        return value;
    }

    /**
     * Empty segments pass through here, and a trailing dot is dropped by split, where Firestore
     * throws IllegalArgumentException for a path that is empty, starts or ends with a dot, or has
     * two dots in a row.
     */
    static List<String> splitPath(String dotted) {
        List<String> parts = new ArrayList<>();
        for (String part : dotted.split("\\.")) {
            parts.add(part);
        }
        return parts;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> copy(Map<String, Object> data) {
        return (Map<String, Object>) FirestoreMapper.INSTANCE.toPlain(data);
    }

    <T> ListenerRegistration watch(Supplier<T> reader, Supplier<Object> state, EventListener<T> listener) {
        Watch<T> watch = new Watch<>(reader, state, listener);
        watches.add(watch);
        mainHandler().post(watch::check);
        SERVER.schedule(() -> mainHandler().post(watch::answered), ROUND_TRIP_MS, TimeUnit.MILLISECONDS);
        return () -> {
            watch.removed = true;
            watches.remove(watch);
        };
    }

    private void changed() {
        for (Iterator<Watch<?>> it = watches.iterator(); it.hasNext(); ) {
            Watch<?> watch = it.next();
            mainHandler().post(watch::check);
        }
    }

    private static final Object UNSEEN = new Object();

    private static final class Watch<T> {
        final Supplier<T> reader;
        final Supplier<Object> state;
        final EventListener<T> listener;
        Object lastState = UNSEEN;
        volatile boolean removed;
        /** Whether the server has answered; until then a missing document is not yet known to be missing. */
        boolean answered;

        Watch(Supplier<T> reader, Supplier<Object> state, EventListener<T> listener) {
            this.reader = reader;
            this.state = state;
            this.listener = listener;
        }

        void check() {
            if (removed) {
                return;
            }
            Object now = state.get();
            if (now == null && !answered || lastState != UNSEEN && Objects.equals(lastState, now)) {
                return;
            }
            lastState = now;
            // The error argument is always null: the stub never fails a listener, while Firestore
            // passes a FirebaseFirestoreException, for example when security rules deny the read.
            listener.onEvent(reader.get(), null);
        }

        void answered() {
            answered = true;
            check();
        }
    }

    static final class Write {
        enum Kind { SET, UPDATE, DELETE }

        final Kind kind;
        final String path;
        final Map<String, Object> data;
        final boolean merge;
        final List<FieldPath> mergePaths;

        Write(Kind kind, String path, Map<String, Object> data, boolean merge, List<FieldPath> mergePaths) {
            this.kind = kind;
            this.path = path;
            this.data = data;
            this.merge = merge;
            this.mergePaths = mergePaths;
        }

        @SuppressWarnings("unchecked")
        static Write set(DocumentReference ref, Object data, SetOptions options) {
            Map<String, Object> plain = (Map<String, Object>) FirestoreMapper.INSTANCE.toPlain(data);
            return new Write(Kind.SET, ref.getPath(), plain, options != null, options == null ? null : options.fieldPaths);
        }

        @SuppressWarnings("unchecked")
        static Write update(DocumentReference ref, Map<String, Object> data) {
            Map<String, Object> plain = new LinkedHashMap<>();
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                plain.put(entry.getKey(), FirestoreMapper.INSTANCE.toPlain(entry.getValue()));
            }
            return new Write(Kind.UPDATE, ref.getPath(), plain, false, null);
        }

        static Write delete(DocumentReference ref) {
            return new Write(Kind.DELETE, ref.getPath(), null, false, null);
        }
    }

    private static Handler mainHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
