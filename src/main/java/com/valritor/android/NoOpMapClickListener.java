/*
 * Map click listener that ignores every tap; address rows install its single shared INSTANCE on
 * each map preview.
 */
package com.valritor.android;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

final class NoOpMapClickListener implements GoogleMap.OnMapClickListener {
    public static final NoOpMapClickListener INSTANCE = new NoOpMapClickListener();

    NoOpMapClickListener() {
    }

    @Override
    public final void onMapClick(LatLng latLng) {
    }
}
