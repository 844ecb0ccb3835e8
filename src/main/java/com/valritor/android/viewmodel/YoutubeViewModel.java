/*
 * Routes a shared feed post to the right screen. Blog and tutorial posts open their article,
 * either in the in-app video player or in the browser, while every other post opens the share
 * template with its image and text. Each sharePost call first logs a share event through an
 * AnalyticsTracker, which is fetched lazily once per model. openVideo itself falls back to the
 * browser when YouTube is disabled.
 */
package com.valritor.android.viewmodel;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;

import com.valritor.android.TemplateActivity;
import com.valritor.android.YoutubeVideoActivity;
import com.valritor.android.analytics.AnalyticsTracker;
import com.valritor.android.common.ActivityLauncher;
import com.valritor.android.common.MediaHelper;
import com.valritor.android.assets.intents.ShareIntentsKt;
import com.valritor.android.merchant.components.business_feed.Post;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class YoutubeViewModel extends ViewModel {
    private final Lazy analytics$delegate = LazyKt.lazy(PostShareAnalyticsInit.INSTANCE);

    public final void sharePost(AppCompatActivity context, Post post, String description) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(post, "post");
        Intrinsics.checkNotNullParameter(description, "description");
        // Logged before any branch, so a post with no article URL still counts as a share.
        getAnalytics().trackShare(context, "whatsapp_posts", "single");
        // A null type fails both checks and falls through to the template branch.
        if (Intrinsics.areEqual(post.getType(), "blog") || Intrinsics.areEqual(post.getType(), "tutorial")) {
            String articleUrl = post.getArticleUrl();
            // A blog or tutorial post without an article URL does nothing further.
            if (articleUrl != null) {
                // Bare addresses are turned into https URLs
                if (!StringsKt.startsWith(articleUrl, "http", false)) {
                    articleUrl = "https://" + articleUrl + "/";
                }
                // Also case-sensitive, so only a lowercase "youtube" in the URL selects the video
                // path.
                if (StringsKt.contains(articleUrl, "youtube", false)) {
                    openVideo(context, articleUrl);
                } else {
                    com.valritor.android.assets.IntentHelper.openUrl(context, articleUrl);
                }
            }
        } else {
            String image = post.getImage();
            // A missing image is sent as an empty string, since openTemplate rejects null.
            openTemplate(context, image == null ? "" : image, description);
        }
    }

    public final void openTemplate(AppCompatActivity context, String postUrl, String postText) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(postUrl, "postUrl");
        Intrinsics.checkNotNullParameter(postText, "postText");
        // The builder sets the url and shareText extras on the launch Intent.
        ActivityLauncher.launch$default(ActivityLauncher.INSTANCE, context, TemplateActivity.class, false, 0, null, new TemplateExtrasBuilder(postUrl, postText), 24, null);
    }

    public final void openVideo(AppCompatActivity context, String videoUrl) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(videoUrl, "videoUrl");
        // When YouTube is not enabled, the URL goes to the browser instead of
        // YoutubeVideoActivity.
        if (!MediaHelper.INSTANCE.isYouTubeEnabled(context)) {
            com.valritor.android.assets.IntentHelper.openUrl(context, videoUrl);
        } else {
            ActivityLauncher.launch$default(ActivityLauncher.INSTANCE, context, YoutubeVideoActivity.class, false, 0, null, new VideoExtrasBuilder(videoUrl), 24, null);
        }
    }

    public final AnalyticsTracker getAnalytics() {
        // The first call creates the tracker through PostShareAnalyticsInit; later calls reuse it.
        return (AnalyticsTracker) this.analytics$delegate.getValue();
    }
}
