// Adapter: the minified name kotlin.w.c.p_2 stands for kotlin.jvm.internal.PropertyReference1Impl;
// it is also a kotlin.a0.e (KProperty1), as the real class is.
package kotlin.w.c;

import kotlin.jvm.internal.PropertyReference1Impl;

public abstract class p_2 extends PropertyReference1Impl implements kotlin.a0.e {
    public p_2(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
