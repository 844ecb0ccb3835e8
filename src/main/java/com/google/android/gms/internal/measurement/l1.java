/*
 * Binder interface with zzd, which returns an int, and e0, which takes two strings, a Bundle and a
 * long.
 */
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.IInterface;

public interface l1 extends IInterface {
    int zzd();

    void e0(String first, String second, Bundle bundle, long value);
}
