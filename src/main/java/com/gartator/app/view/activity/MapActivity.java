/*
 * Lets the user pick a point on a map and hands it back to the calling screen. onCreate starts a
 * one-shot location fetch and loads the map asynchronously. onMapReady centers the camera and
 * installs a camera-idle listener. That listener stores the map center in sourceLatLng and
 * requests its address; the handler in getAddressFromLatLng writes the reply into result, pincode
 * and addressLatLng. The confirm view (set_locn) reads this shared state: for 'from' values 5, 6
 * and 99 it returns an address only once addressLatLng matches sourceLatLng, and otherwise it
 * returns just the coordinates. A Places autocomplete search moves the camera, which triggers a
 * new lookup through the idle listener.
 */
package com.gartator.app.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.gartator.app.R;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.payumoney.sdkui.ui.utils.ToastUtils;

import java.util.Arrays;
import java.util.List;

import studio.syrovia.preferences.PreferencesManager;
import studio.syrovia.utils.LocationAddress;
import studio.syrovia.utils.LocationUtil;
import studio.syrovia.view.activity.BaseActivity;

/**
 * Implements OnMapReadyCallback so getMapAsync delivers the map to onMapReady, and
 * LocationUtil.OneShotLocationListener so the fetch started in onCreate reports back through
 * onLocationSuccess or onLocationError.
 */
public class MapActivity extends BaseActivity implements OnMapReadyCallback, LocationUtil.OneShotLocationListener {
    private static final long MIN_TIME = 400;
    private static final float MIN_DISTANCE = 1000;
    /**
     * Map center last accepted by the idle listener; it stays null until the first camera idle,
     * which the confirm view treats as still fetching.
     */
    private LatLng sourceLatLng = null;
    private LocationManager locationManager;
    private GoogleMap mMap;
    /**
     * Initial center; onMapReady places the camera here only when both values are positive.
     */
    double lat, lng;
    TextView set_locn;
    EditText edt_addr;
    ImageView place_search;
    /**
     * Caller code read from the 'from' extra, defaulting to 0; 5, 6 and 99 select an address
     * result, and any other value selects a coordinates-only result.
     */
    int from;
    /**
     * Last looked-up address text and postal code; they stay empty until a lookup or a picker
     * result fills them.
     */
    String result="",pincode="";
    /**
     * Point whose address is currently held in result and pincode. It is set by the lookup handler
     * even when no address came back, so equality with sourceLatLng means the lookup for that
     * point has finished.
     */
    private LatLng addressLatLng = null;
    /**
     * Ties the autocomplete launch in getDestination to its branch in onActivityResult.
     */
    private static final int AUTOCOMPLETE_REQUEST_CODE = 140;
    private static final String TAG = "GD";
    String post,landmrk,city,l1,l2,adr1;int type;
    String adr[]=new String[2];
    FloatingActionButton get_location;

    /**
     * Request code whose result carries lat, lng and addr extras, handled in onActivityResult.
     */
    private int PLACE_PICKER = 124;
    private LocationUtil locationUtil;
    Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        // Places must be initialized with the key from resources before an autocomplete intent is
        // built; getDestination repeats this if it has not been done.
        Places.initialize(this, getResources().getString(R.string.PLACE_SEARCH));
        toolbar = (Toolbar) findViewById(R.id.action_bar);
        toolbar.setNavigationIcon(R.drawable.vc_arrow_back);
        toolbar.setElevation(4);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        setSupportActionBar(toolbar);
        get_location = (FloatingActionButton)findViewById(R.id.get_loctn);
        edt_addr = (EditText)findViewById(R.id.edt_adrs);
        set_locn = (TextView) findViewById(R.id.set_loctn);
        place_search = (ImageView)findViewById(R.id.place_search);

        from = getIntent().getIntExtra("from",0);

        // Starts a one-shot location request that reports to this activity, plus a read of the
        // last known location.
        locationUtil = new LocationUtil(this);
        locationUtil.getLocation(this);
        locationUtil.getLastKnowLocation();
        // Stays disabled until onMapReady or onLocationSuccess enables it.
        set_locn.setEnabled(false);

        edt_addr.setOnClickListener(v->{
        });
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives later in onMapReady; until then mMap is null, which the click handlers
        // check.
        mapFragment.getMapAsync(this);

