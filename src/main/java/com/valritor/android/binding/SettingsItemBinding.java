/*
 * Holds typed references to one settings row: a divider plus header, description and navigation
 * text views, with the row's ConstraintLayout as root. bind is the only factory, so the caller
 * inflates the row and passes its root. bind requires seven child ids in a fixed order, including
 * a checkbox, a logo and a navigation icon, and throws a NullPointerException naming the first one
 * that is missing.
 */
package com.valritor.android.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valritor.android.R;

public final class SettingsItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  /**
   * Comes from R.id.settingsDescription; header comes from R.id.settingsHeader.
   */
  @NonNull
  public final TextView description;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView navigationText;

  private SettingsItemBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull CheckBox settingsCheckBox, @NonNull TextView description, @NonNull TextView header,
      @NonNull ImageView logo, @NonNull ImageView navigation, @NonNull TextView navigationText) {
    // Only four views are stored; the checkbox, logo and navigation icon are received but not
    // kept.
    this.rootView = rootView;
    this.divider = divider;
    this.description = description;
    this.header = header;
    this.navigationText = navigationText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsItemBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that the failure path reports the id that was not found.
    int id;
    missingId: {
      id = R.id.divider;
      // Accepts any view class under R.id.divider; the other lookups cast to their declared type
      // and throw ClassCastException on a mismatch.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.settingsCheckBox;
      // The checkbox, logo and navigation icon must all exist for bind to succeed, even though no
      // field keeps them.
      CheckBox settingsCheckBox = rootView.findViewById(id);
      if (settingsCheckBox == null) {
        break missingId;
      }

      id = R.id.settingsDescription;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.settingsHeader;
      TextView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.settingsLogo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.settingsNavigation;
      ImageView navigation = rootView.findViewById(id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.settingsNavigationText;
      TextView navigationText = rootView.findViewById(id);
      if (navigationText == null) {
        break missingId;
      }

      // The root is cast after every lookup succeeded; a root that is not a ConstraintLayout
      // throws ClassCastException.
      return new SettingsItemBinding((ConstraintLayout) rootView, divider, settingsCheckBox,
          description, header, logo, navigation, navigationText);
    }
    // Example: if settingsLogo is the first missing view, the message ends with a name of the form
    // package:id/settingsLogo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
