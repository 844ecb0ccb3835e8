package com.valritor.android.common;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valritor.android.merchant.MerchantData;

import kotlin.w.c.l;

public final class ShimmerViewHolder extends RecyclerView.ViewHolder {
    private final View view;

    public ShimmerViewHolder(View view) {
        super(view);
        l.g(view, "view");
        this.view = view;
    }

    /**
     * Takes the item but changes nothing in the view. The row shows only its own layout.
     */
    public final void bind(MerchantData merchantData) {
        l.g(merchantData, "item");
    }
}
