/*
 * Shared listener for the address list. Each recycled row's holder is cast to
 * AddressSelectorAdapter.AddressViewHolder, so the list must only hold rows from that adapter.
 */
package com.valritor.android;

import androidx.recyclerview.widget.RecyclerView;

final class AddressSelectorActivityRecyclerListener implements RecyclerView.RecyclerListener {
    public static final AddressSelectorActivityRecyclerListener INSTANCE = new AddressSelectorActivityRecyclerListener();

    AddressSelectorActivityRecyclerListener() {
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        ((AddressSelectorAdapter.AddressViewHolder) holder).clearMap();
    }
}
