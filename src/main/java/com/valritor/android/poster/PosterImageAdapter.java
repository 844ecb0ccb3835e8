/*
 * Shows a list of image URL strings as small images in a RecyclerView, one row per entry. The list
 * given to the constructor is read directly for every count and bind, so changes to it show only
 * after the caller notifies the adapter.
 */
package com.valritor.android.poster;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valritor.android.binding.TemplateImageItemBinding;
import com.valritor.android.common.ui.UiExtensions;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public final class PosterImageAdapter extends RecyclerView.Adapter<PosterImageAdapter.PosterImageViewHolder> {
    /**
     * Refers to the binding of the holder created most recently, not to any particular row.
     */
    public TemplateImageItemBinding binding;
    private final List<String> posters;

    public final class PosterImageViewHolder extends RecyclerView.ViewHolder {
        private final TemplateImageItemBinding itemBinding;

        public PosterImageViewHolder(TemplateImageItemBinding templateImageItemBinding) {
            super(templateImageItemBinding.getRoot());
            this.itemBinding = templateImageItemBinding;
        }
    }

    public PosterImageAdapter(List<String> posters) {
        this.posters = posters;
    }

    @Override
    public int getItemCount() {
        return this.posters.size();
    }

    @Override
    public PosterImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        TemplateImageItemBinding inflate = TemplateImageItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        this.binding = inflate;
        TemplateImageItemBinding templateImageItemBinding = this.binding;
        return new PosterImageViewHolder(templateImageItemBinding);
    }

    @Override
    public void onBindViewHolder(PosterImageViewHolder posterImageViewHolder, int i) {
        // The entry at the bound position goes to loadImage as it is; unlike PosterAdapter, a null
        // entry is not replaced with an empty string.
        String str = this.posters.get(i);
        TemplateImageItemBinding templateImageItemBinding = posterImageViewHolder.itemBinding;
        SimpleDraweeView simpleDraweeView = templateImageItemBinding.image;
        UiExtensions.loadImage(simpleDraweeView, null, null, str, "", 40, 40);
    }
}
