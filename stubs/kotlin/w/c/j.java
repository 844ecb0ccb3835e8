// Adapter: the minified name kotlin.w.c.j stands for kotlin.jvm.internal.FunctionReferenceImpl.
package kotlin.w.c;

import kotlin.jvm.internal.FunctionReferenceImpl;

public abstract class j extends FunctionReferenceImpl {
    public j(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    public j(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
