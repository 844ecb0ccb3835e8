/*
 * Client-side proxy for the camera update factory across a binder. Each method fills a request
 * parcel from L(), writes its arguments with k.d and writeInt or writeFloat, sends it with Q under
 * a fixed code, and converts the returned strong binder with dynamic.b.a.Q. The reply is recycled
 * after that.
 */
package com.google.android.gms.maps.j;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class b0_2 extends s.e.a.d.b.i.a implements a {
    b0_2(IBinder binder) {
        super(binder, "com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
    }

    @Override
    public final com.google.android.gms.dynamic.b r3(CameraPosition cameraPosition) {
        Parcel data = L();
        s.e.a.d.b.i.k.d(data, cameraPosition);
        // The codes here run from 7 to 11 but are not in method order: D4 uses 9. Each code must
        // match the remote side's numbering, or the wrong operation runs.
        Parcel reply = Q(7, data);
        // The result is read before recycle, because a recycled parcel goes back to the pool and
        // can no longer be read.
        com.google.android.gms.dynamic.b result = com.google.android.gms.dynamic.b.a.Q(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    @Override
    public final com.google.android.gms.dynamic.b t1(LatLng latLng) {
        Parcel data = L();
        s.e.a.d.b.i.k.d(data, latLng);
        Parcel reply = Q(8, data);
        com.google.android.gms.dynamic.b result = com.google.android.gms.dynamic.b.a.Q(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    @Override
    public final com.google.android.gms.dynamic.b a0(LatLngBounds latLngBounds, int value) {
        Parcel data = L();
        s.e.a.d.b.i.k.d(data, latLngBounds);
        // The remote side reads fields in write order, so the bounds must stay ahead of the int.
        data.writeInt(value);
        Parcel reply = Q(10, data);
        com.google.android.gms.dynamic.b result = com.google.android.gms.dynamic.b.a.Q(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    @Override
    public final com.google.android.gms.dynamic.b f3(LatLngBounds latLngBounds, int first, int second, int third) {
        Parcel data = L();
        s.e.a.d.b.i.k.d(data, latLngBounds);
        data.writeInt(first);
        data.writeInt(second);
        data.writeInt(third);
        Parcel reply = Q(11, data);
        com.google.android.gms.dynamic.b result = com.google.android.gms.dynamic.b.a.Q(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    @Override
    public final com.google.android.gms.dynamic.b D4(LatLng latLng, float value) {
        Parcel data = L();
        s.e.a.d.b.i.k.d(data, latLng);
        data.writeFloat(value);
        Parcel reply = Q(9, data);
        com.google.android.gms.dynamic.b result = com.google.android.gms.dynamic.b.a.Q(reply.readStrongBinder());
        reply.recycle();
        return result;
    }
}
