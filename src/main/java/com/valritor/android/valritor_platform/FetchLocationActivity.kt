/*
 * Lets the user pick a point on a Google map and returns its coordinates to the caller. onCreate
 * sets up the map fragment and search field, checks location permission and starts Places.
 * onMapReady then centres the map either on a fixed default or on the device's last known
 * location, and subscribes to GPS updates. The chosen point comes either from a Places
 * autocomplete pick, handled in onActivityResult, or from the map's camera centre on each GPS
 * update. Confirm Location puts latitude and longitude into the result intent as "lat" and "long"
 * and finishes.
 */
package com.valritor.android.valritor_platform

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.valritor.android.R
import com.valritor.android.uiComponents.InputFieldHelper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import java.io.IOException

class FetchLocationActivity : AppCompatActivity(), OnMapReadyCallback {

    /**
     * Set only in onMapReady. As a lateinit property, reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mMap: GoogleMap
    private lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    /**
     * Last known fix from the fused provider. It is null when the provider has none, and then the
     * camera is not moved.
     */
    private var lastLocation: Location? = null
    private var locationListener: LocationListener? = null
    private lateinit var searchEditTextLayout: ConstraintLayout
    private lateinit var searchEditText: EditText
    private lateinit var cardComponent: InputFieldHelper
    private lateinit var buttonCard: ConstraintLayout
    private lateinit var cardButton: AppCompatButton
    private lateinit var mapView: View
    /**
     * Set by requestLocationPermission when both permissions are already granted, or by
     * onRequestPermissionsResult when both are granted in the dialog. onMapReady
     * reads it to choose between the default camera and the last known location.
     */
    private var hasLocationPermission: Boolean = false
    /**
     * Both coordinates start at 0.0. Confirming before any place pick or GPS update returns those
     * zeros.
     */
    private var latitude = 0.0
    private var longitude = 0.0
    /**
     * Request code for the autocomplete screen, passed to startActivityForResult and matched in
     * onActivityResult.
     */
    private val autocompleteRequestCode = 212

