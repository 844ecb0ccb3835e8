/*
 * Typed view holder for an edit-text item rooted in a ConstraintLayout. There is no inflate
 * method, so the caller inflates or includes the layout and passes its root to bind, which finds
 * the edit text, hint and label by ID in that order and throws on the first missing one.
 */
package com.valritor.android.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valritor.android.R;

public final class EditTextItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView label;

  private EditTextItemBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editText,
      @NonNull TextView hintText, @NonNull TextView label) {
    this.rootView = rootView;
    this.editText = editText;
    this.hintText = hintText;
    this.label = label;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTextItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first so the shared throw below names the view that was not found.
    missingId: {
      id = R.id.editText;
      EditText editText = rootView.findViewById(R.id.editText);
      if (editText == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = rootView.findViewById(R.id.hintText);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = rootView.findViewById(R.id.label);
      if (label == null) {
        break missingId;
      }

      // Casting the root assumes the item layout is rooted in a ConstraintLayout; another root
      // type fails with ClassCastException.
      return new EditTextItemBinding((ConstraintLayout) rootView, editText, hintText, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
