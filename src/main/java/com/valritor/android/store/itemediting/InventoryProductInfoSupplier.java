/*
 * Wraps StoreLimits.Companion.getInstance() as a zero-argument Kotlin Function0; InventoryManager
 * passes the shared instance to LazyKt.lazy, so the lookup runs on first access.
 */
package com.valritor.android.store.itemediting;

import com.valritor.android.common.StoreLimits;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class InventoryProductInfoSupplier extends Lambda<StoreLimits> implements Function0<StoreLimits> {
  public static final InventoryProductInfoSupplier instance = new InventoryProductInfoSupplier();

  @Override
  public final StoreLimits invoke() {
    return StoreLimits.Companion.getInstance();
  }

  InventoryProductInfoSupplier() {
    // The 0 passed to Lambda is the function's arity, matching Function0.
    super(0);
  }
}
