/*
 * Typed view holder for the store type screen: a header, description, divider, icon card, recycler
 * view and a bottom card that is an included layout wrapped in PrimaryButtonBinding. inflate
 * builds the tree from R.layout.activity_store_type, adds it to the parent only when asked, and
 * passes the root to bind. bind resolves six child IDs in a fixed order and throws on the first
 * one missing, so no partly bound instance is returned.
 */
package com.valritor.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valritor.android.R;
import com.google.android.material.card.MaterialCardView;

public final class StoreTypeBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Binding of the included bottom layout, so its inner views are reached through this object
   * rather than from the root.
   */
  @NonNull
  public final PrimaryButtonBinding bottomCard;

  @NonNull
  public final TextView description;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView storeTypeHeader;

  @NonNull
  public final RecyclerView storeTypeRecyclerView;

  private StoreTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull PrimaryButtonBinding bottomCard, @NonNull TextView description,
      @NonNull View divider, @NonNull MaterialCardView iconCard,
      @NonNull TextView storeTypeHeader, @NonNull RecyclerView storeTypeRecyclerView) {
    this.rootView = rootView;
    this.bottomCard = bottomCard;
    this.description = description;
    this.divider = divider;
    this.storeTypeHeader = storeTypeHeader;
    this.storeTypeRecyclerView = storeTypeRecyclerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterward keeps parent's layout parameters;
    // attachToParent true needs a non-null parent since addView is called on it.
    View root = inflater.inflate(R.layout.activity_store_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottomCard;
      View bottomCard = rootView.findViewById(R.id.bottomCard);
      if (bottomCard == null) {
        break missingId;
      }
      // The included view is wrapped at once, before the remaining lookups are attempted.
      PrimaryButtonBinding binding_bottomCard = PrimaryButtonBinding.bind(bottomCard);

      id = R.id.description;
      TextView description = rootView.findViewById(R.id.description);
      if (description == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(R.id.divider);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iconCard;
      // The icon card must be a MaterialCardView; another view type under this ID fails at the
      // assignment with ClassCastException.
      MaterialCardView iconCard = rootView.findViewById(R.id.iconCard);
      if (iconCard == null) {
        break missingId;
      }

      id = R.id.storeTypeHeader;
      TextView storeTypeHeader = rootView.findViewById(R.id.storeTypeHeader);
      if (storeTypeHeader == null) {
        break missingId;
      }

      id = R.id.storeTypeRecyclerView;
      RecyclerView storeTypeRecyclerView = rootView.findViewById(R.id.storeTypeRecyclerView);
      if (storeTypeRecyclerView == null) {
        break missingId;
      }

      // Argument order follows the constructor, which takes the wrapped bottom card rather than
      // the raw view found for it.
      return new StoreTypeBinding((ConstraintLayout) rootView, binding_bottomCard, description,
          divider, iconCard, storeTypeHeader, storeTypeRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message uses the resource name of whichever id was being looked up when the break
    // happened.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
