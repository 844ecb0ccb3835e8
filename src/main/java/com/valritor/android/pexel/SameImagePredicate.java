/*
 * Predicate bound to one image that is true for any RecommendedImage with the same getId;
 * toggleImage passes it to m.A to drop every matching entry from the selected list.
 */
package com.valritor.android.pexel;

import com.valritor.android.models.RecommendedImage;

import kotlin.w.b.l;
import kotlin.w.c.m;

final class SameImagePredicate extends m implements l {
    final RecommendedImage image;

    SameImagePredicate(RecommendedImage recommendedImage) {
        super(1);
        this.image = recommendedImage;
    }

    @Override
    public Object c(Object o) {
        return matchesId((RecommendedImage) o);
    }

    public final boolean matchesId(RecommendedImage recommendedImage) {
        kotlin.w.c.l.g(recommendedImage, "it");
        return recommendedImage.getId() == this.image.getId();
    }
}
