/*
 * Supplies the MetaRepository for CreateRolesActivity's storeService delegate: INSTANCE is handed
 * to LazyKt.lazy, and invoke returns MetaRepository.Companion.getInstance().
 */
package com.valritor.android.roles;

import com.valritor.android.enquiries.MetaRepository;

import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class StoreServiceInitializer extends Lambda<MetaRepository> implements Function0<MetaRepository> {
  public static final StoreServiceInitializer INSTANCE = new StoreServiceInitializer();

  @Override
  public final MetaRepository invoke() {
    return MetaRepository.Companion.getInstance();
  }

  StoreServiceInitializer() {
    super(0);
  }
}
