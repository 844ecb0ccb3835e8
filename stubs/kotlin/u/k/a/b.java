// Adapter: the minified name kotlin.u.k.a.b stands for kotlin.coroutines.jvm.internal.Boxing.
package kotlin.u.k.a;

import kotlin.coroutines.jvm.internal.Boxing;

public final class b {
    private b() {
    }

    public static Double c(double value) {
        return Boxing.boxDouble(value);
    }

    public static Integer d(int value) {
        return Boxing.boxInt(value);
    }
}
