/*
 * Holds typed references to every view of the reminder edit form: date and time rows with add and
 * delete buttons, containers for boolean, link, number, text and unit values, a dropdown, labels,
 * dividers and a save button. The only factory is bind, so the caller must inflate the layout
 * first and pass its root. bind looks up 30 child ids in a fixed order. Five of them are included
 * layouts, which are wrapped at once in nested TextInputItemBinding or YesNoToggleBinding holders.
 * The first missing id aborts with a NullPointerException that carries its resource name.
 */
package com.valritor.android.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valritor.android.R;

public final class ReminderFormBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addDateButton;

  @NonNull
  public final TextView addTimeButton;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ConstraintLayout booleanContainer;

  @NonNull
  public final ConstraintLayout dateContainer;

  @NonNull
  public final TextView dateLabel;

  @NonNull
  public final ConstraintLayout dateSubView;

  @NonNull
  public final TextView dateValue;

  @NonNull
  public final ImageView deleteDateButton;

  @NonNull
  public final ImageView deleteTimeButton;

  @NonNull
  public final View divider;

  @NonNull
  public final View divider2;

  @NonNull
  public final Spinner dropdown;

  @NonNull
  public final TextView headerEditLayout;

  @NonNull
  public final TextView label;

  @NonNull
  public final ConstraintLayout linkContainer;

  @NonNull
  public final TextInputItemBinding linkValue;

  @NonNull
  public final TextView notEditableInfo;

  @NonNull
  public final ConstraintLayout numberContainer;

  @NonNull
  public final TextInputItemBinding numberValue;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final ConstraintLayout textContainer;

  @NonNull
  public final TextInputItemBinding textValue;

  @NonNull
  public final TextView timeLabel;

  @NonNull
  public final ConstraintLayout timeSubView;

  @NonNull
  public final TextView timeValue;

  @NonNull
  public final TextInputItemBinding titleView;

  @NonNull
  public final YesNoToggleBinding toggleSwitch;

  @NonNull
  public final EditText unitsSpinner;

  private ReminderFormBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addDateButton,
      @NonNull TextView addTimeButton, @NonNull ImageView backButton,
      @NonNull ConstraintLayout booleanContainer, @NonNull ConstraintLayout dateContainer,
      @NonNull TextView dateLabel, @NonNull ConstraintLayout dateSubView,
      @NonNull TextView dateValue, @NonNull ImageView deleteDateButton,
      @NonNull ImageView deleteTimeButton, @NonNull View divider, @NonNull View divider2,
      @NonNull Spinner dropdown, @NonNull TextView headerEditLayout, @NonNull TextView label,
      @NonNull ConstraintLayout linkContainer, @NonNull TextInputItemBinding linkValue,
      @NonNull TextView notEditableInfo, @NonNull ConstraintLayout numberContainer,
      @NonNull TextInputItemBinding numberValue, @NonNull Button saveButton,
      @NonNull ConstraintLayout spinner, @NonNull ConstraintLayout textContainer,
      @NonNull TextInputItemBinding textValue, @NonNull TextView timeLabel,
      @NonNull ConstraintLayout timeSubView, @NonNull TextView timeValue,
      @NonNull TextInputItemBinding titleView, @NonNull YesNoToggleBinding toggleSwitch,
      @NonNull ConstraintLayout unitsContainer, @NonNull EditText unitsSpinner) {
    // Only the views assigned here are kept; the spinner and unitsContainer arguments are received
    // but not stored.
    this.rootView = rootView;
    this.addDateButton = addDateButton;
    this.addTimeButton = addTimeButton;
    this.backButton = backButton;
    this.booleanContainer = booleanContainer;
    this.dateContainer = dateContainer;
    this.dateLabel = dateLabel;
    this.dateSubView = dateSubView;
    this.dateValue = dateValue;
    this.deleteDateButton = deleteDateButton;
    this.deleteTimeButton = deleteTimeButton;
    this.divider = divider;
    this.divider2 = divider2;
    this.dropdown = dropdown;
    this.headerEditLayout = headerEditLayout;
    this.label = label;
    this.linkContainer = linkContainer;
    this.linkValue = linkValue;
    this.notEditableInfo = notEditableInfo;
    this.numberContainer = numberContainer;
    this.numberValue = numberValue;
    this.saveButton = saveButton;
    this.textContainer = textContainer;
    this.textValue = textValue;
    this.timeLabel = timeLabel;
    this.timeSubView = timeSubView;
    this.timeValue = timeValue;
    this.titleView = titleView;
    this.toggleSwitch = toggleSwitch;
    this.unitsSpinner = unitsSpinner;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReminderFormBinding bind(@NonNull View rootView) {
    // Set before every lookup, so once the block is left early it holds the id that was not found.
    int id;
    missingId: {
      id = R.id.add_date_btn;
      // findViewById casts to the declared type, so a view of another class under this id throws
      // ClassCastException instead of reaching the missing-id path.
      TextView addDateButton = rootView.findViewById(id);
      if (addDateButton == null) {
        break missingId;
      }

      id = R.id.add_time_btn;
      TextView addTimeButton = rootView.findViewById(id);
      if (addTimeButton == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.booleanContainer;
      ConstraintLayout booleanContainer = rootView.findViewById(id);
      if (booleanContainer == null) {
        break missingId;
      }

      id = R.id.dateContainer;
      ConstraintLayout dateContainer = rootView.findViewById(id);
      if (dateContainer == null) {
        break missingId;
      }

      id = R.id.dateLabel;
      TextView dateLabel = rootView.findViewById(id);
      if (dateLabel == null) {
        break missingId;
      }

      id = R.id.dateSubView;
      ConstraintLayout dateSubView = rootView.findViewById(id);
      if (dateSubView == null) {
        break missingId;
      }

      id = R.id.dateValue;
      TextView dateValue = rootView.findViewById(id);
      if (dateValue == null) {
        break missingId;
      }

      id = R.id.deleteDate;
      ImageView deleteDateButton = rootView.findViewById(id);
      if (deleteDateButton == null) {
        break missingId;
      }

      id = R.id.deleteTime;
      ImageView deleteTimeButton = rootView.findViewById(id);
      if (deleteTimeButton == null) {
        break missingId;
      }

      id = R.id.divider;
      // Declared as plain View, so any widget type under R.id.divider passes; divider2 is handled
      // the same way.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.dropdown;
      Spinner dropdown = rootView.findViewById(id);
      if (dropdown == null) {
        break missingId;
      }

      id = R.id.headerEditLayout;
      TextView headerEditLayout = rootView.findViewById(id);
      if (headerEditLayout == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.linkContainer;
      ConstraintLayout linkContainer = rootView.findViewById(id);
      if (linkContainer == null) {
        break missingId;
      }

      id = R.id.linkValue;
      // Fetched as a plain View because only its root is needed to build the nested
      // TextInputItemBinding on the next line.
      View linkValue = rootView.findViewById(id);
      if (linkValue == null) {
        break missingId;
      }
      // Bound before the remaining ids are checked, so the nested holder's own lookups run at this
      // point in the sequence.
      TextInputItemBinding binding_linkValue = TextInputItemBinding.bind(linkValue);

      id = R.id.not_editable_info;
      TextView notEditableInfo = rootView.findViewById(id);
      if (notEditableInfo == null) {
        break missingId;
      }

      id = R.id.numberContainer;
      ConstraintLayout numberContainer = rootView.findViewById(id);
      if (numberContainer == null) {
        break missingId;
      }

      id = R.id.numberValue;
      View numberValue = rootView.findViewById(id);
      if (numberValue == null) {
        break missingId;
      }
      TextInputItemBinding binding_numberValue = TextInputItemBinding.bind(numberValue);

      id = R.id.saveBtn;
      Button saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.spinner;
      // Must be present for bind to succeed, although no field keeps it.
      ConstraintLayout spinner = rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.textContainer;
      ConstraintLayout textContainer = rootView.findViewById(id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.textValue;
      View textValue = rootView.findViewById(id);
      if (textValue == null) {
        break missingId;
      }
      TextInputItemBinding binding_textValue = TextInputItemBinding.bind(textValue);

      id = R.id.timeLabel;
      TextView timeLabel = rootView.findViewById(id);
      if (timeLabel == null) {
        break missingId;
      }

      id = R.id.timeSubView;
      ConstraintLayout timeSubView = rootView.findViewById(id);
      if (timeSubView == null) {
        break missingId;
      }

      id = R.id.timeValue;
      TextView timeValue = rootView.findViewById(id);
      if (timeValue == null) {
        break missingId;
      }

      id = R.id.titleView;
      View titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }
      TextInputItemBinding binding_titleView = TextInputItemBinding.bind(titleView);

      id = R.id.toggle_switch;
      View toggleSwitch = rootView.findViewById(id);
      if (toggleSwitch == null) {
        break missingId;
      }
      // Wraps the included toggle layout in its own holder as soon as the view is found.
      YesNoToggleBinding binding_toggleSwitch = YesNoToggleBinding.bind(toggleSwitch);

      id = R.id.unitsContainer;
      // unitsContainer is required here, but only unitsSpinner ends up in a field.
      ConstraintLayout unitsContainer = rootView.findViewById(id);
      if (unitsContainer == null) {
        break missingId;
      }

      id = R.id.unitsSpinner;
      EditText unitsSpinner = rootView.findViewById(id);
      if (unitsSpinner == null) {
        break missingId;
      }

      // The root is cast only after all 30 lookups succeed, so a non-ConstraintLayout root throws
      // ClassCastException, not the missing-view error.
      return new ReminderFormBinding((ConstraintLayout) rootView, addDateButton, addTimeButton,
          backButton, booleanContainer, dateContainer, dateLabel, dateSubView, dateValue,
          deleteDateButton, deleteTimeButton, divider, divider2, dropdown, headerEditLayout, label,
          linkContainer, binding_linkValue, notEditableInfo, numberContainer, binding_numberValue,
          saveButton, spinner, textContainer, binding_textValue, timeLabel, timeSubView, timeValue,
          binding_titleView, binding_toggleSwitch, unitsContainer, unitsSpinner);
    }
    // getResourceName returns the full name in the form package:type/entry. Example: with
    // dateLabel missing, the message ends with package:id/dateLabel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
