/*
 * Sorts components by ascending orderId; compareValues ranks a null orderId below any value.
 */
package com.valritor.android.themes.components.core

class OrderIdComparator : Comparator<Component> {
    override fun compare(lhs: Component, rhs: Component): Int {
        return compareValues(lhs.orderId, rhs.orderId)
    }
}
