/*
 * Receiving side of a binder listener. L accepts only code 1: it reads a strong binder, converts
 * it with dynamic.b.a.Q and passes it to R3, which subclasses supply. Any other code returns
 * false.
 */
package com.google.android.gms.maps.j;

import android.os.Parcel;

public abstract class a0_2 extends s.e.a.d.b.i.j implements z_2 {
    public a0_2() {
        super("com.google.android.gms.maps.internal.IOnMyLocationChangeListener");
    }

    @Override
    protected final boolean L(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        R3(com.google.android.gms.dynamic.b.a.Q(data.readStrongBinder()));
        reply.writeNoException();
        return true;
    }
}
