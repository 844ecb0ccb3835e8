/*
 * Receiving side for z0. Code 1 carries no payload and just calls x, then writes an exception-free
 * reply header. Any other code returns false.
 */
package com.google.android.gms.maps.j;

import android.os.Parcel;

public abstract class a1 extends s.e.a.d.b.i.j implements z0 {
    public a1() {
        super("com.google.android.gms.maps.internal.IOnCameraMoveListener");
    }

    @Override
    protected final boolean L(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        x();
        reply.writeNoException();
        return true;
    }
}
