/*
 * Wraps the banner list item layout. inflate builds the view tree, and bind looks up each required
 * child by id. bind returns a holder of typed view references, or throws when a child is absent.
 * The image card must be present for bind to succeed, but only description, image and title are
 * kept as fields.
 */
package com.valritor.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valritor.android.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;

public final class BannerListItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final TextView title;

  private BannerListItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView description,
      @NonNull SimpleDraweeView image, @NonNull MaterialCardView imageCard, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.image = image;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still uses parent to build the layout params. The view is
    // added to parent only when attachToParent is set.
    View root = inflater.inflate(R.layout.banner_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerListItemBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so the first missing view can be reported by name.
    int id;
    // Suppose the layout lacks the image view. Then description is found, id becomes R.id.image,
    // the null check breaks out, and the message ends with that view's resource name, such as
    // package:id/image.
    missingId: {
      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image;
      SimpleDraweeView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageCard;
      MaterialCardView imageCard = rootView.findViewById(id);
      if (imageCard == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException instead of the
      // missing-view error.
      return new BannerListItemBinding((ConstraintLayout) rootView, description, image, imageCard,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
