/*
 * Receiving side for e0. Code 1 reads a strong binder, converts it with e0.Q and passes it to q4,
 * and other codes return false.
 */
package com.google.android.gms.maps.j;

import android.os.Parcel;

public abstract class f0 extends s.e.a.d.b.i.j implements e0 {
    public f0() {
        super("com.google.android.gms.maps.internal.IOnPolygonClickListener");
    }

    @Override
    protected final boolean L(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        q4(s.e.a.d.b.i.e0.Q(data.readStrongBinder()));
        reply.writeNoException();
        return true;
    }
}
