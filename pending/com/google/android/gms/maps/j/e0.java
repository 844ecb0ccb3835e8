/*
 * One-method listener, which f0 feeds with an s.e.a.d.b.i.d0 built from a received binder.
 */
package com.google.android.gms.maps.j;

import android.os.IInterface;

public interface e0 extends IInterface {
    void q4(s.e.a.d.b.i.d0 polygon);
}
