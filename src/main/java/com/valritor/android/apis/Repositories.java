package com.valritor.android.apis;

import com.valritor.android.common.SingletonHolder;

public final class Repositories {
   static {
      new Repositories.Companion(null);
   }

   public static final class Companion extends SingletonHolder<Repositories> {
      private Companion() {
         super(RepositoriesFactory.INSTANCE);
      }

      public Companion(kotlin.w.c.g marker) {
         this();
      }
   }
}
