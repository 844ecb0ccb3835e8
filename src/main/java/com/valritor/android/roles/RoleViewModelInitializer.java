/*
 * Supplies the UserInfoViewModel behind CreateRolesActivity's roleViewModelLazy delegate, read by
 * getViewModel; d returns UserInfoViewModel.Companion.getInstance() rather than a
 * ViewModelProvider-scoped instance.
 */
package com.valritor.android.roles;

import com.valritor.android.enquiries.user.UserInfoViewModel;

import kotlin.w.c.m;

final class RoleViewModelInitializer extends m<UserInfoViewModel> implements kotlin.w.b.a<UserInfoViewModel> {
  public static final RoleViewModelInitializer INSTANCE = new RoleViewModelInitializer();

  @Override
  public final UserInfoViewModel d() {
    return UserInfoViewModel.Companion.getInstance();
  }

  RoleViewModelInitializer() {
    super(0);
  }
}
