/*
 * Orders two Catalog objects by their getOrderId values through kotlin.t.a.a; Store.init uses it
 * when sorting catalogs.
 */
package com.valritor.android.models;

import java.util.Comparator;

public final class CatalogOrderComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        return kotlin.t.a.a(((Catalog) first).getOrderId(), ((Catalog) second).getOrderId());
    }
}
