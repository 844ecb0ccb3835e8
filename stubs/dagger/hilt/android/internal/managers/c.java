// Adapter: the minified name dagger.hilt.android.internal.managers.c stands for the factory of
// ActivityRetainedComponentManager.Lifecycle (ActivityRetainedComponentManager_Lifecycle_Factory); a is newInstance.
package dagger.hilt.android.internal.managers;

public final class c {
    private c() {
    }

    public static Object a() {
        return ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
    }
}
