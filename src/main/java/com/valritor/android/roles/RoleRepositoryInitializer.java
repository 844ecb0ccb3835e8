/*
 * Supplies the StoreRepository for CreateRolesActivity's repository delegate: INSTANCE is handed
 * to kotlin.h.a, and d returns StoreRepository.Companion.getInstance().
 */
package com.valritor.android.roles;

import com.valritor.android.enquiries.StoreRepository;

import kotlin.w.c.m;

final class RoleRepositoryInitializer extends m<StoreRepository> implements kotlin.w.b.a<StoreRepository> {
  public static final RoleRepositoryInitializer INSTANCE = new RoleRepositoryInitializer();

  @Override
  public final StoreRepository d() {
    return StoreRepository.Companion.getInstance();
  }

  RoleRepositoryInitializer() {
    super(0);
  }
}
