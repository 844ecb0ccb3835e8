// Adapter: the minified name t.b.a stands for dagger.internal.DoubleCheck; a is provider.
package t.b;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class a {
    private a() {
    }

    public static <P extends Provider<T>, T> Provider<T> a(P delegate) {
        return DoubleCheck.provider(delegate);
    }
}
