/*
 * One-method listener, which e1 feeds with an s.e.a.d.b.i.r_2 decoded from a binder.
 */
package com.google.android.gms.maps.j;

import android.os.IInterface;

public interface d1 extends IInterface {
    void H2(s.e.a.d.b.i.r_2 groundOverlay);
}
