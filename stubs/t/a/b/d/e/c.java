// Adapter: the minified name t.a.b.d.e.c stands for
// dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory; a is provideContext.
package t.a.b.d.e;

import android.content.Context;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

public final class c {
    private c() {
    }

    public static Context a(ApplicationContextModule instance) {
        return ApplicationContextModule_ProvideContextFactory.provideContext(instance);
    }
}
