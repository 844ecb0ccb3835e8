/*
 * Turns a PageRole into a one-line readable summary by switching on its role type; only
 * STORE_WRITE mentions how many catalogs the role covers.
 */
package com.valritor.android.roles;

import com.valritor.android.models.user.ROLE_TYPE;
import com.valritor.android.models.user.UserInfo;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class RoleDescriptions {
  public static final String describeRole(UserInfo.PageRole pageRole) {
    Intrinsics.checkNotNullParameter(pageRole, "pageRole");
    // An empty allowed-catalog list reads as "all", so three catalogs give "Can edit and view 3
    // collections" and none gives "all collections"; the count is built for every type.
    String collections = pageRole.getAllowedCatalogs().isEmpty() ? "all" : String.valueOf(pageRole.getAllowedCatalogs().size());
    switch (pageRole.getRoleType()) {
      case STORE_ADMIN:
        return "Full Access to catalogs, orders and enquiries";
      case STORE_WRITE:
        return "Can edit and view " + collections + " collections";
      case ORDER_WRITE:
        return "Can manage orders and enquiries";
      case ORDER_READ:
        return "Can view orders and enquiries";
      case STORE_READ:
        return "Can view collections";
    }

    // Reached for any role type with no case above; a null role type fails at the switch before
    // this.
    throw new NoWhenBranchMatchedException();
  }
}
