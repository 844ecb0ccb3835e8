// Adapter: the minified name kotlin.s.h0 stands for kotlin.collections.MapsKt; g(pairs) is hashMapOf(pairs).
package kotlin.s;

import java.util.HashMap;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class h0 {
    private h0() {
    }

    @SafeVarargs
    public static <K, V> HashMap<K, V> g(Pair<? extends K, ? extends V>... pairs) {
        return MapsKt.hashMapOf(pairs);
    }
}
