// Adapter: the minified name kotlin.t.a stands for kotlin.comparisons.ComparisonsKt; a is compareValues.
package kotlin.t;

import kotlin.comparisons.ComparisonsKt;

public final class a {
    private a() {
    }

    public static <T extends Comparable<?>> int a(T first, T second) {
        return ComparisonsKt.compareValues(first, second);
    }
}
