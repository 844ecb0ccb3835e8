/*
 * Gives typed access to the add_product_plus_square layout, whose root is a MaterialCardView
 * holding two ImageViews and a SimpleDraweeView. inflate creates the view tree unattached and
 * hands it to bind. bind finds defaultImage, image and plusImg in that order and builds the holder
 * only when all three exist, otherwise throwing with the first missing id.
 */
package com.valritor.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valritor.android.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;

public final class PlusSquareBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView defaultImage;

  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final ImageView plusImg;

  private PlusSquareBinding(@NonNull MaterialCardView rootView, @NonNull ImageView defaultImage,
      @NonNull SimpleDraweeView image, @NonNull ImageView plusImg) {
    this.rootView = rootView;
    this.defaultImage = defaultImage;
    this.image = image;
    this.plusImg = plusImg;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PlusSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout's own root rather than the
    // parent. Attaching is then done with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.add_product_plus_square, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlusSquareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.defaultImage;
      // Each cast assumes the found view has that type. A mismatch throws a ClassCastException
      // rather than the missing-view exception.
      ImageView defaultImage = (ImageView) rootView.findViewById(id);
      if (defaultImage == null) {
        break missingId;
      }

      id = R.id.image;
      SimpleDraweeView image = (SimpleDraweeView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.plusImg;
      ImageView plusImg = (ImageView) rootView.findViewById(id);
      if (plusImg == null) {
        break missingId;
      }

      return new PlusSquareBinding((MaterialCardView) rootView, defaultImage, image, plusImg);
    }
    // getResourceName turns the last id tried into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
