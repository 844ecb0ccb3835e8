/*
 * Shows or hides the maximum-order-quantity input as its toggle changes, resetting the field's
 * text each time.
 */
package com.valritor.android.store.itemediting;

import android.widget.CompoundButton;
import android.widget.EditText;

import com.valritor.android.ResourceIds;
import com.valritor.android.common.ui.UiExtensions;

final class MaxQuantityToggleListener implements CompoundButton.OnCheckedChangeListener {
  MaxQuantityToggleListener(final NewEditItemActivity activity) {
    this.activity = activity;
  }

  final NewEditItemActivity activity;

  @Override
  public final void onCheckedChanged(final CompoundButton button, final boolean isChecked) {
    if (isChecked) {
      UiExtensions.show((EditText) activity.findCachedViewById(ResourceIds.maxQuantityInput));
      final EditText edit = (EditText) activity.findCachedViewById(ResourceIds.maxQuantityInput);
      // When shown, the field is refilled from the product's stored maximum, or left empty when
      // that is null.
      final String maximumOrderQuantity = activity.getProductInfo().getMaximumOrderQuantity();
      edit.setText(maximumOrderQuantity != null ? maximumOrderQuantity : "");
    } else {
      // Hiding also clears the text, so the hidden field holds no value and a later check starts
      // from the stored maximum again.
      UiExtensions.hide((EditText) activity.findCachedViewById(ResourceIds.maxQuantityInput));
      EditText editText = (EditText) activity.findCachedViewById(ResourceIds.maxQuantityInput);
      editText.setText("");
    }
  }
}
