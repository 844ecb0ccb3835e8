/*
 * Stand-in for com.google.firebase.firestore.Query (firebase-firestore, not served): the queries the
 * app runs over a collection (where equal/not equal/greater/less, orderBy, limit, startAfter), answered from
 * the in-memory DocumentStore. It also answers to the minified name j0.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Query implements j0 {
    public enum Direction { ASCENDING, DESCENDING }

    private static final int NOT_EQUAL = 2;
    private static final int IN = 3;

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final List<Filter> filters;
    private final List<Order> orders;
    private final long limit;
    private final DocumentSnapshot startAfterDocument;
    private final List<Object> startAfterValues;

    Query(FirebaseFirestore firestore, String collectionPath) {
        this(firestore, collectionPath, Collections.emptyList(), Collections.emptyList(), -1, null, null);
    }

    private Query(FirebaseFirestore firestore, String collectionPath, List<Filter> filters, List<Order> orders,
                  long limit, DocumentSnapshot startAfterDocument, List<Object> startAfterValues) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.filters = filters;
        this.orders = orders;
        this.limit = limit;
        this.startAfterDocument = startAfterDocument;
        this.startAfterValues = startAfterValues;
    }

    public Query whereEqualTo(String field, Object value) {
        return where(field, 0, value);
    }

    public Query whereGreaterThan(String field, Object value) {
        return where(field, 1, value);
    }

    public Query whereLessThan(String field, Object value) {
        return where(field, -1, value);
    }

    /** Documents that have the field with another value. */
    public Query whereNotEqualTo(String field, Object value) {
        return where(field, NOT_EQUAL, value);
    }

    /** Documents whose field equals one of the given values. */
    public Query whereIn(String field, List<? extends Object> values) {
        // The real whereIn rejects an empty list and one above its size limit; here an empty list
        // just matches nothing.
        return where(field, IN, values);
    }

    private Query where(String field, int sign, Object value) {
        List<Filter> next = new ArrayList<>(filters);
        next.add(new Filter(DocumentStore.splitPath(field), sign, FirestoreMapper.INSTANCE.toPlain(value)));
        return new Query(firestore, collectionPath, next, orders, limit, startAfterDocument, startAfterValues);
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        List<Order> next = new ArrayList<>(orders);
        next.add(new Order(DocumentStore.splitPath(field), direction == Direction.DESCENDING));
        return new Query(firestore, collectionPath, filters, next, limit, startAfterDocument, startAfterValues);
    }

    public Query limit(long limit) {
        // The real limit() throws IllegalArgumentException for zero or a negative value; here 0
        // gives no documents and a negative value applies no limit.
        return new Query(firestore, collectionPath, filters, orders, limit, startAfterDocument, startAfterValues);
    }

    public Query startAfter(DocumentSnapshot snapshot) {
        return new Query(firestore, collectionPath, filters, orders, limit, snapshot, null);
    }

    public Query startAfter(Object... fieldValues) {
        List<Object> values = new ArrayList<>();
        for (Object value : fieldValues) {
            values.add(FirestoreMapper.INSTANCE.toPlain(value));
        }
        // The real startAfter throws when given more values than orderBy clauses; here
        // compareToValues ignores the extra values.
        return new Query(firestore, collectionPath, filters, orders, limit, null, values);
    }

    public Task<QuerySnapshot> get() {
        // The task is already complete on return, unlike the real get(), which finishes later.
        return Tasks.forResult(run());
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return firestore.store.watch(this::run, () -> run().state(), listener);
    }

    QuerySnapshot run() {
        List<DocumentSnapshot> matches = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> entry : firestore.store.readCollection(collectionPath).entrySet()) {
            DocumentSnapshot snapshot = new DocumentSnapshot(new DocumentReference(firestore, entry.getKey()), entry.getValue());
            if (matches(snapshot)) {
                matches.add(snapshot);
            }
        }
        matches.sort(this::compare);
        List<DocumentSnapshot> result = new ArrayList<>();
        for (DocumentSnapshot snapshot : matches) {
            if (startAfterDocument != null && compare(snapshot, startAfterDocument) <= 0) {
                continue;
            }
            if (startAfterValues != null && compareToValues(snapshot) <= 0) {
                continue;
            }
            if (limit >= 0 && result.size() >= limit) {
                break;
            }
            result.add(snapshot);
        }
        return new QuerySnapshot(result);
    }

    private boolean matches(DocumentSnapshot snapshot) {
        Map<String, Object> data = snapshot.getData();
        for (Filter filter : filters) {
            Object value = DocumentStore.getField(data, filter.path);
            if (value == null && (filter.value != null || filter.sign == NOT_EQUAL)) {
                return false;
            }
            boolean keep;
            if (filter.sign == 0) {
                keep = Values.same(value, filter.value);
            } else if (filter.sign == NOT_EQUAL) {
                keep = !Values.same(value, filter.value);
            } else if (filter.sign == IN) {
                keep = false;
                for (Object candidate : (List<?>) filter.value) {
                    keep = keep || Values.same(value, candidate);
                }
            } else {
                keep = Values.comparable(value, filter.value)
                        && Integer.signum(Values.compare(value, filter.value)) == filter.sign;
            }
            if (!keep) {
                return false;
            }
        }
        for (Order order : orders) {
            if (DocumentStore.getField(data, order.path) == null) {
                return false;
            }
        }
        return true;
    }

    private int compare(DocumentSnapshot a, DocumentSnapshot b) {
        for (Order order : orders) {
            int cmp = Values.compare(DocumentStore.getField(a.getData(), order.path), b.getData() == null ? null
                    : DocumentStore.getField(b.getData(), order.path));
            if (cmp != 0) {
                return order.descending ? -cmp : cmp;
            }
        }
        // The real Query breaks ties by document ID in the direction of the last orderBy; here IDs
        // always sort ascending.
        return a.getId().compareTo(b.getId());
    }

    private int compareToValues(DocumentSnapshot snapshot) {
        for (int i = 0; i < startAfterValues.size() && i < orders.size(); i++) {
            Order order = orders.get(i);
            int cmp = Values.compare(DocumentStore.getField(snapshot.getData(), order.path), startAfterValues.get(i));
            if (cmp != 0) {
                return order.descending ? -cmp : cmp;
            }
        }
        return 0;
    }

    private static final class Filter {
        final List<String> path;
        final int sign;
        final Object value;

        Filter(List<String> path, int sign, Object value) {
            this.path = path;
            this.sign = sign;
            this.value = value;
        }
    }

    private static final class Order {
        final List<String> path;
        final boolean descending;

        Order(List<String> path, boolean descending) {
            this.path = path;
            this.descending = descending;
        }
    }

    /** Firestore's value order: null, booleans, numbers, timestamps, strings, then the rest. */
    static final class Values {
        private Values() {
        }

        static boolean same(Object a, Object b) {
            if (a instanceof Number && b instanceof Number) {
                // Numbers meet as doubles here, so longs that differ only beyond 2^53 count as
                // equal, unlike Firestore, which compares integers exactly.
                return ((Number) a).doubleValue() == ((Number) b).doubleValue();
            }
            return a == null ? b == null : a.equals(b);
        }

        static boolean comparable(Object a, Object b) {
            return rank(a) == rank(b);
        }

        static int compare(Object a, Object b) {
            int ra = rank(a);
            int rb = rank(b);
            if (ra != rb) {
                return Integer.compare(ra, rb);
            }
            switch (ra) {
                case 1:
                    return Boolean.compare((Boolean) a, (Boolean) b);
                case 2:
                    return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
                case 3:
                    return ((com.google.firebase.Timestamp) a).compareTo((com.google.firebase.Timestamp) b);
                case 4:
                    return ((String) a).compareTo((String) b);
                default:
                    return 0;
            }
        }

        private static int rank(Object value) {
            if (value == null) return 0;
            if (value instanceof Boolean) return 1;
            if (value instanceof Number) return 2;
            if (value instanceof com.google.firebase.Timestamp) return 3;
            if (value instanceof String) return 4;
            // Bytes, references, geopoints, arrays and maps all share this rank and compare as
            // equal, unlike Firestore, which orders each kind.
            return 5;
        }
    }
}
