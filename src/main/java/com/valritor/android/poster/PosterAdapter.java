/*
 * Shows paged Poster items as cards in a RecyclerView. The DiffUtil callback decides which rows
 * changed when a new PagedList arrives, onCreateViewHolder inflates one BannerListItemBinding per
 * holder, and onBindViewHolder fills the image, title and description from the Poster at that
 * position. Tapping an image opens PosterCreationActivity with a map of the poster's id, old flag,
 * title and image URL as strings. The hosting activity is kept for launching that screen and for
 * the activity-scoped ViewModelProvider.
 */
package com.valritor.android.poster;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.valritor.android.binding.BannerListItemBinding;
import com.valritor.android.common.ActivityLauncher;
import com.valritor.android.common.ui.UiExtensions;
import com.valritor.android.viewmodel.media.MediaViewModel;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Objects;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class PosterAdapter extends androidx.paging.PagedListAdapter<Poster, PosterAdapter.PosterViewHolder> {
    /**
     * Points only at the binding inflated most recently; each holder keeps its own, and binding
     * code reads the holder's field, not this one.
     */
    public BannerListItemBinding binding;
    private final AppCompatActivity context;

    public final class PosterViewHolder extends RecyclerView.ViewHolder {
        final BannerListItemBinding binding;

        public PosterViewHolder(BannerListItemBinding bannerListItemBinding) {
            super(bannerListItemBinding.getRoot());
            this.binding = bannerListItemBinding;
        }
    }

    public PosterAdapter(AppCompatActivity context) {
        // Both checks require equal id and equal image URL, so a new URL makes DiffUtil treat the
        // row as removed and reinserted, while a changed title alone counts as unchanged and the
        // row is not rebound.
        super(new DiffUtil.ItemCallback<Poster>() {
            @Override
            public boolean areContentsTheSame(Poster poster, Poster poster2) {
                return poster.getId() == poster2.getId() && Objects.equals(poster.getActualPoster(), poster2.getActualPoster());
            }

            @Override
            public boolean areItemsTheSame(Poster poster, Poster poster2) {
                return poster.getId() == poster2.getId() && Objects.equals(poster.getActualPoster(), poster2.getActualPoster());
            }
        });
        this.context = context;
        ViewModel viewModel = new ViewModelProvider(context).get(MediaViewModel.class);
    }

    public final AppCompatActivity getContext() {
        return this.context;
    }

    @Override
    public PosterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        BannerListItemBinding inflate = BannerListItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        this.binding = inflate;
        BannerListItemBinding bannerListItemBinding = this.binding;
        return new PosterViewHolder(bannerListItemBinding);
    }

    // Every position gets its own view type.
    @Override
    public int getItemViewType(int i) {
        return i;
    }

    @Override
    public void onBindViewHolder(PosterViewHolder posterViewHolder, int i) {
        // With placeholders enabled, getItem returns null for rows whose page has not loaded yet;
        // binding a default Poster keeps such rows drawable instead of failing on null.
        Poster item = getItem(i);
        if (item == null) {
            // all constructor arguments left at their defaults
            item = new Poster();
        }
        BannerListItemBinding bannerListItemBinding = posterViewHolder.binding;
        SimpleDraweeView simpleDraweeView = bannerListItemBinding.image;
        String actualPoster = item.getActualPoster();
        UiExtensions.loadImage(simpleDraweeView, null, null, actualPoster != null ? actualPoster : "", "", 156, 156);
        TextView textView = bannerListItemBinding.title;
        textView.setText(item.getTitle());
        TextView textView2 = bannerListItemBinding.description;
        // Old posters get an empty string rather than no call, because holders are recycled and
        // would otherwise keep the previous row's description.
        textView2.setText(!item.isOld() ? item.getDescription() : "");
        // item is reassigned above, so it is not effectively final and the anonymous listener
        // cannot capture it; this final copy can.
        final Poster poster = item;
        bannerListItemBinding.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Each value goes through String.valueOf, so a null title or URL arrives as the
                // text "null", not as a missing entry.
                ActivityLauncher.launch$default(ActivityLauncher.INSTANCE, PosterAdapter.this.getContext(), PosterCreationActivity.class,
                        false, 0,
                        MapsKt.hashMapOf(TuplesKt.to("id", String.valueOf(poster.getId())),
                                TuplesKt.to("isOld", String.valueOf(poster.isOld())),
                                TuplesKt.to("posterName", String.valueOf(poster.getTitle())),
                                TuplesKt.to("posterUrl", String.valueOf(poster.getActualPoster()))), null, 40, null);
            }
        });
    }
}
