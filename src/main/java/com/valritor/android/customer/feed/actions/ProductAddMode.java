/*
 * Enumerates three product-adding modes: single, bulk and ready-made.
 */
package com.valritor.android.customer.feed.actions;

public enum ProductAddMode {
   SINGLE,
   BULK,
   READY_MADE
}
