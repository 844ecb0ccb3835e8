/*
 * Redraws the picking adapter on every emission of the catalog view model's update stream. When
 * the adapter is null, each emission does nothing.
 */
package com.valritor.android.themes.components.catalogs;

import androidx.lifecycle.Observer;

import com.valritor.android.productpicker.PickingAdapter;

import kotlin.Unit;

final class CatalogChangeObserver<T> implements Observer<Unit> {
    final PickingAdapter adapter;

    @Override
    public final void onChanged(Unit it) {
        PickingAdapter pickingAdapter = adapter;
        if (pickingAdapter == null) {
            return;
        }
        pickingAdapter.notifyDataSetChanged();
    }

    CatalogChangeObserver(PickingAdapter pickingAdapter) {
        this.adapter = pickingAdapter;
    }
}
