/*
 * Stores Catalog data at a path through the shared RepositoryProvider and is reached as one
 * instance via its Companion. setValue writes whole values and setField writes one child, while
 * fetch and observe answer without reading the path.
 */
package com.valritor.android.apis;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valritor.android.common.Result;
import com.valritor.android.common.SingletonHolder;
import com.valritor.android.common.firebase.DataStore;
import com.valritor.android.common.firebase.RepositoryProvider;
import com.valritor.android.models.Catalog;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;

public final class CatalogRepository implements DataStore<Catalog> {
   public static final Companion Companion = new Companion(null);

   @Override
   public Object clear(String path, kotlin.coroutines.Continuation<? super Result<kotlin.Unit>> continuation) {
      // Clearing writes a fixed map through setValue instead of removing the path: id is -1 and
      // items, name, views and isH are null.
      Map values = MapsKt.hashMapOf(
         TuplesKt.to("id", Boxing.boxInt(-1)),
         TuplesKt.to("items", null),
         TuplesKt.to("name", null),
         TuplesKt.to("views", null));
      values.put("isH", null);
      return RepositoryProvider.get().setValue(path, values, continuation);
   }

   @Override
   public Object fetch(String path, kotlin.coroutines.Continuation<? super Result<Catalog>> continuation) {
      return Result.Builder.empty();
   }

   @Override
   public LiveData<Catalog> observe(String path) {
      Intrinsics.checkNotNullParameter(path, "path");
      return new MutableLiveData<>();
   }

   @Override
   public Object save(String path, Catalog dataModel, kotlin.coroutines.Continuation<? super Result<kotlin.Unit>> continuation) {
      return RepositoryProvider.get().setValue(path, dataModel, continuation);
   }

   @Override
   public Object updateField(String path, String field, Object value, kotlin.coroutines.Continuation<? super Result<kotlin.Unit>> continuation) {
      // path and field are joined with no separator, so path must end with one: "catalogs/7/" and
      // "name" give "catalogs/7/name".
      return RepositoryProvider.get().setField(path + field, value, continuation);
   }

   /**
    * Holds the shared instance; SingletonHolder is given CatalogRepositoryFactory as the way to
    * build it.
    */
   public static final class Companion extends SingletonHolder<CatalogRepository> {
      private Companion() {
         super(CatalogRepositoryFactory.INSTANCE);
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
