/*
 * Creates a new Repositories on every invoke; Repositories.Companion hands this constructor
 * reference to its SingletonHolder.
 */
package com.valritor.android.apis;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class RepositoriesFactory extends FunctionReferenceImpl implements Function0 {
   public static final RepositoriesFactory INSTANCE = new RepositoriesFactory();

   RepositoriesFactory() {
      super(0, Repositories.class, "<init>", "<init>()V", 0);
   }

   @Override
   public final Repositories invoke() {
      return new Repositories();
   }
}
