/*
 * Binder interface with no-argument calls, onLowMemory, two Bundle-taking calls o and q, and P,
 * which registers a t_2 callback. It shares all of these with interface e and adds G1, S1 and T.
 */
package com.google.android.gms.maps.j;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMapOptions;

public interface d extends IInterface {
    void G1(com.google.android.gms.dynamic.b wrapper, GoogleMapOptions googleMapOptions, Bundle bundle) throws RemoteException;

    void P(t_2 callback) throws RemoteException;

    /**
     * S1 and o declare no RemoteException, unlike the other calls.
     */
    com.google.android.gms.dynamic.b S1(com.google.android.gms.dynamic.b wrapper, com.google.android.gms.dynamic.b otherWrapper,
            Bundle bundle);

    void T() throws RemoteException;

    void e() throws RemoteException;

    void h() throws RemoteException;

    void i() throws RemoteException;

    void j() throws RemoteException;

    void n() throws RemoteException;

    void o(Bundle bundle);

    void onLowMemory() throws RemoteException;

    void q(Bundle bundle) throws RemoteException;
}
