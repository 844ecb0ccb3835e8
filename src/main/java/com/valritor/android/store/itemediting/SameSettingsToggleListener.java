/*
 * When its button becomes checked, shows the tax-rate, shipping-charge, COD and refundable labels
 * and inputs, then clears the sameSettingsOption radio; unchecking does nothing.
 */
package com.valritor.android.store.itemediting;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valritor.android.ResourceIds;
import com.valritor.android.common.ui.UiExtensions;

final class SameSettingsToggleListener implements CompoundButton.OnCheckedChangeListener {
  final NewEditItemActivity activity;

  SameSettingsToggleListener(final NewEditItemActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onCheckedChanged(final CompoundButton button, final boolean isChecked) {
    // Views are looked up through the activity's cache on every change rather than kept in fields.
    if (isChecked) {
      final TextView taxRateText = (TextView) activity.findCachedViewById(ResourceIds.taxRateText);
      final EditText taxRateInput = (EditText) activity.findCachedViewById(ResourceIds.taxRateInput);
      final EditText shippingChargeInput = (EditText) activity.findCachedViewById(ResourceIds.shippingChargeInput);
      final TextView shippingChargeText = (TextView) activity.findCachedViewById(ResourceIds.shippingChargeText);
      final TextView codText = (TextView) activity.findCachedViewById(ResourceIds.codText);
      final CheckBox codCheckbox = (CheckBox) activity.findCachedViewById(ResourceIds.codCheckbox);
      final CheckBox refundableCheckBox = (CheckBox) activity.findCachedViewById(ResourceIds.refundableCheckBox);
      final TextView refundableText = (TextView) activity.findCachedViewById(ResourceIds.refundableText);
      // These are the same eight views that DifferentSettingsToggleListener hides, so the two
      // listeners toggle one shared set.
      UiExtensions.show(taxRateText, taxRateInput, shippingChargeInput, shippingChargeText, codText,
          codCheckbox, refundableCheckBox, refundableText);
      // Only the radio under sameSettingsOption is unchecked, after the views are shown; the
      // button this listener watches keeps the state the user gave it.
      final RadioButton sameSettingsOption = (RadioButton) activity.findCachedViewById(
          ResourceIds.sameSettingsOption);
      (sameSettingsOption).setChecked(false);
    }
  }
}
