/*
 * Zero-argument function that returns the store limits' shared instance. Its static INSTANCE is
 * the lazy initializer behind the enquiry holder's getHelper(), so the limits are fetched on first
 * use.
 */
package com.valritor.android.merchant.enquiry2;

import com.valritor.android.common.StoreLimits;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PremiumManagerInitializer extends Lambda<StoreLimits> implements Function0<StoreLimits> {
  public static final PremiumManagerInitializer INSTANCE = new PremiumManagerInitializer();

  PremiumManagerInitializer() {
    super(0);
  }

  @Override
  public final StoreLimits invoke() {
    return StoreLimits.Companion.getInstance();
  }
}
