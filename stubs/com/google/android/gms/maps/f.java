// Adapter: the minified name com.google.android.gms.maps.f stands for
// com.google.android.gms.maps.OnMapReadyCallback; a is onMapReady.
package com.google.android.gms.maps;

public interface f extends OnMapReadyCallback {
    void a(GoogleMap googleMap);

    @Override
    default void onMapReady(GoogleMap googleMap) {
        a(googleMap);
    }
}
