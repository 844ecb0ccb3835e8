/*
 * Receiving side for d1. Code 1 reads a strong binder, converts it with s_2.Q and passes the
 * result to H2, and other codes return false.
 */
package com.google.android.gms.maps.j;

import android.os.Parcel;

public abstract class e1 extends s.e.a.d.b.i.j implements d1 {
    public e1() {
        super("com.google.android.gms.maps.internal.IOnGroundOverlayClickListener");
    }

    @Override
    protected final boolean L(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        H2(s.e.a.d.b.i.s_2.Q(data.readStrongBinder()));
        reply.writeNoException();
        return true;
    }
}
