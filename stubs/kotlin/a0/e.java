// Adapter: the minified name kotlin.a0.e stands for kotlin.reflect.KProperty1.
package kotlin.a0;

import kotlin.reflect.KProperty1;

public interface e<T, V> extends KProperty1<T, V> {
}
