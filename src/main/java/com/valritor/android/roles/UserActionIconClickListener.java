/*
 * Click handler that bindAction attaches to the image view only when the action has an image
 * resource; a tap calls select on the provider with the action captured at construction.
 */
package com.valritor.android.roles;

import android.view.View;

import com.valritor.android.analytics2.FulfilmentMethod;
import com.valritor.android.store.tracking.FulfilmentMethodProvider;

final class UserActionIconClickListener implements View.OnClickListener {
  final FulfilmentMethodProvider userActionService;
  final FulfilmentMethod userAction;

  @Override
  public final void onClick(View it) {
    userActionService.select(userAction);
  }

  UserActionIconClickListener(FulfilmentMethodProvider userActionService, FulfilmentMethod userAction) {
    this.userActionService = userActionService;
    this.userAction = userAction;
  }
}
