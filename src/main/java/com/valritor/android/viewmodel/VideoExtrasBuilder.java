/*
 * Callback that stores a video URL under the "video" extra of the Intent that opens
 * YoutubeVideoActivity; YoutubeViewModel.openVideo supplies it.
 */
package com.valritor.android.viewmodel;

import android.content.Intent;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class VideoExtrasBuilder extends Lambda<kotlin.Unit> implements Function1<Intent, kotlin.Unit> {
    final String $videoUrl;

    VideoExtrasBuilder(String videoUrl) {
        super(1);
        this.$videoUrl = videoUrl;
    }

    public final void fillVideoIntent(Intent intent) {
        // Throws on a null intent; a null $videoUrl is written as is.
        Intrinsics.checkNotNullParameter(intent, "intent");
        intent.putExtra("video", this.$videoUrl);
    }

    @Override
    public kotlin.Unit invoke(Intent intent) {
        fillVideoIntent(intent);
        // Returns Unit to satisfy the Function1 contract.
        return kotlin.Unit.INSTANCE;
    }
}
