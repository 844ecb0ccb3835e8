/*
 * View binding for a category list item. inflate builds the category_item layout, and bind checks
 * that the icon, its card and the title are present before building the binding. Only the root
 * card and the title are kept for callers.
 */
package com.valritor.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.valritor.android.R;
import com.google.android.material.card.MaterialCardView;

public final class CategoryItemBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView titleText;

  private CategoryItemBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView categoryItemRoot, @NonNull ImageView icon,
      @NonNull CardView iconCard, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added by hand, so the parent supplies layout params.
    // Passing attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryItemBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root of another type fails with a ClassCastException
    // before the missing-view check.
    MaterialCardView categoryItemRoot = (MaterialCardView) rootView;

    // id holds the view being looked up, so a missing one can be reported below.
    int id;
    // Views are checked in order; the first absent one leaves its id in id and skips to the error
    // below.
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iconCard;
      CardView iconCard = rootView.findViewById(id);
      if (iconCard == null) {
        break missingId;
      }

      // The title text view is found by id title.
      id = R.id.title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new CategoryItemBinding((MaterialCardView) rootView, categoryItemRoot, icon, iconCard,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the first missing view by its resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
