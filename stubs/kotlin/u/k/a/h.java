// Adapter: the minified name kotlin.u.k.a.h stands for kotlin.coroutines.jvm.internal.DebugProbesKt.
package kotlin.u.k.a;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugProbesKt;

public final class h {
    private h() {
    }

    public static void c(Continuation<?> frame) {
        DebugProbesKt.probeCoroutineSuspended(frame);
    }
}
