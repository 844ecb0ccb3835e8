/*
 * Sorts catalogs by their nullable order id, for the reorder save in CatalogPickerActivity, and the
 * products of a catalog (Item objects) for ProductPickerActivity.
 */
package com.valritor.android;

import com.valritor.android.models.Catalog;
import com.valritor.android.models.Item;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class OrderIdComparator<T> implements Comparator {
    // Orders catalogs by order id, catalogs without one first
    @Override
    public final int compare(Object a, Object b) {
        if (a instanceof Item) {
            return compareItems(a, b);
        }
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

    /*
     * Orders Item objects by orderId, treating a null orderId as 0, so an item with no orderId sorts
     * together with one at position 0. Example: orderIds 2, null, 1 sort as null, 1, 2.
     */
    private int compareItems(Object first, Object second) {
        Item firstItem = (Item) first;
        Comparable firstOrderId = firstItem.getOrderId();
        if (firstOrderId == null) {
            firstOrderId = 0;
        }

        Item secondItem = (Item) second;
        Comparable secondOrderId = secondItem.getOrderId();
        if (secondOrderId == null) {
            secondOrderId = 0;
        }

        return ComparisonsKt.compareValues(firstOrderId, secondOrderId);
    }
}
