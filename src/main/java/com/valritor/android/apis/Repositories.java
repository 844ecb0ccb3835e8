/*
 * Loading Repositories builds a Companion whose SingletonHolder is given RepositoriesFactory,
 * which creates Repositories through the no-argument constructor.
 */
package com.valritor.android.apis;

import com.valritor.android.common.SingletonHolder;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Repositories {
   static {
      new Repositories.Companion(null);
   }

   public static final class Companion extends SingletonHolder<Repositories> {
      private Companion() {
         super(RepositoriesFactory.INSTANCE);
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
