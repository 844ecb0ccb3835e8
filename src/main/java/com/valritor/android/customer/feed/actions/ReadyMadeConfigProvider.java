/*
 * Zero-argument function returning the shared FeedStore instance; ProductAddViewModel wraps it in
 * a lazy readyMadeConfig field, fetching the instance only when that field is first read.
 */
package com.valritor.android.customer.feed.actions;

import com.valritor.android.customer.feed.adapters.store.FeedStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ReadyMadeConfigProvider extends Lambda<FeedStore> implements Function0<FeedStore> {
   public static final ReadyMadeConfigProvider INSTANCE = new ReadyMadeConfigProvider();

   ReadyMadeConfigProvider() {
      super(0);
   }

   @Override
   public final FeedStore invoke() {
      return FeedStore.Companion.getInstance();
   }
}
