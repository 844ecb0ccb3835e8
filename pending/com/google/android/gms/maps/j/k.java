package com.google.android.gms.maps.j;

import android.os.Parcel;

/**
 * Receiving side for j. Code 1 reads a strong binder, converts it with b0_2.Q and passes it to W4,
 * and other codes return false.
 */
public abstract class k extends s.e.a.d.b.i.j implements j {
    public k() {
        super("com.google.android.gms.maps.internal.IOnInfoWindowClickListener");
    }

    @Override
    protected final boolean L(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        W4(s.e.a.d.b.i.b0_2.Q(data.readStrongBinder()));
        reply.writeNoException();
        return true;
    }
}
