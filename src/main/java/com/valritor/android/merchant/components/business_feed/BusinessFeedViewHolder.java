/*
 * RecyclerView holder that shows one promotional image and opens the WhatsApp greetings screen
 * when tapped. bindToContext finds the hosting activity from the item view's context and calls
 * bindPrimaryImage only if one is found. bindPrimaryImage reads the image URL stored under
 * WHATSAPP_HOME_SCREEN from FirebaseManager, loads it into the primaryImage view and installs a
 * GreetingsClickListener. The FirebaseManager is resolved lazily, on the first bind.
 */
package com.valritor.android.merchant.components.business_feed;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valritor.android.R;
import com.valritor.android.common.firebase.FirebaseManager;
import com.valritor.android.models.ImageRepositoryKeys;
import com.valritor.android.common.ui.UiExtensions;
import com.valritor.android.viewmodel.ActivityResolver;
import com.facebook.drawee.view.SimpleDraweeView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

/**
* Helper class for WhatsApp Greetings View Holder.
*
*/
public final class BusinessFeedViewHolder extends RecyclerView.ViewHolder {
    private final View itemView;
    private final Lazy postRepository;
    private final Lazy imageRepository;

    public final FirebaseManager getImageRepository() {
        return (FirebaseManager)this.imageRepository.getValue();
    }

    public final void bindToContext() {
        final AppCompatActivity context = ActivityResolver.resolveActivity(this.itemView.getContext());
        // If the context doesn't resolve to an activity, nothing is set, so the holder keeps
        // whatever image and click listener an earlier bind left.
        if (context != null) {
            this.bindPrimaryImage(context);
        }
    }

    public final void bindPrimaryImage(AppCompatActivity context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String imageUrl = this.getImageRepository().getImages().fetchImages(ImageRepositoryKeys.WHATSAPP_HOME_SCREEN);
        SimpleDraweeView imageView = (SimpleDraweeView)this.itemView.findViewById(R.id.primaryImage);
        Intrinsics.checkNotNullExpressionValue(imageView, "imageView");
        UiExtensions.loadImage(imageView, null, null, imageUrl, "", 500, 500);
        // Each bind replaces the previous listener, so a recycled holder navigates from the
        // activity of its latest bind.
        this.itemView.setOnClickListener(new GreetingsClickListener(context));
    }

    public BusinessFeedViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        this.itemView = view;
        this.postRepository = LazyKt.lazy(PostRepositoryInitializer.INSTANCE);
        this.imageRepository = LazyKt.lazy(ImageRepositoryInitializer.INSTANCE);
    }
}
