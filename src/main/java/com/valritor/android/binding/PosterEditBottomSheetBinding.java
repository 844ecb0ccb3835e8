/*
 * View binding for the poster edit bottom sheet. inflate builds the poster_edit_bottomsheet_layout
 * layout, and bind looks up nine required views that become public fields alongside the root. The
 * views cover a text editor, fill, fit and stretch controls, a color radio group, a close icon, a
 * header, a hide control and an image cropping container.
 */
package com.valritor.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valritor.android.R;

public final class PosterEditBottomSheetBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnFillText;

  @NonNull
  public final TextView btnFitText;

  @NonNull
  public final TextView btnStretchText;

  @NonNull
  public final RadioGroup colorRadioGroup;

  @NonNull
  public final ImageView crossIcon;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView hideText;

  @NonNull
  public final LinearLayout imageCroppingLayout;

  private PosterEditBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnFillText, @NonNull TextView btnFitText, @NonNull TextView btnStretchText,
      @NonNull RadioGroup colorRadioGroup, @NonNull ImageView crossIcon, @NonNull EditText editText,
      @NonNull TextView headerText, @NonNull TextView hideText,
      @NonNull LinearLayout imageCroppingLayout) {
    this.rootView = rootView;
    this.btnFillText = btnFillText;
    this.btnFitText = btnFitText;
    this.btnStretchText = btnStretchText;
    this.colorRadioGroup = colorRadioGroup;
    this.crossIcon = crossIcon;
    this.editText = editText;
    this.headerText = headerText;
    this.hideText = hideText;
    this.imageCroppingLayout = imageCroppingLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosterEditBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosterEditBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and then added by hand, so the parent still supplies layout
    // params. Passing attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.poster_edit_bottomsheet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosterEditBottomSheetBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported below.
    int id;
    // Lookups follow a fixed order. The first missing view breaks out with id still holding its
    // id, so the error names only that view.
    missingId: {
      // Field names differ from the ids: btnFill, btnFit and btnStretch fill btnFillText,
      // btnFitText and btnStretchText.
      id = R.id.btnFill;
      TextView btnFillText = rootView.findViewById(id);
      if (btnFillText == null) {
        break missingId;
      }

      id = R.id.btnFit;
      TextView btnFitText = rootView.findViewById(id);
      if (btnFitText == null) {
        break missingId;
      }

      id = R.id.btnStretch;
      TextView btnStretchText = rootView.findViewById(id);
      if (btnStretchText == null) {
        break missingId;
      }

      id = R.id.colorRadioGroup;
      RadioGroup colorRadioGroup = rootView.findViewById(id);
      if (colorRadioGroup == null) {
        break missingId;
      }

      // The close icon is looked up by id cross.
      id = R.id.cross;
      ImageView crossIcon = rootView.findViewById(id);
      if (crossIcon == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      // The header text is found by id header.
      id = R.id.header;
      TextView headerText = rootView.findViewById(id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.hideText;
      TextView hideText = rootView.findViewById(id);
      if (hideText == null) {
        break missingId;
      }

      // The cropping container has id imageCroppingStyles and must be a LinearLayout, or the
      // assignment throws a ClassCastException.
      id = R.id.imageCroppingStyles;
      LinearLayout imageCroppingLayout = rootView.findViewById(id);
      if (imageCroppingLayout == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every lookup succeeds.
      return new PosterEditBottomSheetBinding((ConstraintLayout) rootView, btnFillText, btnFitText,
          btnStretchText, colorRadioGroup, crossIcon, editText, headerText, hideText,
          imageCroppingLayout);
    }
    // getResourceName converts the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
