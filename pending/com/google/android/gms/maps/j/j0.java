package com.google.android.gms.maps.j;

import android.graphics.Bitmap;
import android.os.IInterface;

/**
 * Callback with two entry points, P2 for a com.google.android.gms.dynamic.b and t for a Bitmap.
 * b.Z1 receives it along with a wrapper.
 */
public interface j0 extends IInterface {
    void P2(com.google.android.gms.dynamic.b wrapper);

    void t(Bitmap bitmap);
}
