/*
 * Binds the first-product onboarding layout. It has an add-product row, a do-later row, a title, a
 * description and two dividers. inflate creates the tree from its layout resource and hands the
 * root to bind. bind requires seven child ids in order and throws, naming the first absent one.
 * The icon card is checked for but not kept.
 */
package com.valritor.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valritor.android.R;
import com.google.android.material.card.MaterialCardView;

public final class OnboardingFirstProductBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout addProductLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final View divider2;

  @NonNull
  public final LinearLayout doLaterLayout;

  @NonNull
  public final TextView firstProductDescription;

  @NonNull
  public final TextView firstProductTitle;

  private OnboardingFirstProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout addProductLayout, @NonNull View divider, @NonNull View divider2,
      @NonNull LinearLayout doLaterLayout, @NonNull TextView firstProductDescription,
      @NonNull TextView firstProductTitle, @NonNull MaterialCardView iconCard) {
    this.rootView = rootView;
    this.addProductLayout = addProductLayout;
    this.divider = divider;
    this.divider2 = divider2;
    this.doLaterLayout = doLaterLayout;
    this.firstProductDescription = firstProductDescription;
    this.firstProductTitle = firstProductTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null here. In that case attachToParent must be false, because addView below
   * would otherwise be called on null.
   */
  @NonNull
  public static OnboardingFirstProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the root gets layout params from parent without being added to it.
    // With a null parent, no params are generated from it.
    View root = inflater.inflate(R.layout.onboarding_first_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingFirstProductBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so the first missing view can be reported by name.
    int id;
    // The order is addProductLayout, divider, divider2, doLaterLayout, description, title, then
    // iconCard. Only the first of these whose findViewById returns null is reported.
    missingId: {
      id = R.id.addProductLayout;
      LinearLayout addProductLayout = rootView.findViewById(id);
      if (addProductLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.doLaterLayout;
      LinearLayout doLaterLayout = rootView.findViewById(id);
      if (doLaterLayout == null) {
        break missingId;
      }

      id = R.id.firstProductDescription;
      TextView firstProductDescription = rootView.findViewById(id);
      if (firstProductDescription == null) {
        break missingId;
      }

      id = R.id.firstProductTitle;
      TextView firstProductTitle = rootView.findViewById(id);
      if (firstProductTitle == null) {
        break missingId;
      }

      id = R.id.iconCard;
      MaterialCardView iconCard = rootView.findViewById(id);
      if (iconCard == null) {
        break missingId;
      }

      // All seven views were found. The constructor keeps six of them as fields along with the
      // root, and the root must be a ConstraintLayout for this cast.
      return new OnboardingFirstProductBinding((ConstraintLayout) rootView, addProductLayout,
          divider, divider2, doLaterLayout, firstProductDescription, firstProductTitle, iconCard);
    }
    // For example, a layout without doLaterLayout gets here with id equal to R.id.doLaterLayout,
    // and that view's resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
