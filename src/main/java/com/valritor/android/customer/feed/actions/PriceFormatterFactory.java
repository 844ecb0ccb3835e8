package com.valritor.android.customer.feed.actions;

import com.valritor.android.common.StoreLimits;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the shared StoreLimits instance, unlike PriceFormatterProvider, which creates a new
 * one.
 */
final class PriceFormatterFactory extends Lambda<StoreLimits> implements Function0<StoreLimits> {
   public static final PriceFormatterFactory INSTANCE = new PriceFormatterFactory();

   PriceFormatterFactory() {
      super(0);
   }

   @Override
   public final StoreLimits invoke() {
      return StoreLimits.Companion.getInstance();
   }
}
