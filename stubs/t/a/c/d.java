// Adapter: the minified name t.a.c.d stands for dagger.hilt.internal.UnsafeCasts; a is unsafeCast.
package t.a.c;

import dagger.hilt.internal.UnsafeCasts;

public final class d {
    private d() {
    }

    public static <T> T a(Object delegate) {
        return UnsafeCasts.unsafeCast(delegate);
    }
}
