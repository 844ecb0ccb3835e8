/*
 * Orders Item objects by orderId, treating a null orderId as 0, so an item with no orderId sorts
 * together with one at position 0. Example: orderIds 2, null, 1 sort as null, 1, 2.
 */
package com.valritor.android;

import com.valritor.android.models.Item;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class OrderIdComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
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
