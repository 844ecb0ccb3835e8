/*
 * Supplies the UserInfoViewModel behind CreateRolesActivity's roleViewModelLazy delegate, read by
 * getViewModel; d returns UserInfoViewModel.Companion.getInstance() rather than a
 * ViewModelProvider-scoped instance.
 */
package com.valritor.android.roles;

import com.valritor.android.enquiries.user.UserInfoViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RoleViewModelInitializer extends Lambda<UserInfoViewModel> implements Function0<UserInfoViewModel> {
  public static final RoleViewModelInitializer INSTANCE = new RoleViewModelInitializer();

  @Override
  public final UserInfoViewModel invoke() {
    return UserInfoViewModel.Companion.getInstance();
  }

  RoleViewModelInitializer() {
    super(0);
  }
}
