// Adapter: the minified name kotlin.w.b.l stands for kotlin.jvm.functions.Function1; c(p) is its invoke(p).
package kotlin.w.b;

import kotlin.jvm.functions.Function1;

public interface l<P1, R> extends Function1<P1, R> {
    R c(P1 p1);

    @Override
    default R invoke(P1 p1) {
        return c(p1);
    }
}
