/*
 * Binds an info card view by checking that its icon and info text are present, and keeps only the
 * text view for callers.
 */
package com.valritor.android.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valritor.android.R;
import com.google.android.material.card.MaterialCardView;

public final class InfoCardBinding {
  @NonNull
  public final TextView infoText;

  private InfoCardBinding(@NonNull MaterialCardView rootView, @NonNull ImageView icon,
      @NonNull TextView infoText) {
    this.infoText = infoText;
  }

  @NonNull
  public static InfoCardBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported below.
    int id;
    // The icon is checked first, so when both views are missing the error names the icon.
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.infoText;
      TextView infoText = rootView.findViewById(id);
      if (infoText == null) {
        break missingId;
      }

      // The root is cast to MaterialCardView after both lookups pass; a root of another type fails
      // with a ClassCastException.
      return new InfoCardBinding((MaterialCardView) rootView, icon, infoText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
