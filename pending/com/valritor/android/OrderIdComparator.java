/*
 * Sorts catalogs by their nullable order id, for the reorder save in CatalogPickerActivity.
 */
package com.valritor.android;

import com.valritor.android.models.Catalog;

import java.util.Comparator;

public final class OrderIdComparator<T> implements Comparator {
    // Orders catalogs by order id, catalogs without one first
    @Override
    public final int compare(Object a, Object b) {
        Integer firstOrderId = ((Catalog) a).getOrderId();
        Integer secondOrderId = ((Catalog) b).getOrderId();
        // Two missing ids compare equal; for example, order ids [2, null, 0] sort to [null, 0, 2].
        if (firstOrderId == null) {
            return secondOrderId == null ? 0 : -1;
        }
        if (secondOrderId == null) {
            return 1;
        }
        return firstOrderId.compareTo(secondOrderId);
    }
}
