/*
 * Typed view holder for a settings row rooted in a ConstraintLayout, created only through bind on
 * a view the caller has already inflated. bind checks six child IDs in order, divider,
 * description, header, logo, navigation icon and navigation text, and throws on the first one not
 * found, naming it by resource name. The divider and three text views are exposed as public
 * fields, and the root through getRoot.
 */
package com.valritor.android.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valritor.android.R;

public final class SettingsItemBinding2 {
  private final ConstraintLayout rootView;

  /**
   * Typed as View, so any view class can serve as the divider.
   */
  public final View divider;

  public final TextView settingsDescription;

  public final TextView settingsHeader;

  public final TextView settingsNavigationText;

  private SettingsItemBinding2(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull TextView settingsDescription, @NonNull TextView settingsHeader,
      @NonNull ImageView settingsLogo, @NonNull ImageView settingsNavigation,
      @NonNull TextView settingsNavigationText) {
    this.rootView = rootView;
    this.divider = divider;
    this.settingsDescription = settingsDescription;
    this.settingsHeader = settingsHeader;
    this.settingsNavigationText = settingsNavigationText;
  }

  @NonNull
  public static SettingsItemBinding2 bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup; a break jumps past the return to the shared throw, which
    // reads it.
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(R.id.divider);
      if (divider == null) {
        break missingId;
      }

      id = R.id.settingsDescription;
      TextView settingsDescription = rootView.findViewById(R.id.settingsDescription);
      if (settingsDescription == null) {
        break missingId;
      }

      id = R.id.settingsHeader;
      TextView settingsHeader = rootView.findViewById(R.id.settingsHeader);
      if (settingsHeader == null) {
        break missingId;
      }

      id = R.id.settingsLogo;
      // The logo and navigation icon must be ImageView instances; another view type under these
      // IDs fails at the assignment with ClassCastException.
      ImageView settingsLogo = rootView.findViewById(R.id.settingsLogo);
      if (settingsLogo == null) {
        break missingId;
      }

      id = R.id.settingsNavigation;
      ImageView settingsNavigation = rootView.findViewById(R.id.settingsNavigation);
      if (settingsNavigation == null) {
        break missingId;
      }

      id = R.id.settingsNavigationText;
      TextView settingsNavigationText = rootView.findViewById(R.id.settingsNavigationText);
      if (settingsNavigationText == null) {
        break missingId;
      }

      // The root cast requires the row layout to be rooted in a ConstraintLayout.
      return new SettingsItemBinding2((ConstraintLayout) rootView, divider, settingsDescription,
          settingsHeader, settingsLogo, settingsNavigation, settingsNavigationText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full package:id/name form of the missing ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
