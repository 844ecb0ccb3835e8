/*
 * Holds a pending selection for the whole process: two items and an index, kept in static fields
 * behind one shared instance. Every caller reads and overwrites the same values.
 */
package com.valritor.android.customer;

import com.valritor.android.models.Item;

public final class CustomerSelection {
    public static final CustomerSelection instance = new CustomerSelection();
    private static Item firstItem;
    private static Item secondItem;
    private static Integer index;

    private CustomerSelection() {
    }

    public final Integer getIndex() {
        return index;
    }

    public final Item getSecondItem() {
        return secondItem;
    }

    public final Item getFirstItem() {
        return firstItem;
    }

    /**
     * firstItem is not checked here. Completeness needs only secondItem and index to be non-null,
     * so an index of 0 counts as set.
     */
    public final boolean isComplete() {
        return (secondItem == null || index == null) ? false : true;
    }

    public final void setIndex(Integer num) {
        index = num;
    }

    public final void setSecondItem(Item item) {
        secondItem = item;
    }

    public final void setFirstItem(Item item) {
        firstItem = item;
    }

    public final void logMessage(String str) {
    }
}
