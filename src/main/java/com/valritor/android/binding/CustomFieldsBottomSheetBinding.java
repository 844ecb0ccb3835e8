/*
 * Holds typed references for the custom_fields_bottomsheet layout: a root ConstraintLayout and two
 * nested bindings built from the views with ids add_custom_fields and edit_custom_fields. inflate
 * builds the view tree and hands it to bind, which looks up each child in turn and throws as soon
 * as one is missing.
 */
package com.valritor.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valritor.android.R;

public final class CustomFieldsBottomSheetBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFieldBinding addCustomFields;

  @NonNull
  public final ReminderFormBinding editCustomFields;

  private CustomFieldsBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFieldBinding addCustomFields, @NonNull ReminderFormBinding editCustomFields) {
    this.rootView = rootView;
    this.addCustomFields = addCustomFields;
    this.editCustomFields = editCustomFields;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFieldsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view by hand afterwards. A true flag with a
    // null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.custom_fields_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFieldsBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is left by break as soon as a lookup returns null. id still holds the id
    // of the missing view, which names it in the exception.
    missingId: {
      id = R.id.add_custom_fields;
      View addCustomFields = rootView.findViewById(id);
      if (addCustomFields == null) {
        break missingId;
      }
       CustomFieldBinding addCustomFieldsBinding= CustomFieldBinding.bind(addCustomFields);

      id = R.id.edit_custom_fields;
      View editCustomFields = rootView.findViewById(id);
      if (editCustomFields == null) {
        break missingId;
      }
      ReminderFormBinding editCustomFieldsBinding = ReminderFormBinding.bind(editCustomFields);

      // rootView is cast to ConstraintLayout, so a root of another type throws a
      // ClassCastException.
      return new CustomFieldsBottomSheetBinding((ConstraintLayout) rootView, addCustomFieldsBinding,
          editCustomFieldsBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
