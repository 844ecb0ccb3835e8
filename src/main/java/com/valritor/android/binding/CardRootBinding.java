/*
 * Wraps an already inflated root view, cast to MaterialCardView, without looking up any children.
 */
package com.valritor.android.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;

/**
 * Binding for a layout whose only view is a MaterialCardView root.
 */
public final class CardRootBinding {
  @NonNull
  private final MaterialCardView rootView;

  private CardRootBinding(@NonNull MaterialCardView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardRootBinding bind(@NonNull View rootView) {
    // With this check, a null root fails with a message naming the argument; without it, casting
    // null would succeed and yield a binding with a null root. A root of another type fails the
    // cast with a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CardRootBinding((MaterialCardView) rootView);
  }
}
