/*
 * Binder interface for a remote map delegate. Its calls fall into three groups: setters taking a
 * boolean, float, int or bounds; registrations that each hand over one listener interface from
 * this package; and factories that take a maps model options object and return a handle from
 * s.e.a.d.b.i. Getters return the current CameraPosition, an f, whose proxy i0 names itself a
 * projection delegate, or a g of boolean toggles. Only some methods declare RemoteException.
 */
package com.google.android.gms.maps.j;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

public interface b extends IInterface {
    boolean A0(boolean enabled);

    void A1(com.google.android.gms.dynamic.b wrapper) throws RemoteException;

    CameraPosition B1();

    void B2(boolean enabled) throws RemoteException;

    void E2(float value) throws RemoteException;

    void F4(v_2 listener) throws RemoteException;

    void I0(n listener) throws RemoteException;

    void J0(LatLngBounds latLngBounds) throws RemoteException;

    boolean J1(com.google.android.gms.maps.model.n options);

    void L2(int value) throws RemoteException;

    s.e.a.d.b.i.o N0(com.google.android.gms.maps.model.f options);

    /**
     * z0 listeners are served on the receiving side by a1, which calls x on code 1.
     */
    void N3(z0 listener) throws RemoteException;

    void N4(r_2 listener) throws RemoteException;

    f P3();

    /**
     * g0 is received by h0, which calls m1 with a polyline handle.
     */
    void R0(g0 listener) throws RemoteException;

    s.e.a.d.b.i.d T4(com.google.android.gms.maps.model.a0_2 options);

    s.e.a.d.b.i.u_2 U4();

    /**
     * f1 is received by i, which dispatches code 1 to N and code 2 to X3.
     */
    void W3(f1 listener) throws RemoteException;

    void Y(boolean enabled) throws RemoteException;

    s.e.a.d.b.i.d0 Y2(com.google.android.gms.maps.model.t_2 options);

    /**
     * j0 receives either a com.google.android.gms.dynamic.b through P2 or a Bitmap through t.
     */
    void Z1(j0 callback, com.google.android.gms.dynamic.b wrapper) throws RemoteException;

    void Z2(x0 listener) throws RemoteException;

    void Z3(c0_2 listener) throws RemoteException;

    s.e.a.d.b.i.a0_2 Z4(com.google.android.gms.maps.model.p_2 options);

    void a2(j listener) throws RemoteException;

    void b1(p_2 listener) throws RemoteException;

    void clear() throws RemoteException;

    void d5(x_2 listener) throws RemoteException;

    void f2(d1 listener) throws RemoteException;

    void f5(e0 listener) throws RemoteException;

    /**
     * z_2 is received by a0_2, which calls R3.
     */
    void g5(z_2 listener) throws RemoteException;

    void h4(com.google.android.gms.dynamic.b wrapper) throws RemoteException;

    void k1(int first, int second, int third, int fourth) throws RemoteException;

    s.e.a.d.b.i.r_2 k2(com.google.android.gms.maps.model.k options);

    g l3();

    /**
     * b1 is received by c1, which passes one int read from the request to J.
     */
    void m0(b1 listener) throws RemoteException;

    /**
     * A c is received by c.a, which handles codes 1 and 2.
     */
    void o1(c source) throws RemoteException;

    void r2(float value) throws RemoteException;

    void s2(com.google.android.gms.dynamic.b wrapper, int value, o0 callback) throws RemoteException;

    s.e.a.d.b.i.g0 s4(com.google.android.gms.maps.model.v_2 options);

    void y4(boolean enabled) throws RemoteException;

    void z4(t0 listener) throws RemoteException;
}
