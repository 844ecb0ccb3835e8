// Adapter: the minified name t.a.b.d.e.b stands for
// dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory; a is provideApplication.
package t.a.b.d.e;

import android.app.Application;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;

public final class b {
    private b() {
    }

    public static Application a(ApplicationContextModule instance) {
        return ApplicationContextModule_ProvideApplicationFactory.provideApplication(instance);
    }
}
