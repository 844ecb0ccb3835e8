/*
 * Stores Item data at a path through the shared RepositoryProvider and is reached as one instance
 * via its Companion. save first runs sanitizeImageUrl on each photo and puts the list back on the
 * item, then sends a fixed map of named fields through updateChildren. clear and updateField go
 * through setValue and setField, and fetch and observe do not read the path.
 */
package com.valritor.android.apis;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valritor.android.common.Result;
import com.valritor.android.common.SingletonHolder;
import com.valritor.android.common.firebase.DataStore;
import com.valritor.android.common.firebase.RepositoryProvider;
import com.valritor.android.models.Item;
import com.valritor.android.models.ItemPhoto;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;

public final class ItemRepository implements DataStore<Item> {
   public static final Companion Companion = new Companion(null);

   @Override
   public Object clear(String path, kotlin.coroutines.Continuation<? super Result<kotlin.Unit>> continuation) {
      // Clearing writes a map holding only id = -1 through setValue at the path.
      return RepositoryProvider.get().setValue(path, MapsKt.hashMapOf(TuplesKt.to("id", Boxing.boxInt(-1))), continuation);
   }

   @Override
   public Object fetch(String path, kotlin.coroutines.Continuation<? super Result<Item>> continuation) {
      return Result.Builder.empty();
   }

   @Override
   public LiveData<Item> observe(String path) {
      Intrinsics.checkNotNullParameter(path, "path");
      return new MutableLiveData<>();
   }

   @Override
   public Object save(String path, Item dataModel, kotlin.coroutines.Continuation<? super Result<kotlin.Unit>> continuation) {
      Item item = dataModel;
      // Photos are sanitized before the field map is built, so the "photos" entry below carries
      // the sanitized list.
      Iterable photos = (Iterable) item.getPhotos();
      Collection sanitized = new ArrayList(CollectionsKt.collectionSizeOrDefault(photos, 10));
      Iterator iterator = photos.iterator();
      while (iterator.hasNext()) {
         // sanitizeImageUrl changes each ItemPhoto itself, and the same objects go into the new
         // list, so the caller's item and photos are modified.
         ItemPhoto photo = (ItemPhoto) iterator.next();
         photo.sanitizeImageUrl();
         sanitized.add(photo);
      }

      List photoList = CollectionsKt.toList(sanitized);
      item.setPhotos(photoList);
      // Only these sixteen keys are sent; other Item properties are not. subCategories is stored
      // under "sc" and discountedPrice under "dP".
      HashMap<String, Object> fields = new HashMap<String, Object>();
      Item source = dataModel;
      // id and price are boxed; the other values go in as their getters return them, nulls
      // included.
      fields.put("id", Boxing.boxInt(source.getId()));
      fields.put("orderId", source.getOrderId());
      fields.put("name", source.getName());
      fields.put("price", Boxing.boxDouble(source.getPrice()));
      fields.put("photos", source.getPhotos());
      fields.put("description", source.getDescription());
      fields.put("colorVariant", source.getColorVariant());
      fields.put("customVariant", source.getCustomVariant());
      fields.put("combinations", source.getCombinations());
      fields.put("skuId", source.getSkuId());
      fields.put("customVariantName", source.getCustomVariantName());
      fields.put("inventory", source.getInventory());
      fields.put("reviewStatus", source.getReviewStatus());
      fields.put("sc", source.getSubCategories());
      fields.put("dP", source.getDiscountedPrice());
      fields.put("customFields", source.getCustomFields());
      return RepositoryProvider.get().updateChildren(path, fields, continuation);
   }

   @Override
   public Object updateField(String path, String field, Object value, kotlin.coroutines.Continuation<? super Result<kotlin.Unit>> continuation) {
      // path and field are concatenated directly, so path needs its trailing separator, as in
      // "items/3/" + "price".
      return RepositoryProvider.get().setField(path + field, value, continuation);
   }

   /**
    * Shared-instance holder built from ItemRepositoryFactory.
    */
   public static final class Companion extends SingletonHolder<ItemRepository> {
      private Companion() {
         super(ItemRepositoryFactory.INSTANCE);
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
