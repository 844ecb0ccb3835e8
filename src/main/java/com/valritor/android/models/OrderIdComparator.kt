/*
 * Sorts items by ascending orderId; compareValues puts items whose orderId is null first.
 */
package com.valritor.android.models

import java.util.Comparator

class OrderIdComparator : Comparator<Item> {
    override fun compare(first: Item, second: Item): Int {
        return compareValues(first.orderId, second.orderId)
    }
}
