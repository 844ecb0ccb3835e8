/*
 * Supplies the UserInfoViewModel behind RoleActionViewModel.getRoleViewModel, which saveRole
 * calls; d returns UserInfoViewModel.Companion.getInstance(), the same source
 * RoleViewModelInitializer uses.
 */
package com.valritor.android.roles;

import com.valritor.android.enquiries.user.UserInfoViewModel;

import kotlin.w.c.m;

final class ActionViewModelInitializer extends m<UserInfoViewModel> implements kotlin.w.b.a<UserInfoViewModel> {
  public static final ActionViewModelInitializer INSTANCE = new ActionViewModelInitializer();

  @Override
  public final UserInfoViewModel d() {
    return UserInfoViewModel.Companion.getInstance();
  }

  ActionViewModelInitializer() {
    super(0);
  }
}
