/*
 * Supplies the StoreRepository for CreateRolesActivity's repository delegate: INSTANCE is handed
 * to LazyKt.lazy, and invoke returns StoreRepository.Companion.getInstance().
 */
package com.valritor.android.roles;

import com.valritor.android.enquiries.StoreRepository;

import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RoleRepositoryInitializer extends Lambda<StoreRepository> implements Function0<StoreRepository> {
  public static final RoleRepositoryInitializer INSTANCE = new RoleRepositoryInitializer();

  @Override
  public final StoreRepository invoke() {
    return StoreRepository.Companion.getInstance();
  }

  RoleRepositoryInitializer() {
    super(0);
  }
}
