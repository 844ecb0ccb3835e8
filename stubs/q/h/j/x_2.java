// Adapter: the minified name q.h.j.x_2 stands for androidx.core.view.ViewCompat; y0 is setElevation,
// M0 is setTranslationX.
package q.h.j;

import android.view.View;
import androidx.core.view.ViewCompat;

public final class x_2 {
    private x_2() {
    }

    public static void M0(View view, float translationX) {
        ViewCompat.setTranslationX(view, translationX);
    }

    public static void y0(View view, float elevation) {
        ViewCompat.setElevation(view, elevation);
    }
}
