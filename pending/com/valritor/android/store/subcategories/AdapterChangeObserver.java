/*
 * Redraws a PickingAdapter whenever onChanged fires and ignores the r_2 value passed in. A null
 * adapter, which SubcategoriesActivity passes when it has no presenter, makes each call do
 * nothing.
 */
package com.valritor.android.store.subcategories;

import androidx.lifecycle.y_2;

import com.valritor.android.productpicker.PickingAdapter;

import kotlin.r_2;

final class AdapterChangeObserver<T> implements y_2<r_2> {
    final PickingAdapter adapter;

    AdapterChangeObserver(PickingAdapter pickingAdapter) {
        this.adapter = pickingAdapter;
    }

    @Override
    public final void onChanged(r_2 unit) {
        PickingAdapter pickingAdapter = this.adapter;
        if (pickingAdapter != null) {
            pickingAdapter.notifyDataSetChanged();
        }
    }
}
