/*
 * Receiving side for c0_2. Code 1 reads an r_2 with k.b and r_2.CREATOR and hands it to c1, and
 * any other code returns false.
 */
package com.google.android.gms.maps.j;

import android.os.Parcel;

public abstract class d0 extends s.e.a.d.b.i.j implements c0_2 {
    public d0() {
        super("com.google.android.gms.maps.internal.IOnPoiClickListener");
    }

    @Override
    protected final boolean L(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        c1(s.e.a.d.b.i.k.b(data, com.google.android.gms.maps.model.r_2.CREATOR));
        reply.writeNoException();
        return true;
    }
}
