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

public final class YoutubeViewModel extends ViewModel {
    private final kotlin.g analytics$delegate = kotlin.h.a(PostShareAnalyticsInit.INSTANCE);

    public final void sharePost(AppCompatActivity context, Post post, String description) {
        kotlin.w.c.l.g(context, "context");
        kotlin.w.c.l.g(post, "post");
        kotlin.w.c.l.g(description, "description");
        // The share is tracked before any checks, so it is counted even when nothing opens.
        getAnalytics().trackShare(context, "whatsapp_posts", "single");
        if (kotlin.w.c.l.c(post.getType(), "blog") || kotlin.w.c.l.c(post.getType(), "tutorial")) {
            String articleUrl = post.getArticleUrl();
            // A post without an article URL ends here with no screen opened.
            if (articleUrl != null) {
                // Bare addresses are turned into https URLs
                if (!kotlin.c0.h.C(articleUrl, "http", false, 2, null)) {
                    // A bare address also gains a trailing slash, not just the scheme.
                    articleUrl = "https://" + articleUrl + "/";
                }
                // YouTube addresses go through openVideo, which can still open the URL as a plain
                // link.
                if (kotlin.c0.h.H(articleUrl, "youtube", false, 2, null)) {
                    openVideo(context, articleUrl);
                } else {
                    com.valritor.android.assets.IntentHelper.openUrl(context, articleUrl);
                }
            }
        } else {
            String image = post.getImage();
            // A missing image is passed as an empty string rather than null.
            openTemplate(context, image == null ? "" : image, description);
        }
    }

    public final void openTemplate(AppCompatActivity context, String postUrl, String postText) {
        kotlin.w.c.l.g(context, "context");
        kotlin.w.c.l.g(postUrl, "postUrl");
        kotlin.w.c.l.g(postText, "postText");
        ActivityLauncher.launch$default(ActivityLauncher.INSTANCE, context, TemplateActivity.class, false, 0, null, new TemplateExtrasBuilder(postUrl, postText), 24, null);
    }

    public final void openVideo(AppCompatActivity context, String videoUrl) {
        kotlin.w.c.l.g(context, "context");
        kotlin.w.c.l.g(videoUrl, "videoUrl");
        // When isYouTubeEnabled is false, the video URL is opened like any other link.
        if (!MediaHelper.INSTANCE.isYouTubeEnabled(context)) {
            com.valritor.android.assets.IntentHelper.openUrl(context, videoUrl);
        } else {
            ActivityLauncher.launch$default(ActivityLauncher.INSTANCE, context, YoutubeVideoActivity.class, false, 0, null, new VideoExtrasBuilder(videoUrl), 24, null);
        }
    }

    public final AnalyticsTracker getAnalytics() {
        return (AnalyticsTracker) this.analytics$delegate.getValue();
    }
}
