// Adapter: the minified name androidx.core.content.b stands for androidx.core.content.ContextCompat;
// d is getColor.
package androidx.core.content;

import android.content.Context;

public final class b {
    private b() {
    }

    public static int d(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
