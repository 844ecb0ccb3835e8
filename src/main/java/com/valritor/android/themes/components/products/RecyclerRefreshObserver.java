/*
 * Observer for a Unit stream that redraws the whole picking adapter on each emission. A null
 * adapter, which onCreate passes when no ProductCollectorViewModel was obtained, makes each
 * emission do nothing.
 */
package com.valritor.android.themes.components.products;

import androidx.lifecycle.Observer;

import com.valritor.android.productpicker.PickingAdapter;

import kotlin.Unit;

final class RecyclerRefreshObserver<T> implements Observer<Unit> {
    final PickingAdapter adapter;

    RecyclerRefreshObserver(PickingAdapter pickingAdapter) {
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
