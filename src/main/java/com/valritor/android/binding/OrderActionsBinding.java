/*
 * Holds only the ConstraintLayout root of its layout, with no child views. bind casts the view it
 * gets, so a root of any other type throws ClassCastException.
 */
package com.valritor.android.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class OrderActionsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private OrderActionsBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderActionsBinding bind(@NonNull View rootView) {
    return new OrderActionsBinding((ConstraintLayout) rootView);
  }
}
