/*
 * View binding for a custom-field picker layout, built only from an already inflated view through
 * bind. bind looks up a close icon, a divider, a header text, an option container and five
 * included option rows. Each row is wrapped in a SettingsItemBinding2 as soon as it is found.
 * Callers get the root, the icon, the divider, the header and the five row bindings.
 */
package com.valritor.android.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valritor.android.R;

public final class CustomFieldBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView crossIcon;

  /**
   * Each option row is an included layout held as its own binding, so its inner views are reached
   * through that binding.
   */
  @NonNull
  public final SettingsItemBinding2 dateTimeField;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView headerAddText;

  @NonNull
  public final SettingsItemBinding2 linkField;

  @NonNull
  public final SettingsItemBinding2 numericField;

  @NonNull
  public final SettingsItemBinding2 textField;

  @NonNull
  public final SettingsItemBinding2 yesNoOption;

  private CustomFieldBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView crossIcon,
      @NonNull SettingsItemBinding2 dateTimeField, @NonNull View dividerView,
      @NonNull TextView headerAddText, @NonNull LinearLayout optionLayout,
      @NonNull SettingsItemBinding2 linkField, @NonNull SettingsItemBinding2 numericField,
      @NonNull SettingsItemBinding2 textField, @NonNull SettingsItemBinding2 yesNoOption) {
    this.rootView = rootView;
    this.crossIcon = crossIcon;
    this.dateTimeField = dateTimeField;
    this.dividerView = dividerView;
    this.headerAddText = headerAddText;
    this.linkField = linkField;
    this.numericField = numericField;
    this.textField = textField;
    this.yesNoOption = yesNoOption;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFieldBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported below.
    int id;
    // Lookups run in a fixed order. The first missing view ends the block with id still holding
    // its id, and the exception reports only that view.
    missingId: {
      // The close icon is found by id cross.
      id = R.id.cross;
      ImageView crossIcon = rootView.findViewById(id);
      if (crossIcon == null) {
        break missingId;
      }

      id = R.id.dateTimeField;
      View dateTimeField = rootView.findViewById(id);
      if (dateTimeField == null) {
        break missingId;
      }
      // The row is bound right after its null check, so SettingsItemBinding2.bind only ever
      // receives a view that is present.
      SettingsItemBinding2 binding_dateTimeField = SettingsItemBinding2.bind(dateTimeField);

      id = R.id.divider;
      View dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      // The header is looked up by id headerAddLayout and typed as a TextView; a view of another
      // type under that id fails with a ClassCastException.
      id = R.id.headerAddLayout;
      TextView headerAddText = rootView.findViewById(id);
      if (headerAddText == null) {
        break missingId;
      }

      // The option container is found by id linearLayoutCompat and must be present.
      id = R.id.linearLayoutCompat;
      LinearLayout optionLayout = rootView.findViewById(id);
      if (optionLayout == null) {
        break missingId;
      }

      id = R.id.linkField;
      View linkField = rootView.findViewById(id);
      if (linkField == null) {
        break missingId;
      }
      SettingsItemBinding2 binding_linkField = SettingsItemBinding2.bind(linkField);

      id = R.id.numericField;
      View numericField = rootView.findViewById(id);
      if (numericField == null) {
        break missingId;
      }
      SettingsItemBinding2 binding_numericField = SettingsItemBinding2.bind(numericField);

      id = R.id.textField;
      View textField = rootView.findViewById(id);
      if (textField == null) {
        break missingId;
      }
      SettingsItemBinding2 binding_textField = SettingsItemBinding2.bind(textField);

      id = R.id.yesNoOption;
      View yesNoOption = rootView.findViewById(id);
      if (yesNoOption == null) {
        break missingId;
      }
      SettingsItemBinding2 binding_yesNoOption = SettingsItemBinding2.bind(yesNoOption);

      // The root is cast to ConstraintLayout only here, after every lookup has passed.
      return new CustomFieldBinding((ConstraintLayout) rootView, crossIcon, binding_dateTimeField,
          dividerView, headerAddText, optionLayout, binding_linkField, binding_numericField,
          binding_textField, binding_yesNoOption);
    }
    // This line is reached only through a break; getResourceName turns the stored id into a
    // readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
