/*
 * Wraps StoreLimits.Companion.getInstance() as a zero-argument Kotlin Function0, shared through
 * one static instance.
 */
package com.valritor.android.store.itemediting;

import com.valritor.android.common.StoreLimits;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EditItemProductInfoSupplier extends Lambda<StoreLimits> implements Function0<StoreLimits> {
  @Override
  public final StoreLimits invoke() {
    return StoreLimits.Companion.getInstance();
  }

  EditItemProductInfoSupplier() {
    // The 0 passed to Lambda is the function's arity, matching Function0.
    super(0);
  }

  public static final EditItemProductInfoSupplier instance = new EditItemProductInfoSupplier();
}
