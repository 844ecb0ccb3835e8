/*
 * When the watched button becomes checked, clears the differentSettingsOption radio and hides the
 * tax-rate, shipping-charge, COD and refundable labels and inputs; unchecking does nothing.
 */
package com.valritor.android.store.itemediting;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valritor.android.ResourceIds;
import com.valritor.android.common.ui.UiExtensions;

final class DifferentSettingsToggleListener implements CompoundButton.OnCheckedChangeListener {
  DifferentSettingsToggleListener(final NewEditItemActivity activity) {
    this.activity = activity;
  }

  /**
   * Source of every view touched here; views are looked up through its cache on each change rather
   * than kept in fields.
   */
  final NewEditItemActivity activity;

  @Override
  public final void onCheckedChanged(final CompoundButton button, final boolean isChecked) {
    // Only the checked transition acts, so the fields stay hidden until SameSettingsToggleListener
    // shows them again.
    if (isChecked) {
      final RadioButton differentSettingsOption = (RadioButton) activity.findCachedViewById(
          ResourceIds.differentSettingsOption);
      (differentSettingsOption).setChecked(false);
      // Hides the same eight views that SameSettingsToggleListener shows, so the two listeners
      // toggle one shared set.
      UiExtensions.hide((TextView) activity.findCachedViewById(ResourceIds.taxRateText),
          (EditText) activity.findCachedViewById(ResourceIds.taxRateInput),
          (EditText) activity.findCachedViewById(ResourceIds.shippingChargeInput),
          (TextView) activity.findCachedViewById(ResourceIds.shippingChargeText),
          (TextView) activity.findCachedViewById(ResourceIds.codText),
          (CheckBox) activity.findCachedViewById(ResourceIds.codCheckbox),
          (CheckBox) activity.findCachedViewById(ResourceIds.refundableCheckBox),
          (TextView) activity.findCachedViewById(ResourceIds.refundableText));
    }
  }
}
