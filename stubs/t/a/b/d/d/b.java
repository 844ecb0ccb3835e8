// Adapter: the minified name t.a.b.d.d.b stands for
// dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory; a is newInstance.
package t.a.b.d.d;

import android.app.Application;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import java.util.Set;

public final class b {
    private b() {
    }

    public static DefaultViewModelFactories.InternalFactoryFactory a(Application application, Set<String> keySet,
            ViewModelComponentBuilder viewModelComponentBuilder) {
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(application, keySet, viewModelComponentBuilder);
    }
}
