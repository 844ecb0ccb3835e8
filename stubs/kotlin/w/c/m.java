// Adapter: the minified name kotlin.w.c.m stands for kotlin.jvm.internal.Lambda (the base of compiled lambdas).
package kotlin.w.c;

import kotlin.jvm.internal.Lambda;

public abstract class m<R> extends Lambda<R> {
    public m(int arity) {
        super(arity);
    }
}
