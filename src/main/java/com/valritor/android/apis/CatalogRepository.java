package com.valritor.android.apis;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.x_2;

import com.valritor.android.common.Result;
import com.valritor.android.common.SingletonHolder;
import com.valritor.android.common.firebase.DataStore;
import com.valritor.android.common.firebase.RepositoryProvider;
import com.valritor.android.models.Catalog;

import java.util.Map;

import kotlin.s.h0;

public final class CatalogRepository implements DataStore<Catalog> {
   public static final Companion Companion = new Companion(null);

   @Override
   public Object clear(String path, kotlin.coroutines.Continuation<? super Result<kotlin.Unit>> continuation) {
      Map values = h0.g(
         kotlin.p_2.a("id", kotlin.u.k.a.b.d(-1)),
         kotlin.p_2.a("items", null),
         kotlin.p_2.a("name", null),
         kotlin.p_2.a("views", null));
      values.put("isH", null);
      return RepositoryProvider.get().setValue(path, values, continuation);
   }

   @Override
   public Object fetch(String path, kotlin.coroutines.Continuation<? super Result<Catalog>> continuation) {
      return Result.Builder.empty();
   }

   @Override
   public LiveData<Catalog> observe(String path) {
      kotlin.w.c.l.g(path, "path");
      return new x_2<>();
   }

   @Override
   public Object save(String path, Catalog dataModel, kotlin.coroutines.Continuation<? super Result<kotlin.Unit>> continuation) {
      return RepositoryProvider.get().setValue(path, dataModel, continuation);
   }

   @Override
   public Object updateField(String path, String field, Object value, kotlin.coroutines.Continuation<? super Result<kotlin.Unit>> continuation) {
      return RepositoryProvider.get().setField(path + field, value, continuation);
   }

   public static final class Companion extends SingletonHolder<CatalogRepository> {
      private Companion() {
         super(CatalogRepositoryFactory.INSTANCE);
      }

      public Companion(kotlin.w.c.g marker) {
         this();
      }
   }
}
