package com.valritor.android

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment

/**
 * Asks a map fragment for its GoogleMap as soon as it is built and hands the map to the listener
 * when it is ready.
 */
class MapHelper(mapFragment: SupportMapFragment, private val listener: Listener) : OnMapReadyCallback {

    /** A screen that places its markers once the map is ready. */
    interface Listener {
        fun onMapReady(map: GoogleMap?)
    }

    init {
        mapFragment.getMapAsync(this)
    }

    override fun onMapReady(map: GoogleMap) {
        listener.onMapReady(map)
    }
}
