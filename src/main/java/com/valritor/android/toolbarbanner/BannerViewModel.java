/*
 * Shows or hides the toolbar, and a marketing banner for the current route. updateToolbar looks
 * the route up in remote config through a FirebaseManager that is fetched on first use. If the
 * route's screen info carries a notification message, the banner is shown with that text;
 * otherwise it is hidden. Views are looked up by id in the activity passed to each call.
 */
package com.valritor.android.toolbarbanner;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;

import com.valritor.android.R;
import com.valritor.android.common.ActionType;
import com.valritor.android.common.firebase.FirebaseManager;
import com.valritor.android.common.ui.UiExtensions;
import com.valritor.android.models.Config;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class BannerViewModel extends ViewModel {
    /**
     * Filled by RemoteConfigFactory on the first getRemoteConfig call and reused for the rest of
     * this view model's life.
     */
    private final Lazy configLazy = LazyKt.lazy(RemoteConfigFactory.INSTANCE);

    public final FirebaseManager getRemoteConfig() {
        return (FirebaseManager) this.configLazy.getValue();
    }

    public final void hideBanner(AppCompatActivity context) {
        View findViewById = context.findViewById(R.id.banner_layout);
        if (findViewById != null) {
            UiExtensions.hideViews(findViewById);
        }
    }

    public final void updateToolbar(AppCompatActivity context, ActionType route, boolean showToolbar) {
        // When the activity has no toolbar view, nothing happens at all, the banner included.
        View findViewById = context.findViewById(R.id.toolbar);
        if (findViewById != null) {
            if (showToolbar) {
                UiExtensions.showViews(findViewById);
            } else {
                UiExtensions.hideViews(findViewById);
            }
            // A route with no screen info, or screen info whose notification message is null,
            // hides the banner; a non-null message shows it.
            Config.ScreenInfo screenInfo = getRemoteConfig().getScreenInfo(route);
            if ((screenInfo != null ? screenInfo.getNotificationMessage() : null) != null) {
                showBanner(context, screenInfo);
                return;
            }
            hideBanner(context);
        }
    }

    public final void showBanner(AppCompatActivity context, Config.ScreenInfo screenInfo) {
        View bannerLayout = context.findViewById(R.id.banner_layout);
        TextView textView = (TextView) context.findViewById(R.id.marketing_banner_txt);
        // The banner layout is shown and filled only when the message text view exists.
        if (textView != null) {
            UiExtensions.showViews(bannerLayout);
            textView.setText(screenInfo.getNotificationMessage());
        }
    }
}
