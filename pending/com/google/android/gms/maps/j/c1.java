/*
 * Receiving side for b1. Code 1 reads one int from the request and passes it to J, and other codes
 * return false without touching the reply.
 */
package com.google.android.gms.maps.j;

import android.os.Parcel;

public abstract class c1 extends s.e.a.d.b.i.j implements b1 {
    public c1() {
        super("com.google.android.gms.maps.internal.IOnCameraMoveStartedListener");
    }

    @Override
    protected final boolean L(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        J(data.readInt());
        reply.writeNoException();
        return true;
    }
}
