// Adapter: the minified name kotlin.w.c.w_2 stands for kotlin.jvm.internal.Reflection.
package kotlin.w.c;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class w_2 {
    private w_2() {
    }

    public static KClass b(Class javaClass) {
        return Reflection.getOrCreateKotlinClass(javaClass);
    }
}
