/*
 * Action keys for export sheet entries, from PDF through FILTER.
 */
package com.valritor.android.options;

public enum ExportAction {
  PDF, CSV, ADD, BULK_EDIT_ORDER_STATUS, PAYMENT_REPORT, HIDDEN_ORDERS, FILTER
}
