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

import kotlin.g;
import kotlin.h;
import kotlin.w.c.l;

/**
* Helper class for WhatsApp Greetings View Holder.
*
*/
public final class BusinessFeedViewHolder extends RecyclerView.ViewHolder {
    private final View itemView;
    private final g postRepository;
    private final g imageRepository;

    public final FirebaseManager getImageRepository() {
        return (FirebaseManager)this.imageRepository.getValue();
    }

    public final void bindToContext() {
        final AppCompatActivity context = ActivityResolver.resolveActivity(this.itemView.getContext());
        if (context != null) {
            this.bindPrimaryImage(context);
        }
    }

    public final void bindPrimaryImage(AppCompatActivity context) {
        l.g(context, "context");
        String imageUrl = this.getImageRepository().getImages().fetchImages(ImageRepositoryKeys.WHATSAPP_HOME_SCREEN);
        SimpleDraweeView imageView = (SimpleDraweeView)this.itemView.findViewById(R.id.primaryImage);
        l.f(imageView, "imageView");
        UiExtensions.loadImage(imageView, null, null, imageUrl, "", 500, 500);
        this.itemView.setOnClickListener(new GreetingsClickListener(context));
    }

    public BusinessFeedViewHolder(View view) {
        super(view);
        l.g(view, "view");
        this.itemView = view;
        this.postRepository = h.a(PostRepositoryInitializer.INSTANCE);
        this.imageRepository = h.a(ImageRepositoryInitializer.INSTANCE);
    }
}