        get_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getMyLocation is only usable when the my-location layer is on, which happens
                // once a location permission is granted.
                if (mMap != null && mMap.isMyLocationEnabled()) {
                    Location location = mMap.getMyLocation();
                    animateCameraToLocation(location);
                } else {
                    Toast.makeText(MapActivity.this, "Unable to get location", Toast.LENGTH_SHORT).show();
                }
            }
        });
        set_locn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No camera-idle event yet, so there is no point to return.
                if (sourceLatLng == null) {
                    Toast.makeText(MapActivity.this, "fetching..", Toast.LENGTH_SHORT).show();
                } else if ((from == 5 || from == 6 || from == 99) && !sourceLatLng.equals(addressLatLng)) {
                    Toast.makeText(MapActivity.this, "fetching..", Toast.LENGTH_SHORT).show();
                    getAddressFromLatLng(sourceLatLng.latitude, sourceLatLng.longitude);
                } else {
                    // The branches that send result and pincode get here only once the lookup for
                    // this point has stored them, so no further lookup is needed.
                    if (from == 5) {
                        // Caller 5 gets the address, the postal code and the new coordinates, and
                        // the coordinates are also saved as the current_lat and current_lng
                        // preferences.
                        Intent i = new Intent(MapActivity.this, RegistrationActivity.class);
                        i.putExtra("address", result);
                        i.putExtra("post", pincode);
                        i.putExtra("lat_new", sourceLatLng.latitude);
                        i.putExtra("lng_new", sourceLatLng.longitude);
                        new PreferencesManager(MapActivity.this).setString("current_lat", String.valueOf(sourceLatLng.latitude));
                        new PreferencesManager(MapActivity.this).setString("current_lng", String.valueOf(sourceLatLng.longitude));
                        setResult(RESULT_OK, i);
                        finish();
                    } else if (from == 6) {
                        // Caller 6 gets the same extras and preference updates as caller 5.
                        Intent i = new Intent(MapActivity.this, GuestCheckoutActivity.class);
                        i.putExtra("address", result);
                        i.putExtra("post", pincode);
                        i.putExtra("lat_new", sourceLatLng.latitude);
                        i.putExtra("lng_new", sourceLatLng.longitude);
                        new PreferencesManager(MapActivity.this).setString("current_lat", String.valueOf(sourceLatLng.latitude));
                        new PreferencesManager(MapActivity.this).setString("current_lng", String.valueOf(sourceLatLng.longitude));
                        setResult(RESULT_OK, i);
                        finish();
                    }else if (from == 99) {
                        // Caller 99 gets the same extras but leaves the saved current_lat and
                        // current_lng unchanged.
                        Intent i = new Intent(MapActivity.this, ShippingActivity.class);
                        i.putExtra("address", result);
                        i.putExtra("post", pincode);
                        i.putExtra("lat_new", sourceLatLng.latitude);
                        i.putExtra("lng_new", sourceLatLng.longitude);
                        setResult(RESULT_OK, i);
                        finish();
                    }

                    else {
                        // Any other caller gets only lat and lng. The class named on the result
                        // intent starts nothing, because setResult only passes the extras back to
                        // the caller.
                        Intent i = new Intent(MapActivity.this, PickupLocationActivity.class);
                        i.putExtra("lat", sourceLatLng.latitude);
                        i.putExtra("lng", sourceLatLng.longitude);
                        new PreferencesManager(MapActivity.this).setString("current_lat", String.valueOf(sourceLatLng.latitude));
                        new PreferencesManager(MapActivity.this).setString("current_lng", String.valueOf(sourceLatLng.longitude));
                        setResult(RESULT_OK, i);
                        finish();
                    }
                }
            }
        });


        place_search.setOnClickListener(v->{
          getDestination();
        });
    }
    /**
     * Opens the full-screen Places autocomplete and asks for id, name, location and address; the
     * chosen place comes back to onActivityResult under AUTOCOMPLETE_REQUEST_CODE.
     */
    public void getDestination() {
        // Set the fields to specify which types of place data to
// return after the user has made a selection.
        if (!Places.isInitialized()) {
            Places.initialize(getApplicationContext(), getResources().getString(R.string.PLACE_SEARCH));
        }

        List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.ADDRESS);

