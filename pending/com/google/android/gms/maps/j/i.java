/*
 * Receiving side for f1, handling two transaction codes and returning false for any other.
 */
package com.google.android.gms.maps.j;

import android.os.Parcel;

public abstract class i extends s.e.a.d.b.i.j implements f1 {
    public i() {
        super("com.google.android.gms.maps.internal.IOnIndoorStateChangeListener");
    }

    @Override
    protected final boolean L(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1) {
            // Code 2 reads a strong binder and converts it with v_2.Q for X3, while code 1 calls N
            // with no payload. Both then write an exception-free reply header.
            if (code != 2) {
                return false;
            }
            X3(s.e.a.d.b.i.v_2.Q(data.readStrongBinder()));
        } else {
            N();
        }
        reply.writeNoException();
        return true;
    }
}
