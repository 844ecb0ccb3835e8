/*
 * Interface implemented by the i0 proxy. k4 maps a com.google.android.gms.dynamic.b to a LatLng,
 * x1 maps a LatLng back, and Y1 takes nothing and returns a model d0.
 */
package com.google.android.gms.maps.j;

import android.os.IInterface;

import com.google.android.gms.maps.model.LatLng;

public interface f extends IInterface {
    LatLng k4(com.google.android.gms.dynamic.b wrapper);

    com.google.android.gms.maps.model.d0 Y1();

    com.google.android.gms.dynamic.b x1(LatLng latLng);
}
