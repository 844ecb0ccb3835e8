/*
 * Callback that writes a post's URL and share text into the Intent that opens TemplateActivity;
 * YoutubeViewModel.openTemplate passes it to ActivityLauncher.
 */
package com.valritor.android.viewmodel;

import android.content.Intent;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class TemplateExtrasBuilder extends Lambda<kotlin.Unit> implements Function1<Intent, kotlin.Unit> {
    final String $postText;
    final String $postUrl;

    TemplateExtrasBuilder(String postUrl, String postText) {
        super(1);
        this.$postUrl = postUrl;
        this.$postText = postText;
    }

    public final void fillTemplateIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        // The receiving screen has to read these same keys, "url" and "shareText".
        intent.putExtra("url", this.$postUrl);
        intent.putExtra("shareText", this.$postText);
    }

    @Override
    public kotlin.Unit invoke(Intent intent) {
        fillTemplateIntent(intent);
        // Returns Unit so the Kotlin Function1 contract is met.
        return kotlin.Unit.INSTANCE;
    }
}
