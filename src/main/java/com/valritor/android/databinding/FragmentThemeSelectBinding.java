/*
 * The view binding of fragment_theme_select (the theme-selection onboarding step), as a
 * view-binding build would generate it; ThemeSelectFragment uses only its root.
 */
package com.valritor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valritor.android.R;

public final class FragmentThemeSelectBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentThemeSelectBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThemeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_theme_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentThemeSelectBinding((ConstraintLayout) root);
  }
}
