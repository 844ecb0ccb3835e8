/*
 * Orders two Catalog objects by their getOrderId values through ComparisonsKt.compareValues; Store.init uses it
 * when sorting catalogs.
 */
package com.valritor.android.models;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class CatalogOrderComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((Catalog) first).getOrderId(), ((Catalog) second).getOrderId());
    }
}
