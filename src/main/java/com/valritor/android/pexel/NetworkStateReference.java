/*
 * Singleton property reference to ImageSearchDataSource's networkState: it passes the name and
 * getter signature to PropertyReference1Impl, and get casts its argument and returns getNetworkState().
 */
package com.valritor.android.pexel;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty1;

final class NetworkStateReference extends PropertyReference1Impl {
    public static final KProperty1 INSTANCE = new NetworkStateReference();

    NetworkStateReference() {
        super(ImageSearchDataSource.class, "networkState", "getNetworkState()Landroidx/lifecycle/MutableLiveData;", 0);
    }

    @Override
    public Object get(Object obj) {
        return ((ImageSearchDataSource) obj).getNetworkState();
    }
}
