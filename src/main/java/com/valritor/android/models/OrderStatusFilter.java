/*
 * Lists order status filters, each with a display label; IN_PROGRESS shows a space where its name
 * has an underscore.
 */
package com.valritor.android.models;

public enum OrderStatusFilter {
    ALL("ALL"),
    PENDING("PENDING"),
    IN_PROGRESS("IN PROGRESS"),
    RETURNED("RETURNED"),
    DELIVERED("DELIVERED"),
    SHIPPED("SHIPPED"),
    CANCELLED("CANCELLED");
    
    private final String label;

    OrderStatusFilter(String str) {
        this.label = str;
    }

    public final String getLabel() {
        return this.label;
    }

    /** The status string an order stores for this filter: the constant's name, e.g. IN_PROGRESS. */
    public final String getValue() {
        return name();
    }
}
