package com.valritor.android.customer.feed.actions;

import com.valritor.android.common.StoreLimits;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Creates a new StoreLimits rather than a shared instance, once per owning lazy field.
 */
final class PriceFormatterProvider extends Lambda<StoreLimits> implements Function0<StoreLimits> {
   public static final PriceFormatterProvider INSTANCE = new PriceFormatterProvider();

   PriceFormatterProvider() {
      super(0);
   }

   @Override
   public final StoreLimits invoke() {
      return new StoreLimits();
   }
}
