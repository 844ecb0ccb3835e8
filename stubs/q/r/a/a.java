// Adapter: the minified name q.r.a.a stands for
// androidx.localbroadcastmanager.content.LocalBroadcastManager; b is getInstance.
package q.r.a;

import android.content.Context;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class a {
    private a() {
    }

    public static LocalBroadcastManager b(Context context) {
        return LocalBroadcastManager.getInstance(context);
    }
}
