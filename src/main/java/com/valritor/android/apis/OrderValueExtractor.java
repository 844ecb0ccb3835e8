/*
 * Unwraps a Result of OrderList into its data when isSuccess() is true and into null otherwise;
 * OrderRepository.observe maps its stream through the single INSTANCE.
 */
package com.valritor.android.apis;

import com.valritor.android.common.Result;
import com.valritor.android.models.OrderList;

final class OrderValueExtractor<I, O> implements androidx.arch.core.util.Function<Result<OrderList>, OrderList> {
   public static final OrderValueExtractor INSTANCE = new OrderValueExtractor<>();

   OrderValueExtractor() {
   }

   @Override
   public final OrderList apply(Result<OrderList> result) {
      OrderList orders;
      if (result.isSuccess()) {
         orders = (OrderList) result.getData();
      } else {
         orders = null;
      }

      return orders;
   }
}
