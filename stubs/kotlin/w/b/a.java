// Adapter: the minified name kotlin.w.b.a stands for kotlin.jvm.functions.Function0; d() is its invoke().
package kotlin.w.b;

import kotlin.jvm.functions.Function0;

public interface a<R> extends Function0<R> {
    R d();

    @Override
    default R invoke() {
        return d();
    }
}
