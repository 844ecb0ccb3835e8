/*
 * Wraps a layout root that is a ConstraintLayout and exposes no child views. bind casts the given
 * view, so a root of another type fails with ClassCastException.
 */
package com.valritor.android.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class IconTextBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private IconTextBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconTextBinding bind(@NonNull View rootView) {
    return new IconTextBinding((ConstraintLayout) rootView);
  }
}
