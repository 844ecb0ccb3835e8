/*
 * Binder interface whose five methods each turn a camera position, a point or bounds, plus
 * optional numbers, into a com.google.android.gms.dynamic.b. b0_2 implements it over a binder.
 */
package com.google.android.gms.maps.j;

import android.os.IInterface;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public interface a extends IInterface {
    com.google.android.gms.dynamic.b r3(CameraPosition cameraPosition);

    com.google.android.gms.dynamic.b t1(LatLng latLng);

    com.google.android.gms.dynamic.b a0(LatLngBounds latLngBounds, int value);

    /**
     * b0_2 writes the three ints in argument order after the bounds.
     */
    com.google.android.gms.dynamic.b f3(LatLngBounds latLngBounds, int first, int second, int third);

    com.google.android.gms.dynamic.b D4(LatLng latLng, float value);
}
