/*
 * Redraws a PickingAdapter whenever onChanged fires and ignores the Unit value passed in. A null
 * adapter, which SubcategoriesActivity passes when it has no presenter, makes each call do
 * nothing.
 */
package com.valritor.android.store.subcategories;

import androidx.lifecycle.Observer;

import com.valritor.android.productpicker.PickingAdapter;

import kotlin.Unit;

final class AdapterChangeObserver<T> implements Observer<Unit> {
    final PickingAdapter adapter;

    AdapterChangeObserver(PickingAdapter pickingAdapter) {
        this.adapter = pickingAdapter;
    }

    @Override
    public final void onChanged(Unit unit) {
        PickingAdapter pickingAdapter = this.adapter;
        if (pickingAdapter != null) {
            pickingAdapter.notifyDataSetChanged();
        }
    }
}
