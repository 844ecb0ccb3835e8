/*
 * Singleton property reference to ImageSearchDataSource's networkState: it passes the name and
 * getter signature to p_2, and get casts its argument and returns getNetworkState().
 */
package com.valritor.android.pexel;

import kotlin.w.c.p_2;

final class NetworkStateReference extends p_2 {
    public static final kotlin.a0.e INSTANCE = new NetworkStateReference();

    NetworkStateReference() {
        super(ImageSearchDataSource.class, "networkState", "getNetworkState()Landroidx/lifecycle/MutableLiveData;", 0);
    }

    @Override
    public Object get(Object obj) {
        return ((ImageSearchDataSource) obj).getNetworkState();
    }
}
