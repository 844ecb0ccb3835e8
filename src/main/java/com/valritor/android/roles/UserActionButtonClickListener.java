/*
 * Click handler that bindAction attaches to the floating button whenever the action has no image
 * resource, even when an icon or logo shows instead; a tap calls select with the captured action.
 */
package com.valritor.android.roles;

import android.view.View;

import com.valritor.android.analytics2.FulfilmentMethod;
import com.valritor.android.store.tracking.FulfilmentMethodProvider;

final class UserActionButtonClickListener implements View.OnClickListener {
  final FulfilmentMethodProvider userActionService;
  final FulfilmentMethod userAction;

  @Override
  public final void onClick(View it) {
    userActionService.select(userAction);
  }

  UserActionButtonClickListener(FulfilmentMethodProvider userActionService, FulfilmentMethod userAction) {
    this.userActionService = userActionService;
    this.userAction = userAction;
  }
}