// Start the autocomplete intent.
        Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields).build(this);
        startActivityForResult(intent, AUTOCOMPLETE_REQUEST_CODE);
    }

    /**
     * Animates to zoom 16 on the given fix; a null fix or a map that is not ready is ignored.
     */
    private void animateCameraToLocation(Location location) {
        if (location != null && mMap != null) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 16f);
            mMap.animateCamera(cameraUpdate);
        }
    }

    /**
     * Uses the same zoom as animateCameraToLocation but takes raw coordinates; it expects
     * onMapReady to have set mMap, since it calls the map directly.
     */
    private void animateCameraToLocationLATLNG(double latitude,double longitude) {
        LatLng latLng = new LatLng(latitude, longitude);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 16f);
        mMap.animateCamera(cameraUpdate);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds locationUtil when GPS is on; onDestroy acts on whichever instance is current at
        // that time.
        if (isGPSEnabled()) {
            locationUtil = new LocationUtil(this);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (isGPSEnabled()) {
            locationUtil = new LocationUtil(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationUtil != null)
            locationUtil.stop();
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        mMap = googleMap;

        // Applies the style JSON from the map_style raw resource.
        mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_style));
        // The my-location layer needs a location permission. If neither fine nor coarse is
        // granted, both are requested with code 0, and onRequestPermissionsResult turns the layer
        // on later.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
        } else {
            mMap.setMyLocationEnabled(true);
        }
        // The built-in button is hidden because get_location does the same job.
        mMap.getUiSettings().setMyLocationButtonEnabled(false);

        // For example, lat 12.9 and lng 77.6 center the camera there at zoom 15, while any zero or
        // negative value, such as the field default 0, falls back to the device location.
        if (lat>0 && lng>0){
            CameraUpdate center =
                    CameraUpdateFactory.newLatLng(new LatLng(lat,
                            lng));
            CameraUpdate zoom = CameraUpdateFactory.zoomTo(15);
            mMap.moveCamera(center);
            mMap.animateCamera(zoom);
            set_locn.setEnabled(true);
        } else {
            // getMyLocation can still be null here, and animateCameraToLocation then leaves the
            // camera where it is. The confirm view is enabled in both branches.
            animateCameraToLocation(mMap.getMyLocation());
            set_locn.setEnabled(true);
        }
        mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                LatLng newCenter = mMap.getCameraPosition().target;
                // if the map center has moved, look up the address of the new position
                if (isLocationChanged(sourceLatLng, newCenter, 1)) {
                    sourceLatLng = newCenter;
                    getAddressFromLatLng(newCenter.latitude, newCenter.longitude);
                    // The lookup answers asynchronously, so this shows the previous result until
                    // the handler overwrites the field with the new address.
                    edt_addr.setText(result);
                }
            }
        });
    }

    /**
     * Reverse-geocodes the point through LocationAddress. The reply arrives as a Message on a
     * Handler created on the calling UI thread, so the views can be updated directly inside it.
     */
    private void getAddressFromLatLng(double Latitude,double Longitude) {
        Log.i("INFO","reached");
        LocationAddress.getAddressFromLocation(Latitude, Longitude,
                MapActivity.this, new Handler(msg -> {

                    // An empty bundle or a null address leaves result and pincode as they were.
                    if(!(msg.getData().isEmpty())){
                        String address=msg.getData().getString("address");

                        if(address!=null){
                            result=address;
                            edt_addr.setText(result);
                            pincode=msg.getData().getString("post");
                        }
                    }
                    // The point is marked as looked up whatever the reply held, so the confirm
                    // view stops re-requesting it.
                    addressLatLng=new LatLng(Latitude, Longitude);

                    // Returning true tells the Handler that the message was handled.
                    return true;
                }));
    }

    // checking source location is changed or not
    protected boolean isLocationChanged(LatLng source, LatLng newLatLng, int option) {
        boolean isLocationChanged = true;
        float[] distance = new float[1];
        // a missing point counts as a change; otherwise the distance must exceed option meters
        if(source!=null & newLatLng!= null) {
            // distanceBetween writes the distance in meters into distance[0].
            Location.distanceBetween(source.latitude, source.longitude, newLatLng.latitude, newLatLng.longitude, distance);
            // For example, a 0.6 m drift with option 1 gives false, and a 25 m pan gives true.
            isLocationChanged = distance[0] > option;
        }
        return isLocationChanged;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 0 is the request from onMapReady. The layer is enabled only when both fine and
        // coarse are granted; a shorter or denied result shows a toast instead.
        if (requestCode == 0 && (grantResults.length < 2 || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED)) {
            Toast.makeText(this, "Permission not granted", Toast.LENGTH_SHORT).show();
        } else if (requestCode == 0 && mMap != null) {
            mMap.setMyLocationEnabled(true);
        }
    }
    @Override
    protected void onActivityResult( int requestCode,  int resultCode,  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with data are handled, so a cancelled picker changes nothing.
        if (resultCode == RESULT_OK) {
            if(data!=null){
                if (requestCode == PLACE_PICKER ) {
                    // Missing coordinates default to 0.0.
                    double lat = data.getDoubleExtra("lat", 0.0);
                    double lng = data.getDoubleExtra("lng", 0.0);
                    result = data.getStringExtra("addr");
                    edt_addr.setText(result);
                    animateCameraToLocationLATLNG(lat,lng);
                }
                if (requestCode == AUTOCOMPLETE_REQUEST_CODE) {
                    Log.d(TAG, "RESULT_OK");

                    // Only the place's location is used, to move the camera. The name is just
                    // logged, and the address comes from the reverse lookup that runs when the
                    // camera settles.
                    Place place = Autocomplete.getPlaceFromIntent(data);
                    Log.i(TAG, "Place: " + place.getName() + ", " + place.getId());
                    String addresses = String.format("%s", place.getName());
                    LatLng latLng=place.getLatLng();
                    Log.i(TAG, "home Address: " + addresses);
                    Log.i(TAG, "home Address LatLng: " + latLng);
                    animateCameraToLocationLATLNG(latLng.latitude,latLng.longitude);
                }
            }
        }
    }
    @Override
    public void onLocationSuccess(Location location) {
        // A first fix recenters the map and enables confirming.
        animateCameraToLocation(location);
        set_locn.setEnabled(true);


    }

    @Override
    public void onLocationError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        // Without a fix the confirm view is disabled and two messages are shown.
        set_locn.setEnabled(false);
        ToastUtils.showShort(this,"Location Error");
    }

    @Override
    public void startLocationSettingsResolution(Status status, LocationRequest locationRequest) {

    }
}
