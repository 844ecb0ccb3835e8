// Stands for kotlin.jvm.internal.DefaultConstructorMarker under its minified name kotlin.w.c.g: the
// parameter type of synthetic default-argument constructors, always passed as null.
package kotlin.w.c;

public final class g {
    private g() {
    }
}
