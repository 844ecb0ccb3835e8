// Adapter: the minified name androidx.activity.d.b stands for
// androidx.activity.contextaware.OnContextAvailableListener; a is onContextAvailable.
package androidx.activity.d;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;

public interface b extends OnContextAvailableListener {
    void a(Context context);

    @Override
    default void onContextAvailable(Context context) {
        a(context);
    }
}
