/*
 * One-method listener, which k feeds with an s.e.a.d.b.i.a0_2 decoded with b0_2.Q.
 */
package com.google.android.gms.maps.j;

import android.os.IInterface;

public interface j extends IInterface {
    void W4(s.e.a.d.b.i.a0_2 marker);
}
