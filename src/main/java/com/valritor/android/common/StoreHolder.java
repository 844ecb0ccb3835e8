/*
 * Holds the StoreLimits shared instance, fetched once when the holder is constructed and returned
 * by getStore.
 */
package com.valritor.android.common;

public final class StoreHolder {
   private final StoreLimits store;

   public StoreHolder() {
      this.store = StoreLimits.Companion.getInstance();
   }

   public final StoreLimits getStore() {
      return this.store;
   }
}
