// Adapter: the minified name androidx.lifecycle.f0 stands for androidx.lifecycle.Transformations; a is map.
package androidx.lifecycle;

import androidx.arch.core.util.Function;

public final class f0 {
    private f0() {
    }

    public static <X, Y> LiveData<Y> a(LiveData<X> source, Function<X, Y> mapFunction) {
        return Transformations.map(source, mapFunction);
    }
}
