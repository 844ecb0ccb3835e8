// Adapter: the minified name kotlin.c0.h stands for kotlin.text.StringsKt. The calls with a trailing
// (mask, null) pair are the default-argument forms; they hand on the same arguments to the real function.
package kotlin.c0;

import java.util.List;
import kotlin.text.StringsKt;

public final class h {
    private h() {
    }

    public static boolean C(String text, String prefix, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static boolean F(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static boolean H(CharSequence text, CharSequence other, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static char H0(CharSequence text) {
        return StringsKt.first(text);
    }

    public static String J0(String text, int n) {
        return StringsKt.take(text, n);
    }

    public static String K0(String text, int n) {
        return StringsKt.takeLast(text, n);
    }

    public static Integer g(String text) {
        return StringsKt.toIntOrNull(text);
    }

    @SuppressWarnings("deprecation")
    public static String k(String text) {
        return StringsKt.capitalize(text);
    }

    public static List<String> p0(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int mask, Object marker) {
        return StringsKt.split(text, delimiters, ignoreCase, limit);
    }

    public static String y(String text, String oldValue, String newValue, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.replace(text, oldValue, newValue, ignoreCase);
    }
}