    /**
     * Both fine and coarse permission are required. If either is missing, it asks for both at
     * once, and the answer arrives in onRequestPermissionsResult under request code 82.
     */
    private fun requestLocationPermission() {
        if (
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            hasLocationPermission = true
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ),
                82
            )
        }
    }

    /**
     * Reads the fused provider's cached location asynchronously. The listener is tied to this
     * activity, so it is dropped once the activity stops. On success with a non-null fix and a
     * loaded map, it zooms
     * to level 16 there, turns on the my-location layer and moves the built-in my-location button.
     */
    private fun fetchLastLocation() {
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
        try {
            fusedLocationProviderClient.lastLocation.addOnCompleteListener(this){ task ->
                if (task.isSuccessful) {
                    lastLocation = task.result
                    if(lastLocation != null && ::mMap.isInitialized) {
                        mMap.moveCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                LatLng(
                                    lastLocation!!.latitude,
                                    lastLocation!!.longitude
                                ), 16f
                            )
                        )
                        // The my-location layer needs location permission at run time.
                        mMap.isMyLocationEnabled = true
                        // the map's my-location button is a sibling of the view with id 1
                        val locationButton = (mapView.findViewById<View>("1".toInt()).parent as View).findViewById<View>("2".toInt())
                        val rlp = locationButton.layoutParams as RelativeLayout.LayoutParams
                        // position at bottom
                        rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0)
                        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
                        // ALIGN_PARENT_TOP is cleared first so the bottom rule decides the
                        // position. The margin is in pixels, so the button sits 240 pixels above
                        // the map's bottom edge.
                        rlp.setMargins(0, 0, 0, 240)
                    }
                }
            }
        } catch (_: SecurityException) {
        }
    }

    /**
     * Starts loading the map asynchronously. The search field and confirm button are bound only
     * when the fragment already has a view; otherwise none of those lateinit views are set.
     */
    private fun setupViews() {
        val mapFragment = supportFragmentManager
            .findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)
        val fragmentView = mapFragment.view
        if (fragmentView != null) {
            mapView = fragmentView
            searchEditTextLayout = findViewById(R.id.editTextLayout)
            searchEditText = searchEditTextLayout.findViewById(R.id.editText)
            buttonCard = findViewById(R.id.buttonCard)
            cardButton = buttonCard.findViewById(R.id.primaryButton)
            cardComponent = InputFieldHelper(
                activity = this,
                container = searchEditTextLayout,
                placeholder = "Search for place"
            )
            cardComponent.setup()
            // Tapping the field does not let the user type into it. It opens the Places
            // autocomplete overlay, asking for address, coordinates and name, and the pick comes
            // back through onActivityResult.
            searchEditText.setOnClickListener {
                val fields =
                    listOf(
                        Place.Field.ADDRESS,
                        Place.Field.LAT_LNG,
                        Place.Field.NAME
                    )
                val intent = Autocomplete.IntentBuilder(
                    AutocompleteActivityMode.OVERLAY, fields
                ).build(this@FetchLocationActivity)
                startActivityForResult(
                    intent, autocompleteRequestCode
                )
            }
            // Confirm returns whatever latitude and longitude hold at that moment, as double
            // extras.
            cardButton.apply {
                text = "Confirm Location"
                setOnClickListener {
                    val resultIntent = Intent()
                    resultIntent.putExtra("lat", latitude)
                    resultIntent.putExtra("long", longitude)
                    setResult(RESULT_OK, resultIntent)
                    this@FetchLocationActivity.finish()
                }
            }
        }
    }

    /**
     * A place without coordinates is ignored, leaving the field and camera unchanged. Otherwise it
     * stores the coordinates that Confirm will return, shows the place's address and zooms to
     * level 16.
     */
    private fun onPlaceSelected(place: Place) {
        val latLng = place.latLng ?: return
        latitude = latLng.latitude
        longitude = latLng.longitude
        searchEditText.setText(place.address)
        mMap.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(
                    latLng.latitude,
                    latLng.longitude
                ), 16f
            )
        )
    }

    /**
     * Without permission, the camera goes to a fixed default and the my-location button is hidden.
     * With permission, fetchLastLocation centres the map on the device instead.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        if (!hasLocationPermission) {
            // default camera position while no location permission is granted
            val hydLocation = LatLng(17.4454237, 78.3490296)
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(hydLocation, 16f))
            mMap.uiSettings?.isMyLocationButtonEnabled = false
        }else{
            fetchLastLocation()
        }
        // requestLocationUpdates needs run-time permission, so it is checked again here instead of
        // relying on hasLocationPermission.
        val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        if (
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Updates come from GPS at a minimum interval of 1000 ms, with no minimum distance.
            locationManager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,
                1000,
                0f,
                object : LocationListener{
                    // Each update ignores the fix it carries and takes the camera's current centre
                    // as the chosen point, so the result follows wherever the user has panned. For
                    // example, after panning to 10.0, 20.0, the next GPS update sets latitude and
                    // longitude to those values and fills the field with the first address found
                    // there.
                    override fun onLocationChanged(updateLocation: Location) {
                        // clear() removes markers and shapes drawn on the map; the camera stays
                        // where it is.
                        mMap.clear()
                        val cameraPosition = mMap.cameraPosition.target
                        latitude = cameraPosition.latitude
                        longitude = cameraPosition.longitude
                        // Asks for at most one address. When none is found, the search text is
                        // left unchanged.
                        Thread {
                            val addressList = try {
                                Geocoder(this@FetchLocationActivity).getFromLocation(
                                    cameraPosition.latitude,
                                    cameraPosition.longitude,
                                    1
                                )
                            } catch (_: IOException) {
                                null
                            }
                            runOnUiThread {
                                val address: Address
                                if (!addressList.isNullOrEmpty() && !isDestroyed) {
                                    address = addressList[0]
                                    searchEditText.setText(address.getAddressLine(0))
                                }
                            }
                        }.start()
                    }
                }.also { locationListener = it }
            )
        }
    }

    /**
     * Only autocomplete results are handled here. A successful pick goes to onPlaceSelected,
     * errors and cancellation leave the screen as it is, and other request codes go to the
     * superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == autocompleteRequestCode) {
            when (resultCode) {
                RESULT_OK -> {
                    if(data != null) {
                        val place = Autocomplete.getPlaceFromIntent(data)
                        onPlaceSelected(place)
                    }
                }
                AutocompleteActivity.RESULT_ERROR -> {
                    if(data != null) {
                        val status = Autocomplete.getStatusFromIntent(data)
                    }
                }
                RESULT_CANCELED -> {
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Views and the map load start first, then the permission check, then Places setup with the
     * key from resources. Places must be set up before the search field launches autocomplete.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_maps)
        setupViews()
        requestLocationPermission()
        Places.initialize(this, getString(R.string.google_maps_key))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only request code 82 from requestLocationPermission is handled. fetchLastLocation runs
        // once for each granted entry, so granting both permissions starts two lastLocation
        // requests. With both granted and the map loaded, onMapReady runs again to start the GPS
        // updates.
        if (
            requestCode == 82
        ) {
            if (grantResults.isNotEmpty()) {
                for (i in grantResults.indices) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        fetchLastLocation()
                    }
                }
            }
            hasLocationPermission = grantResults.isNotEmpty() &&
                grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            if (hasLocationPermission && ::mMap.isInitialized && locationListener == null) {
                onMapReady(mMap)
            }
        }

    }

    override fun onDestroy() {
        locationListener?.let {
            (getSystemService(LOCATION_SERVICE) as LocationManager).removeUpdates(it)
        }
        locationListener = null
        super.onDestroy()
    }
}
