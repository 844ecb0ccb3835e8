/*
 * One-method listener, which h0 feeds with an s.e.a.d.b.i.g0 decoded with b.Q.
 */
package com.google.android.gms.maps.j;

import android.os.IInterface;

public interface g0 extends IInterface {
    void m1(s.e.a.d.b.i.g0 polyline);
}
