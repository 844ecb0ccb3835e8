// Adapter: the minified name kotlin.h stands for kotlin.LazyKt; a(initializer) is lazy(initializer),
// handed back as a kotlin.g over the real Lazy.
package kotlin;

import kotlin.jvm.functions.Function0;

public final class h {
    private h() {
    }

    public static <T> g<T> a(Function0<? extends T> initializer) {
        Lazy<T> lazy = LazyKt.lazy(initializer);
        return new g<T>() {
            @Override
            public T getValue() {
                return lazy.getValue();
            }

            @Override
            public boolean isInitialized() {
                return lazy.isInitialized();
            }
        };
    }
}
