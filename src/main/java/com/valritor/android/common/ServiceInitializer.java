/*
 * Supplies the ChannelDataStore singleton to App's lazy service field; its invoke runs only when
 * that lazy value is first read.
 */
package com.valritor.android.common;

import com.valritor.android.ChannelDataStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ServiceInitializer extends Lambda<ChannelDataStore> implements Function0<ChannelDataStore> {
   public static final ServiceInitializer instance = new ServiceInitializer();

   @Override
   public final ChannelDataStore invoke() {
      return ChannelDataStore.Companion.getInstance();
   }

   ServiceInitializer() {
      super(0);
   }
}
