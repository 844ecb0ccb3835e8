/*
 * Binds a button block that holds an error text, a progress bar, a loading button and a main
 * button, all required inside a ConstraintLayout root. bind checks the four ids in order and
 * throws for the first one missing. The binding exposes errorText and primaryButton as fields and
 * the root through getRoot.
 */
package com.valritor.android.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valritor.android.R;

public final class PrimaryButtonBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final AppCompatButton primaryButton;

  private PrimaryButtonBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull TextView errorText, @NonNull ProgressBar inProgressAnimation,
      @NonNull AppCompatButton loadingButton, @NonNull AppCompatButton primaryButton) {
    this.rootView = rootView;
    this.errorText = errorText;
    this.primaryButton = primaryButton;
  }

  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrimaryButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.errorText;
      TextView errorText = (TextView) rootView.findViewById(id);
      if (errorText == null) {
        break missingId;
      }

      // A view of the wrong class under any of these ids fails with ClassCastException at its
      // cast, not with the missing-view message.
      id = R.id.inProgressAnimation;
      ProgressBar inProgressAnimation = (ProgressBar) rootView.findViewById(id);
      if (inProgressAnimation == null) {
        break missingId;
      }

      id = R.id.loadingButton;
      AppCompatButton loadingButton = (AppCompatButton) rootView.findViewById(id);
      if (loadingButton == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      AppCompatButton primaryButton = (AppCompatButton) rootView.findViewById(id);
      if (primaryButton == null) {
        break missingId;
      }

      // The root cast runs only after all four lookups succeed, so when the root has the wrong
      // type and a child is also missing, the missing id is reported first.
      return new PrimaryButtonBinding((ConstraintLayout) rootView, errorText, inProgressAnimation,
          loadingButton, primaryButton);
    }
    // For example, without loadingButton the two earlier lookups pass and the message ends in
    // "id/loadingButton".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
