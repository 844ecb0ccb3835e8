package com.valritor.android.viewmodel;

import android.content.Intent;

/**
 * Writes the captured post URL and text into the intent it receives, as the "url" and "shareText"
 * extras.
 */
final class TemplateExtrasBuilder extends kotlin.w.c.m implements kotlin.w.b.l<Intent, kotlin.Unit> {
    final String $postText;
    final String $postUrl;

    TemplateExtrasBuilder(String postUrl, String postText) {
        super(1);
        this.$postUrl = postUrl;
        this.$postText = postText;
    }

    public final void fillTemplateIntent(Intent intent) {
        kotlin.w.c.l.g(intent, "intent");
        intent.putExtra("url", this.$postUrl);
        intent.putExtra("shareText", this.$postText);
    }

    @Override
    public kotlin.Unit c(Intent intent) {
        fillTemplateIntent(intent);
        return kotlin.r_2.a;
    }
}
