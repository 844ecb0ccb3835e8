/*
 * Binder interface sharing P, e, h, i, j, n, o, q and onLowMemory with interface d. In place of
 * d's G1, S1 and T it offers getView, which returns a com.google.android.gms.dynamic.b.
 */
package com.google.android.gms.maps.j;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface e extends IInterface {
    void P(t_2 callback) throws RemoteException;

    void e() throws RemoteException;

    com.google.android.gms.dynamic.b getView();

    void h() throws RemoteException;

    void i() throws RemoteException;

    void j() throws RemoteException;

    void n() throws RemoteException;

    void o(Bundle bundle);

    void onLowMemory() throws RemoteException;

    void q(Bundle bundle) throws RemoteException;
}
