/*
 * Fills a list row with a merchant's media banner. The image view is sized by the merchant's
 * aspect ratio, loaded from the media image URL, and a tap opens the banner route with the HOME
 * action type. When the merchant has no media, the row is reset instead, so a reused row shows
 * nothing stale.
 */
package com.valritor.android.customer.feed.singleimage;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valritor.android.R;
import com.valritor.android.assets.logging.AppContextProvider;
import com.valritor.android.common.ActionType;
import com.valritor.android.common.ui.UiExtensions;
import com.valritor.android.merchant.MerchantData;
import com.valritor.android.models.Config;
import com.valritor.android.search.RouteNavigator;
import com.facebook.drawee.view.SimpleDraweeView;

import kotlin.Lazy;
import kotlin.LazyKt;
import timber.log.Timber;

public final class SimpleBannerViewHolder extends RecyclerView.ViewHolder {
    private final View rootView;
    private final Lazy firebaseManager$delegate;

    public SimpleBannerViewHolder(View view) {
        super(view);
        this.rootView = view;
        // The provider runs only on the first read of the delegate, not when the holder is built.
        this.firebaseManager$delegate = LazyKt.lazy(FirebaseManagerProvider.instance);
    }

    public final void bind(final AppCompatActivity context, MerchantData merchantData) {
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) this.rootView.findViewById(R.id.itemPhoto);
        final Config.Media media = merchantData.getMedia();
        // Without media nothing is logged or loaded, and the previous image and click listener are cleared.
        if (media != null) {
            Timber.tag(AppContextProvider.Companion.get()).d("media-banner: " + media);
            Float aspectRatio = merchantData.getAspectRatio();
            // Aspect ratio is width over height. With the 2.5 fallback, a view 1000 pixels wide is
            // laid out 400 pixels tall.
            simpleDraweeView.setAspectRatio(aspectRatio != null ? aspectRatio.floatValue() : 2.5f);
            UiExtensions.setFromLocalOrUrl(simpleDraweeView, "", "", merchantData.getMedia().getImageUrl(), "zoom_image", 400, 400);
            // The listener captures the context and the media object read at the start of bind, so
            // a tap routes with that object.
            simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    RouteNavigator.INSTANCE.onBannerClicked(context, media, ActionType.HOME);
                }
            });
        } else {
            simpleDraweeView.setController(null);
            simpleDraweeView.setOnClickListener(null);
            // Turning off clickability as well keeps the empty row from taking touch feedback left
            // over from an earlier bind.
            simpleDraweeView.setClickable(false);
        }
    }
}
