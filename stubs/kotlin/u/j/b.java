// Adapter: the minified name kotlin.u.j.b stands for kotlin.coroutines.intrinsics.IntrinsicsKt.
package kotlin.u.j;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class b {
    private b() {
    }

    public static <T> Continuation<T> b(Continuation<? super T> continuation) {
        return IntrinsicsKt.intercepted((Continuation<T>) continuation);
    }

    public static Object c() {
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}
