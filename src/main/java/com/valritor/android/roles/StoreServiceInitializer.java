/*
 * Supplies the MetaRepository for CreateRolesActivity's storeService delegate: INSTANCE is handed
 * to kotlin.h.a, and d returns MetaRepository.Companion.getInstance().
 */
package com.valritor.android.roles;

import com.valritor.android.enquiries.MetaRepository;

import kotlin.w.c.m;

final class StoreServiceInitializer extends m<MetaRepository> implements kotlin.w.b.a<MetaRepository> {
  public static final StoreServiceInitializer INSTANCE = new StoreServiceInitializer();

  @Override
  public final MetaRepository d() {
    return MetaRepository.Companion.getInstance();
  }

  StoreServiceInitializer() {
    super(0);
  }
}
