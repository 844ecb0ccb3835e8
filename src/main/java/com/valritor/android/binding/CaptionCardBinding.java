/*
 * Looks up the two text views of a caption card inside an already inflated view and keeps them as
 * public fields. bind either finds both or throws an exception that names the first missing id, so
 * it never returns a partly filled binding.
 */
package com.valritor.android.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valritor.android.R;

public final class CaptionCardBinding {
  @NonNull
  public final TextView caption;

  @NonNull
  public final TextView captionButton;

  private CaptionCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView caption,
      @NonNull TextView captionButton) {
    this.caption = caption;
    this.captionButton = captionButton;
  }

  @NonNull
  public static CaptionCardBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labeled block skips the return and leaves id holding the id whose lookup
    // came back null, so the message below names that view. The root must also be a
    // ConstraintLayout, or the cast in the return throws ClassCastException.
    missingId: {
      id = R.id.caption;
      TextView caption = (TextView) rootView.findViewById(id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.caption_btn;
      TextView captionButton = (TextView) rootView.findViewById(id);
      if (captionButton == null) {
        break missingId;
      }

      return new CaptionCardBinding((ConstraintLayout) rootView, caption, captionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
