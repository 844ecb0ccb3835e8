/*
 * Binder interface with two calls, P1, which takes an l, and M, which takes nothing. Its nested
 * stub a decodes incoming transactions and dispatches them.
 */
package com.google.android.gms.maps.j;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface c extends IInterface {

    public static abstract class a extends s.e.a.d.b.i.j implements c {
        public a() {
            super("com.google.android.gms.maps.internal.ILocationSourceDelegate");
        }

        @Override
        protected final boolean L(int code, Parcel data, Parcel reply, int flags) {
            // For code 1 the binder may be null, and then P1 gets null. Otherwise
            // queryLocalInterface returns the in-process object if it already implements l, and m
            // wraps the binder in any other case.
            if (code == 1) {
                l listener;
                IBinder binder = data.readStrongBinder();
                if (binder == null) {
                    listener = null;
                } else {
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.internal.IOnLocationChangeListener");
                    listener = localInterface instanceof l ? (l) localInterface : new m(binder);
                }
                P1(listener);
            } else if (code != 2) {
                return false;
            } else {
                M();
            }
            reply.writeNoException();
            return true;
        }
    }

    void P1(l listener);

    void M();
}
