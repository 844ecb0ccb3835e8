/*
 * Holds one shared instance whose getDefaultValue always returns 1. The private constructor makes
 * that instance the only one.
 */
package com.valritor.android.common;

public final class ConstantProvider {
   private static final int defaultValue = 1;
   public static final ConstantProvider instance;

   public final int getDefaultValue() {
      return defaultValue;
   }

   private ConstantProvider() {
   }

   static {
      ConstantProvider provider = new ConstantProvider();
      instance = provider;
   }
}
