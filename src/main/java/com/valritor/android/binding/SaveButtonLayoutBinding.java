/*
 * The view binding of save_button_layout (a full-width save button), as a view-binding build would
 * generate it; included as saveButtonLayout in payment_options.
 */
package com.valritor.android.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.valritor.android.R;

public final class SaveButtonLayoutBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button button;

  private SaveButtonLayoutBinding(@NonNull FrameLayout rootView, @NonNull Button button) {
    this.rootView = rootView;
    this.button = button;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaveButtonLayoutBinding bind(@NonNull View rootView) {
    Button button = (Button) rootView.findViewById(R.id.button);
    if (button == null) {
      String missingId = rootView.getResources().getResourceName(R.id.button);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new SaveButtonLayoutBinding((FrameLayout) rootView, button);
  }
}
