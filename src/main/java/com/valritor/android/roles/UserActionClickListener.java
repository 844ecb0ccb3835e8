/*
 * Click handler that RoleActionViewModel.bindAction attaches to the whole action layout; a tap
 * passes the FulfilmentMethod fixed at construction to the provider's select.
 */
package com.valritor.android.roles;

import android.view.View;

import com.valritor.android.analytics2.FulfilmentMethod;
import com.valritor.android.store.tracking.FulfilmentMethodProvider;

final class UserActionClickListener implements View.OnClickListener {
  final FulfilmentMethodProvider userActionService;
  final FulfilmentMethod userAction;

  @Override
  public final void onClick(View it) {
    userActionService.select(userAction);
  }

  UserActionClickListener(FulfilmentMethodProvider userActionService, FulfilmentMethod userAction) {
    this.userActionService = userActionService;
    this.userAction = userAction;
  }
}
