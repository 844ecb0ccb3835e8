// Adapter: the minified name com.facebook.k0.b.a.c stands for
// com.facebook.drawee.backends.pipeline.Fresco; a is newDraweeControllerBuilder.
package com.facebook.k0.b.a;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;

public final class c {
    private c() {
    }

    public static PipelineDraweeControllerBuilder a() {
        return Fresco.newDraweeControllerBuilder();
    }
}
