// Adapter: the minified name kotlin.g stands for kotlin.Lazy; its producers (kotlin.h.a) return it.
package kotlin;

public interface g<T> extends Lazy<T> {
}
