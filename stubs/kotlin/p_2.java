// Adapter: the minified name kotlin.p_2 stands for kotlin.TuplesKt; a(first, second) is to(first, second).
package kotlin;

public final class p_2 {
    private p_2() {
    }

    public static <A, B> Pair<A, B> a(A first, B second) {
        return TuplesKt.to(first, second);
    }
}
