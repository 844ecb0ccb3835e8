/*
 * Predicate bound to one image that is true for any RecommendedImage with the same getId;
 * toggleImage passes it to Lambda.A to drop every matching entry from the selected list.
 */
package com.valritor.android.pexel;

import com.valritor.android.models.RecommendedImage;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class SameImagePredicate extends Lambda implements Function1 {
    final RecommendedImage image;

    SameImagePredicate(RecommendedImage recommendedImage) {
        super(1);
        this.image = recommendedImage;
    }

    @Override
    public Object invoke(Object o) {
        return matchesId((RecommendedImage) o);
    }

    public final boolean matchesId(RecommendedImage recommendedImage) {
        Intrinsics.checkNotNullParameter(recommendedImage, "it");
        return recommendedImage.getId() == this.image.getId();
    }
}
