/*
 * Orders the pickers' catalogs or items by their order id (the position the merchant saved),
 * ascending; entries without an order id come first, as in models.OrderIdComparator.
 */
package com.valritor.android;

import com.valritor.android.models.Catalog;
import com.valritor.android.models.Item;

import java.util.Comparator;

public final class OrderIdComparator<T> implements Comparator<T> {
    @Override
    public int compare(T first, T second) {
        return kotlin.comparisons.ComparisonsKt.compareValues(orderIdOf(first), orderIdOf(second));
    }

    private static Integer orderIdOf(Object entry) {
        if (entry instanceof Item) {
            return ((Item) entry).getOrderId();
        }
        if (entry instanceof Catalog) {
            return ((Catalog) entry).getOrderId();
        }
        return null;
    }
}
