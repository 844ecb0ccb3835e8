/*
 * Holds typed references to the poster creation screen's views, including the poster image, the
 * variants list, the reset and select-variant rows and the use button. The inflate overloads
 * inflate R.layout.activity_poster_creation and pass its root to bind. bind checks thirteen child
 * ids in a fixed order and takes the root itself as the main layout. It either returns a fully
 * populated holder or throws a NullPointerException that names the first id missing in that order.
 */
package com.valritor.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valritor.android.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class PosterCreationBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final View backgroundImageHighlight;

  @NonNull
  public final MaterialButton btnUse;

  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Refers to the same object as rootView, because bind takes it from the root instead of looking
   * it up by id.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final LinearLayout posterCanvas;

  /**
   * Typed as the drawee image view from the image-loading library, so bind fails with
   * ClassCastException if the view at R.id.posterImage is a plain ImageView.
   */
  @NonNull
  public final SimpleDraweeView posterImage;

  @NonNull
  public final RecyclerView posterVariantsRecyclerView;

  @NonNull
  public final LinearLayout reset;

  @NonNull
  public final LinearLayout selectVariant;

  private PosterCreationBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull ImageView backArrow, @NonNull View backgroundImageHighlight,
      @NonNull MaterialButton btnUse, @NonNull ConstraintLayout cardLayout,
      @NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout customToolbar,
      @NonNull ConstraintLayout mainLayout, @NonNull LinearLayout posterCanvas,
      @NonNull MaterialCardView posterCard, @NonNull SimpleDraweeView posterImage,
      @NonNull RecyclerView posterVariantsRecyclerView, @NonNull LinearLayout reset,
      @NonNull LinearLayout selectVariant) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.backArrow = backArrow;
    this.backgroundImageHighlight = backgroundImageHighlight;
    this.btnUse = btnUse;
    this.cardLayout = cardLayout;
    this.constraintLayout = constraintLayout;
    this.mainLayout = mainLayout;
    this.posterCanvas = posterCanvas;
    this.posterImage = posterImage;
    this.posterVariantsRecyclerView = posterVariantsRecyclerView;
    this.reset = reset;
    this.selectVariant = selectVariant;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosterCreationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root is detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosterCreationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root itself, which bind needs; the
    // parent still supplies layout params. With attachToParent true, a null parent makes addView
    // throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_poster_creation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosterCreationBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it identifies exactly the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.arrow;
      // findViewById casts to the declared type, so a view of the wrong class under this id throws
      // ClassCastException here rather than breaking out.
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.backArrow;
      ImageView backArrow = rootView.findViewById(id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.backgroundImageHighlight;
      // Declared as a plain View, so any view type under this id is accepted.
      View backgroundImageHighlight = rootView.findViewById(id);
      if (backgroundImageHighlight == null) {
        break missingId;
      }

      id = R.id.btnUse;
      MaterialButton btnUse = rootView.findViewById(id);
      if (btnUse == null) {
        break missingId;
      }

      id = R.id.cardLayout;
      ConstraintLayout cardLayout = rootView.findViewById(id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.customToolbar;
      ConstraintLayout customToolbar = rootView.findViewById(id);
      if (customToolbar == null) {
        break missingId;
      }

      // Cast in the middle of the lookups: a root that is not a ConstraintLayout throws
      // ClassCastException only once the first seven ids have been found, and before posterCanvas
      // is checked.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.posterCanvas;
      LinearLayout posterCanvas = rootView.findViewById(id);
      if (posterCanvas == null) {
        break missingId;
      }

      id = R.id.posterCard;
      // The card and the toolbar must exist for bind to succeed, but neither is kept in a field.
      MaterialCardView posterCard = rootView.findViewById(id);
      if (posterCard == null) {
        break missingId;
      }

      id = R.id.posterImage;
      SimpleDraweeView posterImage = rootView.findViewById(id);
      if (posterImage == null) {
        break missingId;
      }

      id = R.id.posterVariantsRecyclerView;
      RecyclerView posterVariantsRecyclerView = rootView.findViewById(id);
      if (posterVariantsRecyclerView == null) {
        break missingId;
      }

      id = R.id.reset;
      LinearLayout reset = rootView.findViewById(id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.selectVariant;
      LinearLayout selectVariant = rootView.findViewById(id);
      if (selectVariant == null) {
        break missingId;
      }

      // mainLayout is passed both as the root and as the mainLayout field, so getRoot() and
      // mainLayout return the same view.
      return new PosterCreationBinding(mainLayout, arrow, backArrow,
          backgroundImageHighlight, btnUse, cardLayout, constraintLayout, customToolbar,
          mainLayout, posterCanvas, posterCard, posterImage, posterVariantsRecyclerView, reset,
          selectVariant);
    }
    // Example: if reset is the first missing view, id equals R.id.reset and the message ends with
    // a name of the form package:id/reset.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
