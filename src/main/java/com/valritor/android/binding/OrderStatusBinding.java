/*
 * Binds a layout by its root alone, kept as a ConstraintLayout. No children are looked up, and
 * bind throws ClassCastException if the root is another view type.
 */
package com.valritor.android.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class OrderStatusBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private OrderStatusBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderStatusBinding bind(@NonNull View rootView) {
    return new OrderStatusBinding((ConstraintLayout) rootView);
  }
}
