// Adapter: the minified name kotlin.m stands for kotlin.Result: g is Result.Companion (held as kotlin.m.a)
// and a(value) is Result's constructor-impl, which Java cannot name; it hands back the value itself, as the
// inline class Result does for a success value.
package kotlin;

public final class m {
    public static final a g = new a();

    private m() {
    }

    public static Object a(Object value) {
        return value;
    }

    /** Stands for kotlin.Result.Companion. */
    public static final class a {
        private a() {
        }
    }
}
