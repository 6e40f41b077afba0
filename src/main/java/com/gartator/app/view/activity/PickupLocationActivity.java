/*
 * Lets the user choose a pickup place from the device's current location or from a map screen,
 * turns the coordinates into an address and postal code, and decides which screen comes next.
 * Location permission is checked through PickupLocationActivityPermissionsDispatcher, which calls
 * back into getLocation, redirectToMap and the rationale and denial handlers below. A one-shot fix
 * arrives in onLocationSuccess and a map pick arrives in onActivityResult. Both reverse-geocode,
 * store the place in PreferencesManager and send the postal code to the checkPincode service.
 * hasBackStack, set from the launching intent, decides whether a confirmed place finishes back to
 * the caller or opens HomeNavActivity; an unresolved or rejected postal code opens
 * DeliveryPlacesActivity.
 */
package com.gartator.app.view.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartator.app.R;
import com.gartator.app.pojo.Generic;
import com.gartator.app.pojo.GooglePlaceAddressModel;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import permissions.dispatcher.PermissionRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import studio.syrovia.preferences.PreferencesManager;
import studio.syrovia.utils.LocationAddress;
import studio.syrovia.utils.LocationUtil;
import studio.syrovia.view.activity.BaseActivity;
import studio.syrovia.webservice.WebClient;

/**
 * Receives one-shot location results through LocationUtil.OneShotLocationListener; each callback
 * hides the loading dialog that onClickGPS or startLocationSettingsResolution showed.
 */
public class PickupLocationActivity extends BaseActivity implements LocationUtil.OneShotLocationListener {

