/*
 * Reads order lists from a path through the shared RepositoryProvider, once through fetch or as a
 * LiveData stream through observe, with both turning snapshots into an OrderList via parseOrders.
 * Each child is converted, given its key as id and initialised, and failures are logged and
 * dropped. clear, save and updateField return Result.Builder.empty() without writing, so this
 * repository only reads.
 */
package com.valritor.android.apis;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.valritor.android.common.Analytics;
import com.valritor.android.common.Result;
import com.valritor.android.common.SingletonHolder;
import com.valritor.android.common.firebase.DataStore;
import com.valritor.android.common.firebase.RealtimeDatabase;
import com.valritor.android.common.firebase.RepositoryProvider;
import com.valritor.android.models.Order;
import com.valritor.android.models.OrderList;
import com.google.firebase.database.DataSnapshot;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OrderRepository implements DataStore<OrderList> {
   public static final Companion Companion = new Companion(null);

   @Override
   public Object clear(String path, kotlin.coroutines.Continuation<? super Result<kotlin.Unit>> continuation) {
      return Result.Builder.empty();
   }

   @Override
   public Object fetch(String path, kotlin.coroutines.Continuation<? super Result<OrderList>> continuation) {
      // Mapper handed to the provider's fetch: yields the parsed OrderList, or null when parsing
      // does not report success.
      final class OrdersFetchMapper extends Lambda<OrderList>
            implements Function1<DataSnapshot, OrderList> {
         OrdersFetchMapper() {
            super(1);
         }

         @Override
         public final OrderList invoke(DataSnapshot snapshot) {
            OrderList orders;
            if (OrderRepository.this.parseOrders(snapshot).isSuccess()) {
               orders = (OrderList) OrderRepository.this.parseOrders(snapshot).getData();
            } else {
               orders = null;
            }

            return orders;
         }
      }
      return RepositoryProvider.get().fetch(path, null, new OrdersFetchMapper(), continuation);
   }

   @Override
   public LiveData<OrderList> observe(String path) {
      Intrinsics.checkNotNullParameter(path, "path");
      // Mapper handed to the provider's observe; unlike the fetch mapper it takes getData()
      // without checking isSuccess().
      final class OrdersStreamMapper extends Lambda<OrderList>
            implements Function1<DataSnapshot, OrderList> {
         OrdersStreamMapper() {
            super(1);
         }

         @Override
         public final OrderList invoke(DataSnapshot snapshot) {
            Intrinsics.checkNotNullParameter(snapshot, "it");
            return (OrderList) OrderRepository.this.parseOrders(snapshot).getData();
         }
      }
      // Transformations.map applies OrderValueExtractor to each value of the provider's stream,
      // turning a successful Result into its OrderList and anything else into null.
      LiveData data = Transformations.map(RepositoryProvider.get().observe(path, null, new OrdersStreamMapper()), OrderValueExtractor.INSTANCE);
      Intrinsics.checkNotNullExpressionValue(data, "Transformations.map(streamData, function)");
      return data;
   }

   /**
    * Always returns success; conversion problems show up as missing orders. Example: children a,
    * b, c where b cannot become an Order give an OrderList of a's and c's orders, and a snapshot
    * with no children gives an empty OrderList.
    */
   public Result<OrderList> parseOrders(DataSnapshot snapShot) {
      Intrinsics.checkNotNullParameter(snapShot, "snapShot");
      Iterable<DataSnapshot> children = snapShot.getChildren();
      Collection orders = new ArrayList(CollectionsKt.collectionSizeOrDefault(children, 10));
      for (DataSnapshot child : children) {
         Order order;
         try {
            Object value = child.getValue(Order.class);
            // A child whose value is null fails here and goes to the catch, so it is dropped like
            // a malformed one; the same holds for a null key.
            Intrinsics.checkNotNull(value);
            order = (Order) value;
            String key = child.getKey();
            Intrinsics.checkNotNull(key);
            // The child key becomes the order id before init receives the path from
            // com.valritor.android.repo.OrderRepository.getOrderPath().
            order.setId(key);
            order.init(com.valritor.android.repo.OrderRepository.getOrderPath());
         } catch (Exception exception) {
            // Orders that fail to convert are logged and left out of the result
            Analytics analytics = Analytics.Logger;
            // A null message is logged as the empty string under the event name
            // orders_api_convert.
            String message = exception.getMessage();
            if (message == null) {
               message = "";
            }

            analytics.logEvent("orders_api_convert", message);
            order = null;
         }

         orders.add(order);
      }

      // Failed children were added as null; filterNotNull removes them and keeps the rest in
      // order.
      List list = CollectionsKt.filterNotNull(orders);
      return Result.Builder.success(new OrderList(list));
   }

   @Override
   public Object save(String path, OrderList dataModel, kotlin.coroutines.Continuation<? super Result<kotlin.Unit>> continuation) {
      return Result.Builder.empty();
   }

   @Override
   public Object updateField(String path, String field, Object value, kotlin.coroutines.Continuation<? super Result<kotlin.Unit>> continuation) {
      return Result.Builder.empty();
   }

   /**
    * Shared-instance holder built from OrderRepositoryFactory.
    */
   public static final class Companion extends SingletonHolder<OrderRepository> {
      private Companion() {
         super(OrderRepositoryFactory.INSTANCE);
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
