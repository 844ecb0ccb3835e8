/*
 * Reacts to the inventory radio group: the alwaysAvailable id switches the manager to unlimited
 * stock, and any other id, including -1 when the group is cleared, switches it to entered stock.
 */
package com.valritor.android.store.itemediting;

import android.widget.RadioGroup;

import com.valritor.android.R;

final class InventoryModeChangeListener implements RadioGroup.OnCheckedChangeListener {
  final NewEditItemActivity activity;
  final InventoryManager manager;

  @Override
  public final void onCheckedChanged(RadioGroup group, int checkedId) {
    if (checkedId == R.id.alwaysAvailable) {
      this.manager.applyAlwaysAvailable();
    } else {
      this.manager.applyEnterStock();
    }
    // For items with combinations the adapter gets the new mode and redraws every row; this relies
    // on setup having created the adapter.
    if (!this.activity.getItem().getCombinations().isEmpty()) {
      this.manager.getCombinationEditAdapter().setInventoryMethod(this.manager.getMode());
      this.manager.getCombinationEditAdapter().notifyDataSetChanged();
    }
  }

  InventoryModeChangeListener(NewEditItemActivity activity, InventoryManager manager) {
    this.activity = activity;
    this.manager = manager;
  }
}
