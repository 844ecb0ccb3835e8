/*
 * Binds a row made of an included primary button block, a cancel button, a card view and a
 * separator, all required inside a ConstraintLayout root. The included block is bound through
 * PrimaryButtonBinding.bind, so its own four inner views must exist too. getRoot returns the root
 * that bind was given.
 */
package com.valritor.android.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valritor.android.R;

public final class EditStaffButtonsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PrimaryButtonBinding buttonCard;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final View separator;

  private EditStaffButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull PrimaryButtonBinding buttonCard, @NonNull AppCompatButton cancelButton,
      @NonNull CardView editStaffButtonLayout, @NonNull View seperator) {
    this.rootView = rootView;
    this.buttonCard = buttonCard;
    this.cancelButton = cancelButton;
    this.separator = seperator;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditStaffButtonsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonCard;
      View buttonCard = rootView.findViewById(id);
      if (buttonCard == null) {
        break missingId;
      }
      // PrimaryButtonBinding.bind needs this included view to be a ConstraintLayout holding its
      // own four ids. A failure there reports the inner id, not buttonCard.
      PrimaryButtonBinding binding_buttonCard = PrimaryButtonBinding.bind(buttonCard);

      id = R.id.cancelButton;
      // The generic findViewById infers AppCompatButton here, so a different view class fails with
      // ClassCastException at this assignment.
      AppCompatButton cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.editStaffButtonLayout;
      CardView editStaffButtonLayout = rootView.findViewById(id);
      if (editStaffButtonLayout == null) {
        break missingId;
      }

      // The resource id is spelled seperator, while the public field is separator.
      id = R.id.seperator;
      View seperator = rootView.findViewById(id);
      if (seperator == null) {
        break missingId;
      }

      // The root cast comes last, after all four lookups have succeeded.
      return new EditStaffButtonsBinding((ConstraintLayout) rootView, binding_buttonCard,
          cancelButton, editStaffButtonLayout, seperator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
