/*
 * Turns a list of Post into WhatsApp posters, one Poster per Post in the same order, carrying each
 * post's title, image and priority.
 */
package com.valritor.android.merchant.components.business_feed;

import com.valritor.android.poster.Poster;
import com.valritor.android.poster.PosterType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PosterMappingKt {
    public static final List<Poster> toPoster(List<Post> $this$toPoster) {
        Intrinsics.checkNotNullParameter($this$toPoster, "$this$toPoster");
        // collectionSizeOrDefault returns the list's size here because the input is a List; the 10
        // applies only to inputs of unknown size.
        ArrayList<Poster> posters = new ArrayList<>(CollectionsKt.collectionSizeOrDefault($this$toPoster, 10));

        for (Post post : $this$toPoster) {
            Integer priority = post.getPriority();
            // A null priority maps to 0, so posts with priorities 5 and null give posters with 5
            // and 0.
            Poster poster = new Poster(PosterType.WHATSAPP, post.getTitle(), null, post.getImage(), true, Collections.emptyList(), null, priority != null ? priority.intValue() : 0);
            posters.add(poster);
        }

        return posters;
    }
}
