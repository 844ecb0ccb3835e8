/*
 * One-method listener whose J gets an int that c1 reads straight from the incoming request.
 */
package com.google.android.gms.maps.j;

import android.os.IInterface;

public interface b1 extends IInterface {
    void J(int reason);
}
