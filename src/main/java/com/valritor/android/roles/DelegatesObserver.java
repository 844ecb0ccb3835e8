/*
 * Refreshes a RoleAdapter whenever the observed role-update stream emits. The emitted Unit carries
 * no data, so onChanged rereads the delegates of the UserInfoRole captured at construction,
 * replaces the adapter's items with their values and redraws the whole list.
 */
package com.valritor.android.roles;

import androidx.lifecycle.Observer;

import com.valritor.android.models.user.UserInfo;

import java.util.Collection;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

final class DelegatesObserver<T> implements Observer<Unit> {
  final UserInfo.UserInfoRole role;
  final StaffRolesAdapter adapter;

  @Override
  public final void onChanged(Unit unit) {
    HashMap<String, UserInfo.PageRole> delegates = role.getDelegates();
    StaffRolesAdapter roleAdapter = this.adapter;
    Collection<UserInfo.PageRole> values = delegates.values();
    Intrinsics.checkNotNullExpressionValue(values, "delegates.values");
    roleAdapter.setRoles(CollectionsKt.toList(values));
    adapter.notifyDataSetChanged();
  }

  DelegatesObserver(UserInfo.UserInfoRole role, StaffRolesAdapter adapter) {
    this.role = role;
    this.adapter = adapter;
  }
}
