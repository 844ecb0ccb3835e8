/*
 * One-method listener, which d0 feeds with an r_2 read from a binder call.
 */
package com.google.android.gms.maps.j;

import android.os.IInterface;

public interface c0_2 extends IInterface {
    void c1(com.google.android.gms.maps.model.r_2 pointOfInterest);
}
