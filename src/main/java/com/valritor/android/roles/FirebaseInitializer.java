/*
 * Supplies the ConfigStore behind RoleActionViewModel.getFirebaseService; d returns
 * ConfigStore.Companion.getInstance(), whose restricted-features list bindAction checks.
 */
package com.valritor.android.roles;

import com.valritor.android.common.firebase.ConfigStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class FirebaseInitializer extends Lambda<ConfigStore> implements Function0<ConfigStore> {
  public static final FirebaseInitializer INSTANCE = new FirebaseInitializer();

  @Override
  public final ConfigStore invoke() {
    return ConfigStore.Companion.getInstance();
  }

  FirebaseInitializer() {
    super(0);
  }
}
