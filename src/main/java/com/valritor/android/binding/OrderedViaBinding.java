/*
 * Binds the ordered-via card by ID. bind checks the image, treats the root as the card, then
 * checks the text, and throws with the missing view's resource name if either lookup fails. Only
 * orderedViaText is kept as a field.
 */
package com.valritor.android.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.valritor.android.R;

public final class OrderedViaBinding {
  @NonNull
  public final TextView orderedViaText;

  private OrderedViaBinding(@NonNull CardView rootView, @NonNull ImageView image,
      @NonNull CardView cardView, @NonNull TextView orderedViaText) {
    this.orderedViaText = orderedViaText;
  }

  @NonNull
  public static OrderedViaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = rootView.findViewById(R.id.image);
      if (image == null) {
        break missingId;
      }

      // This cast runs while id still holds R.id.image, so a root that is not a CardView fails
      // with ClassCastException, not the missing-view message.
      CardView cardView = (CardView) rootView;

      id = R.id.orderedViaText;
      TextView orderedViaText = rootView.findViewById(R.id.orderedViaText);
      if (orderedViaText == null) {
        break missingId;
      }

      return new OrderedViaBinding((CardView) rootView, image, cardView, orderedViaText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
