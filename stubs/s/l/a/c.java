/*
 * Adapter for com.zhihu.matisse.SelectionCreator (stand-in in stubs/com/zhihu/matisse) as s.l.a.a.a
 * returns it; s.l.a.c is its name by the minifier's order (Matisse, MimeType, SelectionCreator).
 * a = countable, d = maxSelectable, e = restrictOrientation, c = imageEngine, f = thumbnailScale,
 * b = forResult.
 */
package s.l.a;

import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.engine.ImageEngine;

public final class c {
    private final SelectionCreator creator;

    c(SelectionCreator creator) {
        this.creator = creator;
    }

    public c a(boolean countable) {
        creator.countable(countable);
        return this;
    }

    public c d(int maxSelectable) {
        creator.maxSelectable(maxSelectable);
        return this;
    }

    public c e(int orientation) {
        creator.restrictOrientation(orientation);
        return this;
    }

    public c c(ImageEngine imageEngine) {
        creator.imageEngine(imageEngine);
        return this;
    }

    public c f(float scale) {
        creator.thumbnailScale(scale);
        return this;
    }

    public void b(int requestCode) {
        creator.forResult(requestCode);
    }
}
