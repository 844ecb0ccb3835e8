/*
 * Function reference to DateUtils' no-argument constructor; DateUtils.Companion passes INSTANCE to
 * SingletonHolder, and each invoke builds a new DateUtils.
 */
package com.valritor.android.common;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class DateUtilsFactory extends FunctionReferenceImpl implements Function0 {
   public static final DateUtilsFactory INSTANCE = new DateUtilsFactory();

   DateUtilsFactory() {
      super(0, DateUtils.class, "<init>", "<init>()V", 0);
   }

   @Override
   public final DateUtils invoke() {
      return new DateUtils();
   }
}
