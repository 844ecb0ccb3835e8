// Adapter: the minified name t.a.b.d.c.b stands for
// dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder; a is build.
package t.a.b.d.c;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;

public interface b extends ActivityRetainedComponentBuilder {
    ActivityRetainedComponent a();

    @Override
    default ActivityRetainedComponent build() {
        return a();
    }
}
