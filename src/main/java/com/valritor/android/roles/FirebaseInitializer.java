/*
 * Supplies the ConfigStore behind RoleActionViewModel.getFirebaseService; d returns
 * ConfigStore.Companion.getInstance(), whose restricted-features list bindAction checks.
 */
package com.valritor.android.roles;

import com.valritor.android.common.firebase.ConfigStore;

import kotlin.w.c.m;

final class FirebaseInitializer extends m<ConfigStore> implements kotlin.w.b.a<ConfigStore> {
  public static final FirebaseInitializer INSTANCE = new FirebaseInitializer();

  @Override
  public final ConfigStore d() {
    return ConfigStore.Companion.getInstance();
  }

  FirebaseInitializer() {
    super(0);
  }
}
