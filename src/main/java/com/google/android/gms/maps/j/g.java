/*
 * Binder interface of ten boolean setters, each declaring RemoteException, plus p4, a no-argument
 * getter that returns a boolean and declares none. b.l3 returns an instance.
 */
package com.google.android.gms.maps.j;

import android.os.IInterface;
import android.os.RemoteException;

public interface g extends IInterface {
    void E0(boolean enabled) throws RemoteException;

    void F0(boolean enabled) throws RemoteException;

    void G0(boolean enabled) throws RemoteException;

    void G2(boolean enabled) throws RemoteException;

    void K3(boolean enabled) throws RemoteException;

    void V1(boolean enabled) throws RemoteException;

    void b2(boolean enabled) throws RemoteException;

    void i5(boolean enabled) throws RemoteException;

    boolean p4();

    void q3(boolean enabled) throws RemoteException;

    void z2(boolean enabled) throws RemoteException;
}
