// Adapter: the minified name t.a.c.b stands for dagger.hilt.internal.GeneratedComponentManager;
// c0 is generatedComponent.
package t.a.c;

import dagger.hilt.internal.GeneratedComponentManager;

public interface b<T> extends GeneratedComponentManager<T> {
    T c0();

    @Override
    default T generatedComponent() {
        return c0();
    }
}
