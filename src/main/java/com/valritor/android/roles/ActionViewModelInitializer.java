/*
 * Supplies the UserInfoViewModel behind RoleActionViewModel.getRoleViewModel, which saveRole
 * calls; d returns UserInfoViewModel.Companion.getInstance(), the same source
 * RoleViewModelInitializer uses.
 */
package com.valritor.android.roles;

import com.valritor.android.enquiries.user.UserInfoViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ActionViewModelInitializer extends Lambda<UserInfoViewModel> implements Function0<UserInfoViewModel> {
  public static final ActionViewModelInitializer INSTANCE = new ActionViewModelInitializer();

  @Override
  public final UserInfoViewModel invoke() {
    return UserInfoViewModel.Companion.getInstance();
  }

  ActionViewModelInitializer() {
    super(0);
  }
}
