/*
 * Zero-argument function that builds a new ComponentMapper on each call; StoreFeedRepository wraps
 * it in LazyKt.lazy, so each repository gets one mapper, created at the first getFeedMapper.
 */
package com.valritor.android.customer.feed.actions;

import com.valritor.android.customer.feed.adapters.ComponentMapper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class FeedMapperProvider extends Lambda<ComponentMapper> implements Function0<ComponentMapper> {
   public static final FeedMapperProvider INSTANCE = new FeedMapperProvider();

   FeedMapperProvider() {
      super(0);
   }

   @Override
   public final ComponentMapper invoke() {
      return new ComponentMapper();
   }
}
