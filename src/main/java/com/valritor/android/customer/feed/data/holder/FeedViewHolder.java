/*
 * RecyclerView view holder that only wraps a row view, keeping its own reference to the view it
 * passes to the superclass.
 */
package com.valritor.android.customer.feed.data.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class FeedViewHolder extends RecyclerView.ViewHolder {
    private final View view;

    public FeedViewHolder(View view) {
        super(view);
        this.view = view;
    }
}