    @BindView(R.id.btn_gps)
    Button btnGps;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_title2)
    TextView tv_title2;
    @BindView(R.id.imageView3)
    ImageView imageView3;
    /**
     * Not used for any request. The rationale dialog's OK button goes through the dispatcher's own
     * request, so the user's answer triggers the dispatcher's follow-up call.
     */
    String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
    Dialog zipcode_dialog;
    private LocationUtil locationUtil;
    /**
     * Request code for MapActivity; onActivityResult matches it to read the "lat" and "lng"
     * extras.
     */
    private static final int MAP_RESULT = 321;
    /**
     * Root layout view, used as the anchor for every Snackbar in this screen; it is set in
     * onCreate, before any Snackbar can be shown.
     */
    private View v;
    /**
     * Request code matched in onActivityResult against a PlaceAutocomplete result.
     */
    int PLACE_AUTOCOMPLETE_REQUEST_CODE = 1;
    /**
     * Corner points in LatLngBounds order, southwest first and northeast second, as latitude and
     * longitude; getmanualLocation passes them to the place picker.
     */
    private static final LatLngBounds BOUNDS_INDIA = new LatLngBounds(
            new LatLng(23.63936, 68.14712), new LatLng(28.20453, 97.34466));
    /**
     * Request code for the PlacePicker screen started in getmanualLocation.
     */
    int PLACE_PICKER_REQUEST = 9;
    private static final int PERMISSION_LOCATION = 989;

    /**
     * Autocomplete filter limited to the country code "IN".
     */
    AutocompleteFilter typeFilter = new AutocompleteFilter.Builder()
            .setCountry("IN")
            .build();

    /**
     * True when the launching intent carries a "from" extra. After a successful pincode check this
     * makes the screen finish back to its caller instead of opening HomeNavActivity, and
     * goToDeliveryPlaceList receives its inverse as is_from_splash.
     */
    private boolean hasBackStack = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pickup_location);
        v = findViewById(R.id.layout_activity_pickup_location);
        // Example: with welcome_to as "Welcome to " and app_name as "App", the title reads
        // "Welcome to App".
        tv_title.setText(getString(R.string.welcome_to).concat(getString(R.string.app_name)));
        btnGps.setText(getResources().getString(R.string.use_my_current_location));

        // Starts the permission flow as soon as the screen opens. If permission is already held,
        // getLocation runs at once and creates locationUtil; otherwise the rationale or system
        // dialog appears.
        PickupLocationActivityPermissionsDispatcher.getLocationWithPermissionCheck(PickupLocationActivity.this);

        // opened with a "from" extra: the caller stays on the back stack
        if (getIntent().hasExtra("from")){
            hasBackStack = true;
            // INVISIBLE rather than GONE keeps the title's space in the layout, so the other views
            // do not shift.
            tv_title.setVisibility(View.INVISIBLE);
        }else{
            hasBackStack = false;
        }
    }

    /**
     * Called by the dispatcher once fine location is granted. It creates locationUtil whatever
     * isGPSEnabled returns, so onClickGPS can later ask it for a fix.
     */
    public void getLocation() {
        isGPSEnabled();
        locationUtil = new LocationUtil(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // locationUtil is rebuilt on every resume, but only while GPS is on, so a user returning
        // from the location settings gets a fresh helper.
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
        // Null while permission was never granted and GPS was never on, because locationUtil is
        // only created in getLocation, onResume and onRestart.
        if (locationUtil != null)
            locationUtil.stop();
    }

    @OnClick(R.id.btn_gps)
    public void onClickGPS() {
        // The checks run in this order: network, then permission, then GPS. A failed network or
        // GPS check ends the method here; a missing permission restarts the dispatcher flow
        // instead.
        if (isNetworkAvailable()) {
            if (permissionGranded()) {
                if (isGPSEnabled()) {
                    showLoadingDialog();
                    // The answer comes back asynchronously in onLocationSuccess or
                    // onLocationError, and both hide the dialog shown just above.
                    locationUtil.getLocation(this);
                }
            } else {
                PickupLocationActivityPermissionsDispatcher.getLocationWithPermissionCheck(PickupLocationActivity.this);
            }

        }
    }

    private String getAddressFromLatLng(final double lat, final double lng, final int option) {
        // A one-element array lets the handler lambda write a result that the enclosing method can
        // read.
        final String[] address = new String[1];
        Log.i("INFO", "reached");
        LocationAddress.getAddressFromLocation(lat, lng, this, new Handler(msg -> {
            // An empty bundle leaves address[0] unchanged. A bundle without an "address" string
            // falls back to the web geocoding request.
            if (!msg.getData().isEmpty()) {
                String result = msg.getData().getString("address");
                if (result != null) {
                    address[0] = result;
                } else {
                    address[0] = getAddressFromApi(lat, lng, option);
                }
            }
            return true;
        }));
        return address[0];
    }

    private String getAddressFromApi(final double lat, final double lng, int option) {
        Log.v("address from api: ", lat + " " +lng);
        String url = getString(R.string.google_place_url);
        // Example: lat 12.97 and lng 77.59 give "latlng=12.97,77.59", and the API key is appended
        // after it as "&key=".
        String latlng = "latlng=" + lat + "," + lng;
        url = url + latlng + "&key=" + getString(R.string.PLACE_SEARCH);
        final String[] address = new String[1];
        showLoadingDialog();
        new WebClient().getService().getPlaceAddressFromGoogle(url).enqueue(new Callback<GooglePlaceAddressModel>() {
            @Override
            public void onResponse(Call<GooglePlaceAddressModel> call, Response<GooglePlaceAddressModel> response) {
                hideLoadingDialog();
                // An error status has no body and counts as no result.
                List<GooglePlaceAddressModel.Result> result = response.body() != null ? response.body().getResults() : new ArrayList<>();

                if (result.size() > 0) {
                    // Only the first result is used; its formatted address becomes both USER_PLACE
                    // and KEY_PINCODE_VALIDATION.
                    GooglePlaceAddressModel.Result mResult = result.get(0);
                    address[0] = mResult.getFormattedAddress();
                    new PreferencesManager(PickupLocationActivity.this)
                            .setString(PreferencesManager.USER_PLACE, address[0]);
                    new PreferencesManager(PickupLocationActivity.this)
                            .setString(PreferencesManager.KEY_PINCODE_VALIDATION,address[0]);
                    Intent mintent = new Intent(PickupLocationActivity.this, HomeNavActivity.class);
                    mintent.putExtra("address", address[0]);
                    // The address goes out both as this screen's result and as an extra on the
                    // HomeNavActivity it starts, so a caller waiting for a result and the new home
                    // screen each receive it.
                    setResult(RESULT_OK, mintent);
                    startActivity(mintent);
                    finish();

                }
                else{
                    address[0] = null;
                }

            }

            @Override
            public void onFailure(Call<GooglePlaceAddressModel> call, Throwable t) {
                hideLoadingDialog();
                // A failure without a message only hides the loading dialog and shows nothing to
                // the user.
                if (t != null && t.getMessage() != null){
                    Toast.makeText(PickupLocationActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        return address[0];
    }

    public void getmanualLocation() {
        // Does nothing unless permission is held and GPS is on. On success the loading dialog
        // stays up until onActivityResult hides it.
        if (permissionGranded() && isGPSEnabled()) {
            showLoadingDialog();
            try {
                PlacePicker.IntentBuilder placePickerBuilder = new PlacePicker.IntentBuilder();
                placePickerBuilder.setLatLngBounds(BOUNDS_INDIA);
                startActivityForResult(placePickerBuilder.build(PickupLocationActivity.this),
                        PLACE_PICKER_REQUEST);
            } catch (GooglePlayServicesRepairableException |
                    GooglePlayServicesNotAvailableException e) {
                // The picker never opens on these exceptions, so the dialog must be hidden here.
                hideLoadingDialog();
                Snackbar.make(v, e.getMessage(), Snackbar.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }

    void showRationaleForLocation(final PermissionRequest request) {
        AlertDialog.Builder builder = new AlertDialog.Builder(PickupLocationActivity.this);
        builder.setTitle("Location Permission");
        builder.setMessage("Need Location Permission to continue.");
        // With no cancel by back press or outside touch, the user must pick a button, and both
        // buttons continue the request.
        builder.setCancelable(false);
        builder.setPositiveButton("OK", (dialog, which) -> {
            // proceed() asks the system for the permission, and the answer reaches the dispatcher
            // through onRequestPermissionsResult.
            request.proceed();
        });
        builder.setNegativeButton("Cancel", (dialog, which) -> {
            PreferencesManager preferencesManager = new PreferencesManager(PickupLocationActivity.this);
            // Records that the user once declined the rationale. showNeverAskForLocation opens the
            // app settings only when this flag is set. The request still proceeds, so the system
            // dialog appears either way.
            preferencesManager.setBoolean("permission_location", true);
            request.proceed();
        });
        AlertDialog a = builder.create();
        a.show();
    }

    void showDeniedForLocation() {
        Toast.makeText(PickupLocationActivity.this, "Location Permission not Granted", Toast.LENGTH_SHORT).show();

    }

    /**
     * Called when permission is denied and the system will no longer show a rationale. Without the
     * "permission_location" flag it does nothing visible.
     */
    void showNeverAskForLocation() {
        PreferencesManager preferencesManager = new PreferencesManager(PickupLocationActivity.this);
        if (preferencesManager.getBoolean("permission_location")) {
            Toast.makeText(PickupLocationActivity.this, "Location Permission not Granted", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // A "package" URI naming this app makes the settings screen open on this app's own
            // details page.
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher reads the request code to choose between getLocation and redirectToMap.
        PickupLocationActivityPermissionsDispatcher.onRequestPermissionsResult(PickupLocationActivity.this, requestCode, grantResults);
    }

    @OnClick(R.id.btn_manual)
    public void onClickManual() {
        // Opens MapActivity only once fine location is held; otherwise it goes through the same
        // rationale and request flow as the GPS button.
        PickupLocationActivityPermissionsDispatcher.redirectToMapWithPermissionCheck(PickupLocationActivity.this);
    }

    public void redirectToMap() {
        Intent intent = new Intent(PickupLocationActivity.this, MapActivity.class);
        // "from" = "pickup" tells MapActivity which screen opened it; the result comes back under
        // MAP_RESULT.
        intent.putExtra("from", "pickup");
        startActivityForResult(intent, MAP_RESULT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result, including cancelled ones, so the dialog shown by
        // getmanualLocation or startLocationSettingsResolution is always hidden.
        hideLoadingDialog();
        // Results other than RESULT_OK are ignored apart from hiding the dialog.
        if (resultCode == RESULT_OK) {
            if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {

                Place place = PlaceAutocomplete.getPlace(this, data);
                try {
                    // The device geocoder derives the postal code from the place's coordinates;
                    // its name is kept for display and storage.
                    String pincode_by_lat_long = getPostcodeByCoordinates(place.getLatLng().latitude, place.getLatLng().longitude);
                    if(pincode_by_lat_long != null) {
                        callCheckPincode(pincode_by_lat_long, String.valueOf(place.getName()));
                    }else{
                        Snackbar.make(v, R.string.error_message_location_not_found, Snackbar.LENGTH_SHORT).show();
                        // A missing postal code still lets the user continue:
                        // DeliveryPlacesActivity opens with a null pin code and the place name.
                        goToDeliveryPlaceList(null, (String) place.getName(), !hasBackStack);
                    }
                } catch (IOException e) {
                    Snackbar.make(v, R.string.error_message_location_not_found, Snackbar.LENGTH_SHORT).show();
                    goToDeliveryPlaceList(null, (String) place.getName(), !hasBackStack);
                }
            }
            if (requestCode == PLACE_PICKER_REQUEST) {
                Place place = PlacePicker.getPlace(data, this);
                // The picked place's name is stored without any pincode check before going home.
                new PreferencesManager(this).setString(PreferencesManager.KEY_PINCODE_VALIDATION, String.valueOf(place.getName()));
                Log.v("place_name", "name - " + place.getName());
                Intent put_intent = new Intent(this, HomeNavActivity.class);
                // CLEAR_TOP removes any activities above an existing HomeNavActivity instance
                // rather than stacking a new copy over them.
                put_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(put_intent);
                finish();
            }

            if (requestCode == MAP_RESULT) {
                // Missing extras default to 0, which geocodes the point 0,0.
                double lat = data.getDoubleExtra("lat", 0);
                double lng = data.getDoubleExtra("lng", 0);
                // When launched with "from", the chosen place is returned to the caller and no
                // pincode check runs. The intent is still set as the result if geocoding gave no
                // name, just without an "address" extra.
                if (getIntent().hasExtra("from")){
                    String placeName = getAddress(lat, lng);
                    Intent mintent = new Intent(this, HomeNavActivity.class);
                    if (placeName != null){
                        mintent.putExtra("address", placeName);
                        new PreferencesManager(this).setString(PreferencesManager.USER_PLACE, placeName);
                    }
                    setResult(RESULT_OK, mintent);
                    Log.v("test_location", "inside intent, location:" + placeName);
                    finish();
                }else {
                    // An empty string from getAddress means no geocoder match or an I/O failure,
                    // so nothing is stored and only a toast appears.
                    if (!getAddress(lat, lng).equals("")) {
                        new PreferencesManager(PickupLocationActivity.this)
                                .setString(PreferencesManager.KEY_PINCODE_VALIDATION, getAddress(lat, lng));
                        String placeName = getAddress(lat, lng);
                        try {
                            String pincode_by_lat_long = getPostcodeByCoordinates(lat, lng);
                            if(pincode_by_lat_long != null) {
                                callCheckPincode(pincode_by_lat_long, placeName);
                            }else{
                                Snackbar.make(v, R.string.error_message_location_not_found, Snackbar.LENGTH_SHORT).show();
                                goToDeliveryPlaceList(null, placeName, !hasBackStack);
                            }
                        } catch (IOException e) {
                            Snackbar.make(v, R.string.error_message_location_not_found, Snackbar.LENGTH_SHORT).show();
                            goToDeliveryPlaceList(null, placeName, !hasBackStack);
                        }
                    } else {

                        Toast.makeText(PickupLocationActivity.this, "Unable to fetch your location.", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * pinCode may be null when no postal code could be found; place_name is added only when known,
     * and isfromSplash is passed through as is_from_splash.
     */
    private void goToDeliveryPlaceList(String pinCode, String placeName, boolean isfromSplash) {
        Intent intent = new Intent(PickupLocationActivity.this, DeliveryPlacesActivity.class);
        intent.putExtra("pin_code", pinCode);
        if (placeName != null) {
            intent.putExtra("place_name", placeName);
        }
        intent.putExtra("is_from_splash", isfromSplash);
        // shared element pairs are created but not passed to the transition
        Pair.create(tv_title, ViewCompat.getTransitionName(tv_title));
        Pair.create(tv_title2, ViewCompat.getTransitionName(tv_title2));
        Pair.create(imageView3, ViewCompat.getTransitionName(imageView3));

        startActivity(intent);
    }

    private void callCheckPincode(String pincode, String place_name) {
        showLoadingDialog();
        // The request is asynchronous. The loading dialog stays up until onResponse or onFailure
        // hides it.
        new WebClient().getService().checkPincode(pincode).
                enqueue(new Callback<Generic>() {
                    @Override
                    public void onResponse(Call<Generic> call, Response<Generic> response) {
                        hideLoadingDialog();
                        // A success with a body stores the place name under both preference keys
                        // and then either returns to the caller or opens home, depending on
                        // hasBackStack.
                        if (Generic.isSuccess(PickupLocationActivity.this, response.body())) {
                            if (response.body() != null){
                                new PreferencesManager(PickupLocationActivity.this)
                                        .setString(PreferencesManager.USER_PLACE, place_name);
                                new PreferencesManager(PickupLocationActivity.this)
                                        .setString(PreferencesManager.KEY_PINCODE_VALIDATION,place_name);
                                if (hasBackStack){
                                    finish();
                                }else {
                                    launchHomeScreen();
                                }
                            }
                            else{
                                goToDeliveryPlaceList(pincode, place_name, !hasBackStack);
                            }
                        } else if (response.body() != null && response.body().getError() != null && !response.body().getError().isEmpty()
                                && response.body().getError().get(0).equalsIgnoreCase("")) {
                            // Every outcome other than a success with a body opens
                            // DeliveryPlacesActivity with the checked pin code, whatever the error
                            // list holds.
                            goToDeliveryPlaceList(pincode, place_name, !hasBackStack);
                        } else {
                            goToDeliveryPlaceList(pincode, place_name, !hasBackStack);
                        }
                    }

                    @Override
                    public void onFailure(Call<Generic> call, Throwable t) {
                        hideLoadingDialog();
                        // A network or parsing failure offers a retry instead of sending the user
                        // to another screen.
                        showRetryAlert();
                    }
                });
    }

    private void launchHomeScreen(){
        Intent home_intent = new Intent(PickupLocationActivity.this, HomeNavActivity.class);
        home_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(home_intent);
        // Finishing here removes the pickup screen, so the back button from home does not return
        // to it.
        finish();
    }

    private JsonObject getParamsJSON(String pincode) {
        JsonObject jsonObject = new JsonObject();
        // Example: "560001" gives {"pincode":"560001"}.
        jsonObject.addProperty("pincode", pincode);
        return jsonObject;
    }

    private String getPostcodeByCoordinates(double latitude, double longitude) throws IOException {
        Geocoder mGeocoder = new Geocoder(PickupLocationActivity.this, Locale.getDefault());
        String postalCode = null;
        // Asks for at most one match; the geocoder's IOException reaches the caller, which treats
        // it like a missing postal code.
        List<Address> mAddresses = mGeocoder.getFromLocation(latitude, longitude, 1);
        if (mAddresses != null && mAddresses.size() > 0) {
            // getPostalCode can return null for a match without one, and callers handle that the
            // same way as no match.
            postalCode = mAddresses.get(0).getPostalCode();

        }
        return postalCode;
    }

    @Override
    public void onLocationSuccess(Location location) {
        Log.v("test_location", "inside success");
        hideLoadingDialog();
        // Any exception thrown in this block, including one from geocoding, is only logged; the
        // loading dialog is already hidden.
        try {
            double lat = location.getLatitude();
            double lng = location.getLongitude();
            // In the "from" case a resolved name goes straight back to the caller as the result.
            // When no name is found, control falls through to the normal path below.
            if(getIntent().hasExtra("from")){
                String placeName = getAddress(lat, lng);
                if (placeName != null){
                    Intent intent = new Intent(this, HomeNavActivity.class);
                    intent.putExtra("address", placeName);
                    setResult(RESULT_OK, intent);
                    new PreferencesManager(this).setString(PreferencesManager.USER_PLACE, placeName);
                    Log.v("test_location", "inside intent, location:" + placeName);
                    finish();
                    return;
                }else {
                    placeName = getAddress(lat, lng);
                }
            }
            // A non-empty address continues to the postal code check. An empty one falls back to
            // the web geocoding request, which opens HomeNavActivity itself if it finds a result.
            if (!getAddress(lat, lng).equals("")) {

                new PreferencesManager(PickupLocationActivity.this)
                        .setString(PreferencesManager.KEY_PINCODE_VALIDATION,getAddress(lat, lng));
                String placeName = getAddress(lat, lng);
                try {
                    String pincode_by_lat_long = getPostcodeByCoordinates(lat, lng);
                    if(pincode_by_lat_long != null) {
                        callCheckPincode(pincode_by_lat_long, placeName);
                    }else{
                        Snackbar.make(v, R.string.error_message_location_not_found, Snackbar.LENGTH_SHORT).show();
                        goToDeliveryPlaceList(null, placeName, !hasBackStack);
                    }
                } catch (IOException e) {
                    Snackbar.make(v, R.string.error_message_location_not_found, Snackbar.LENGTH_SHORT).show();
                    goToDeliveryPlaceList(null, placeName, !hasBackStack);
                }

            } else {
                // getAddressFromApi shows its own loading dialog and navigates in its callback, so
                // the value it returns here is not needed.
                String placeName = getAddressFromApi(lat, lng, 1);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onLocationError(String msg) {
        Log.v("test_location", "inside error");
        hideLoadingDialog();
        Toast toast = Toast.makeText(PickupLocationActivity.this, "Unable to fetch your location", Toast.LENGTH_LONG);
        toast.show();
        // Puts the button back to its starting label so the user can try again.
        btnGps.setText(getResources().getString(R.string.use_my_current_location));
    }

    @Override
    public void startLocationSettingsResolution(Status status, LocationRequest mLocationRequest) {
        Log.v("test_location", "inside startloc");
        // Only shows the loading dialog here; onActivityResult hides it when the resolution screen
        // returns.
        showLoadingDialog();
    }

    /**
     * Returns the first address line of the top geocoder match, or "" on an I/O failure or when
     * there is no match.
     */
    public String getAddress(double lat, double lng) {
        String add = "";
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        try {
            // maxResults 1 limits the lookup to the single best match, whose first address line
            // becomes the result.
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
            if (addresses == null || addresses.isEmpty()) {
                return add;
            }
            String address = addresses.get(0).getAddressLine(0);
            String place = addresses.get(0).getLocality();
            String city = addresses.get(0).getAdminArea();
            String country = addresses.get(0).getCountryName();
            String postalcode = addresses.get(0).getPostalCode();
            String area = addresses.get(0).getFeatureName();

            add = address;

        } catch (IOException e) {
            add = "";
        }
        return add;
    }
}
