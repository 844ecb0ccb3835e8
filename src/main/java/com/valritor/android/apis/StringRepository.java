/*
 * Stores a String value at a path through the shared RepositoryProvider and is reached as one
 * instance via its Companion. save writes the whole value with setValue and updateField writes one
 * child with setField. fetch routes each snapshot through parseString, which returns
 * Result.Builder.empty() without reading the snapshot, and clear and observe do not touch the
 * path.
 */
package com.valritor.android.apis;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valritor.android.common.Result;
import com.valritor.android.common.SingletonHolder;
import com.valritor.android.common.firebase.RealtimeDatabase;
import com.valritor.android.common.firebase.RepositoryProvider;
import com.google.firebase.database.DataSnapshot;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StringRepository implements com.valritor.android.common.firebase.DataStore<String> {
   public static final Companion Companion = new Companion(null);

   @Override
   public Object clear(String path, kotlin.coroutines.Continuation<? super Result<kotlin.Unit>> continuation) {
      return Result.Builder.empty();
   }

   @Override
   public Object fetch(String path, kotlin.coroutines.Continuation<? super Result<String>> continuation) {
      // Mapper handed to the provider's fetch: the parsed String, or null when parseString does
      // not report success.
      final class StringFetchMapper extends Lambda<String>
            implements Function1<DataSnapshot, String> {
         StringFetchMapper() {
            super(1);
         }

         @Override
         public final String invoke(DataSnapshot snapshot) {
            String value;
            if (StringRepository.this.parseString(snapshot).isSuccess()) {
               value = (String) StringRepository.this.parseString(snapshot).getData();
            } else {
               value = null;
            }

            return value;
         }
      }
      return RepositoryProvider.get().fetch(path, null, new StringFetchMapper(), continuation);
   }

   @Override
   public Object save(String path, String value, kotlin.coroutines.Continuation<? super Result<kotlin.Unit>> continuation) {
      // Overwrites the node at path with the given String.
      return RepositoryProvider.get().setValue(path, value, continuation);
   }

   @Override
   public LiveData<String> observe(String path) {
      Intrinsics.checkNotNullParameter(path, "path");
      return new MutableLiveData<>();
   }

   public Result<String> parseString(DataSnapshot snapShot) {
      // Throws if the snapshot is null; otherwise its contents are not read.
      Intrinsics.checkNotNullParameter(snapShot, "snapShot");
      return Result.Builder.empty();
   }

   @Override
   public Object updateField(String path, String field, Object value, kotlin.coroutines.Continuation<? super Result<kotlin.Unit>> continuation) {
      // path and field are joined without a separator, so "settings/" + "title" targets
      // "settings/title".
      return RepositoryProvider.get().setField(path + field, value, continuation);
   }

   /**
    * Shared-instance holder built from StringRepositoryFactory.
    */
   public static final class Companion extends SingletonHolder<StringRepository> {
      private Companion() {
         super(StringRepositoryFactory.INSTANCE);
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
