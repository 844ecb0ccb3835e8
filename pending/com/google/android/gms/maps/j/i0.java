/*
 * Client-side proxy for the projection delegate. Each method builds a request from L(), sends it
 * with Q under a fixed code (1, 2 or 3), reads one result from the reply, then recycles the reply.
 */
package com.google.android.gms.maps.j;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.maps.model.LatLng;

public final class i0 extends s.e.a.d.b.i.a implements f {
    i0(IBinder binder) {
        super(binder, "com.google.android.gms.maps.internal.IProjectionDelegate");
    }

    @Override
    public final LatLng k4(com.google.android.gms.dynamic.b wrapper) {
        Parcel data = L();
        // The wrapper goes in through k.c, while LatLng arguments elsewhere use k.d.
        s.e.a.d.b.i.k.c(data, wrapper);
        Parcel reply = Q(1, data);
        // The LatLng comes back through k.b using LatLng.CREATOR, not as a binder.
        LatLng latLng = s.e.a.d.b.i.k.b(reply, LatLng.CREATOR);
        reply.recycle();
        return latLng;
    }

    @Override
    public final com.google.android.gms.maps.model.d0 Y1() {
        // Y1 takes no arguments, so the request holds only what L() writes.
        Parcel reply = Q(3, L());
        com.google.android.gms.maps.model.d0 region = s.e.a.d.b.i.k.b(reply, com.google.android.gms.maps.model.d0.CREATOR);
        reply.recycle();
        return region;
    }

    @Override
    public final com.google.android.gms.dynamic.b x1(LatLng latLng) {
        Parcel data = L();
        s.e.a.d.b.i.k.d(data, latLng);
        Parcel reply = Q(2, data);
        com.google.android.gms.dynamic.b result = com.google.android.gms.dynamic.b.a.Q(reply.readStrongBinder());
        reply.recycle();
        return result;
    }
}
