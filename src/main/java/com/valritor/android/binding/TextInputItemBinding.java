/*
 * Typed view holder for a text input row: a description, an AppCompatEditText, a hint and a label.
 * There is no inflate method, so callers pass an already inflated root to bind, which looks up the
 * four child IDs in order and throws on the first one missing. The constructor keeps only the four
 * child views, so callers that need the row itself hold their own reference to it.
 */
package com.valritor.android.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valritor.android.R;

public final class TextInputItemBinding {
  @NonNull
  public final TextView descriptionText;

  /**
   * The view with ID editText must be an AppCompatEditText or a subclass of it.
   */
  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView label;

  private TextInputItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descriptionText, @NonNull AppCompatEditText editText,
      @NonNull TextView hintText, @NonNull TextView label) {
    this.descriptionText = descriptionText;
    this.editText = editText;
    this.hintText = hintText;
    this.label = label;
  }

  @NonNull
  public static TextInputItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.descriptionText;
      TextView descriptionText = rootView.findViewById(R.id.descriptionText);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.editText;
      // If the view with this ID is not an AppCompatEditText, the assignment throws
      // ClassCastException instead of reaching the null check.
      AppCompatEditText editText = rootView.findViewById(R.id.editText);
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

      // The root cast still runs even though the root is not stored, so a root other than
      // ConstraintLayout fails here.
      return new TextInputItemBinding((ConstraintLayout) rootView, descriptionText, editText,
          hintText, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the missing view by the resource name of the last assigned id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
