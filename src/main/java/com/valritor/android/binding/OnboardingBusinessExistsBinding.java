/*
 * Binds the onboarding screen that asks whether the user already has a business. The screen has a
 * title, three dividers, and yes, no and skip option rows. inflate builds the tree and calls bind,
 * which checks eight ids in order and returns a holder. The icon card is required by bind but is
 * not kept as a field, so code that needs it must look it up itself.
 */
package com.valritor.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valritor.android.R;
import com.google.android.material.card.MaterialCardView;

public final class OnboardingBusinessExistsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alreadyHaveBusinessTitle;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final LinearLayout noOption;

  @NonNull
  public final LinearLayout skipOption;

  @NonNull
  public final LinearLayout yesOption;

  private OnboardingBusinessExistsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView alreadyHaveBusinessTitle, @NonNull View divider1, @NonNull View divider2,
      @NonNull View divider3, @NonNull MaterialCardView iconCard, @NonNull LinearLayout noOption,
      @NonNull LinearLayout skipOption, @NonNull LinearLayout yesOption) {
    this.rootView = rootView;
    this.alreadyHaveBusinessTitle = alreadyHaveBusinessTitle;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.noOption = noOption;
    this.skipOption = skipOption;
    this.yesOption = yesOption;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingBusinessExistsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the caller decides whether to attach it. parent is still
    // used to build its layout params.
    View root = inflater.inflate(R.layout.onboarding_business_exists_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingBusinessExistsBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so the first missing view can be reported by name.
    int id;
    // The checks run in this order: the title, divider1 to divider3, iconCard, then the three
    // options. If both divider2 and noOption are missing, only divider2 is named, because the
    // block exits at the first null.
    missingId: {
      id = R.id.alreadyHaveBusinessTitle;
      TextView alreadyHaveBusinessTitle = rootView.findViewById(id);
      if (alreadyHaveBusinessTitle == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = rootView.findViewById(id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = rootView.findViewById(id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.iconCard;
      MaterialCardView iconCard = rootView.findViewById(id);
      if (iconCard == null) {
        break missingId;
      }

      id = R.id.noOption;
      LinearLayout noOption = rootView.findViewById(id);
      if (noOption == null) {
        break missingId;
      }

      id = R.id.skipOption;
      LinearLayout skipOption = rootView.findViewById(id);
      if (skipOption == null) {
        break missingId;
      }

      id = R.id.yesOption;
      LinearLayout yesOption = rootView.findViewById(id);
      if (yesOption == null) {
        break missingId;
      }

      // iconCard is passed to the constructor, which does not store it. The root must be a
      // ConstraintLayout for this cast to succeed.
      return new OnboardingBusinessExistsBinding((ConstraintLayout) rootView,
          alreadyHaveBusinessTitle, divider1, divider2, divider3, iconCard, noOption, skipOption,
          yesOption);
    }
    // Control reaches this point only after a required lookup returned null. The
    // NullPointerException then carries that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
