/*
 * Sorts CatalogInfo values by orderId in ascending order, with null orderIds first. For example,
 * orderIds null, 2, 0 sort as null, 0, 2.
 */
package com.valritor.android.themes.components.catalogs;

import com.valritor.android.themes.components.core.Component;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class OrderIdComparator<T> implements Comparator {
    @Override
    public final int compare(Object t, Object t2) {
        return ComparisonsKt.compareValues(((Component.CatalogData.CatalogInfo) t).getOrderId(), ((Component.CatalogData.CatalogInfo) t2).getOrderId());
    }
}
