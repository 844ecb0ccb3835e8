// Adapter: the minified name androidx.core.widget.e stands for androidx.core.widget.ImageViewCompat;
// c is setImageTintList.
package androidx.core.widget;

import android.content.res.ColorStateList;
import android.widget.ImageView;

public final class e {
    private e() {
    }

    public static void c(ImageView view, ColorStateList tintList) {
        ImageViewCompat.setImageTintList(view, tintList);
    }
}
