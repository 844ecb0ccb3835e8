/*
 * Listener with two callbacks. Class i routes code 1 to N, which gets no payload, and code 2 to
 * X3.
 */
package com.google.android.gms.maps.j;

import android.os.IInterface;

public interface f1 extends IInterface {
    void N();

    void X3(s.e.a.d.b.i.u_2 building);
}
