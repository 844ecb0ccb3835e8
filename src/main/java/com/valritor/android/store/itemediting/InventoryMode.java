/*
 * Names the two inventory modes InventoryManager switches between: unlimited stock or a typed
 * quantity.
 */
package com.valritor.android.store.itemediting;

public enum InventoryMode {
  ALWAYS_AVAILABLE,
  ENTER_STOCK;
}
