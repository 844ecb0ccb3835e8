// Adapter: under the minified name dagger.hilt.android.internal.managers.b (ActivityRetainedComponentManager),
// b_2 stands for its ActivityRetainedComponentBuilderEntryPoint (activityRetainedComponentBuilder is
// retainedComponentBuilder) and d for its ActivityRetainedLifecycleEntryPoint (retainedLifecycle is
// getActivityRetainedLifecycle).
package dagger.hilt.android.internal.managers;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;

public final class b {
    private b() {
    }

    public interface b_2 extends ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint {
        t.a.b.d.c.b activityRetainedComponentBuilder();

        @Override
        default ActivityRetainedComponentBuilder retainedComponentBuilder() {
            return activityRetainedComponentBuilder();
        }
    }

    public interface d extends ActivityRetainedComponentManager.ActivityRetainedLifecycleEntryPoint {
        ActivityRetainedLifecycle retainedLifecycle();

        @Override
        default ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return retainedLifecycle();
        }
    }
}
