/*
 * Zero-argument supplier for PlanGate's Lazy. Its invoke returns
 * StoreRepo.Companion.getInstance(), so the repository is looked up only when the Lazy first reads
 * it.
 */
package com.valritor.android.common.ui;

import com.valritor.android.repo.StoreRepo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PlanGateFactory extends Lambda<StoreRepo> implements Function0<StoreRepo> {
  public static final PlanGateFactory INSTANCE = new PlanGateFactory();

  @Override
  public final StoreRepo invoke() {
    return StoreRepo.Companion.getInstance();
  }

  PlanGateFactory() {
    super(0);
  }
}
