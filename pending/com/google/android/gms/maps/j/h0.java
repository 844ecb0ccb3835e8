/*
 * Receiving side for g0. Code 1 reads a strong binder, converts it with b.Q and passes it to m1,
 * and other codes return false.
 */
package com.google.android.gms.maps.j;

import android.os.Parcel;

public abstract class h0 extends s.e.a.d.b.i.j implements g0 {
    public h0() {
        super("com.google.android.gms.maps.internal.IOnPolylineClickListener");
    }

    @Override
    protected final boolean L(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        m1(s.e.a.d.b.i.b.Q(data.readStrongBinder()));
        reply.writeNoException();
        return true;
    }
}
