/*
 * The view binding of onboarding_business_exists (the "do you already run a business?" step), as a
 * view-binding build would generate it, with the three options HasBusinessFragment wires.
 */
package com.valritor.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valritor.android.R;
import com.google.android.material.card.MaterialCardView;

public final class OnboardingBusinessExistsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView yesOption;

  @NonNull
  public final MaterialCardView noOption;

  @NonNull
  public final TextView skipOption;

  private OnboardingBusinessExistsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView yesOption, @NonNull MaterialCardView noOption,
      @NonNull TextView skipOption) {
    this.rootView = rootView;
    this.yesOption = yesOption;
    this.noOption = noOption;
    this.skipOption = skipOption;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingBusinessExistsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.onboarding_business_exists, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingBusinessExistsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.yesOption;
      MaterialCardView yesOption = rootView.findViewById(id);
      if (yesOption == null) {
        break missingId;
      }

      id = R.id.noOption;
      MaterialCardView noOption = rootView.findViewById(id);
      if (noOption == null) {
        break missingId;
      }

      id = R.id.skipOption;
      TextView skipOption = rootView.findViewById(id);
      if (skipOption == null) {
        break missingId;
      }

      return new OnboardingBusinessExistsBinding((ConstraintLayout) rootView, yesOption, noOption,
          skipOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
