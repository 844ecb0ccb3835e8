/*
 * A RecyclerView holder that keeps its item view. bind only rejects a null MerchantData and
 * changes nothing, so the view stays as inflated.
 */
package com.valritor.android.common;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valritor.android.merchant.MerchantData;

import kotlin.jvm.internal.Intrinsics;

public final class ShimmerViewHolder extends RecyclerView.ViewHolder {
    private final View view;

    public ShimmerViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        this.view = view;
    }

    public final void bind(MerchantData merchantData) {
        Intrinsics.checkNotNullParameter(merchantData, "item");
    }
}
