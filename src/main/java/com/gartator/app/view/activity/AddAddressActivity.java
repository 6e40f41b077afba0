/*
 * Collects a name, street, city, country and zone for an address, plus a pair of coordinates, and
 * posts them as JSON to add a payment or shipping address or to update an existing one. On create
 * it asks for location permission and, when GPS is enabled and permission is already held,
 * registers for network location updates; the first fix is reverse-geocoded into the on-screen
 * address text unless the user has already picked a point through the map screen, which clears
 * useLocationFix. In edit mode setData pre-fills the text fields and loads the country list, whose
 * selection in turn loads that country's zones; the chosen country id and zone_id then go into
 * getCustomerAddressJSON. Save and update check the fields and zone before enqueuing a Retrofit
 * call, and a successful reply closes the activity.
 */
package com.gartator.app.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartator.app.R;
import com.gartator.app.pojo.CountryList;
import com.gartator.app.pojo.Shipping;
import com.gartator.app.pojo.States;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import studio.syrovia.utils.LocationAddress;
import studio.syrovia.view.activity.BaseActivity;
import studio.syrovia.webservice.WebClient;
import studio.syrovia.webservice.pojo.BasePojo;

public class AddAddressActivity extends BaseActivity implements LocationListener {


    /**
     * Set from the geocoder reply's "post" entry each time an address text is shown.
     */
    private String post = "";

    @BindView(R.id.edt_fname)
    EditText fname;
    @BindView(R.id.edt_lname)
    EditText lname;
    @BindView(R.id.edt_adrs1)
    EditText adrs1;
    @BindView(R.id.edt_city)
    EditText city;
    @BindView(R.id.spinner_country)
    Spinner spinner_country;
    @BindView(R.id.spinner_state)
    Spinner spinner_state;
    @BindView(R.id.btn_add)
    Button btn_add;
    @BindView(R.id.btn_update)
    Button btn_update;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.reg_addr_txt)
    TextView guest_addr_txt;
    @BindView(R.id.pgs)
    ProgressBar pgs;
    private LocationManager locationManager;
    /**
     * Passed as minDistance, in metres, to requestLocationUpdates.
     */
    private static final float MIN_DISTANCE = 1000;
    /**
     * Passed as minTime, in milliseconds, to requestLocationUpdates.
     */
    private static final long MIN_TIME = 400;
    private String result;
    private String lat;
    private String lng;
    double longitude;
    double latitude;
    private View rootView;
    /**
     * Request code for the map screen; onActivityResult reads the picked address only when it
     * comes back with this code.
     */
    private int CHANGE_ADDR_CODE = 102;
    String[] stateNames = {"RAJ"};
    /**
     * Starts true and is cleared once the user picks a point on the map, after which
     * onLocationChanged no longer overwrites the coordinates or the address text.
     */
    boolean useLocationFix = true;
    /**
     * type "0" sends a save to the payment-address endpoint and any other value to the
     * shipping-address endpoint.
     */
    String type = "0", type_name = "Add Address";
    /**
     * Becomes true when the intent carries an address, which switches the screen to the update
     * button and enables callUpdateAddress.
     */
    boolean isEditMode = false;
    public Shipping.Data.Address address;
    private boolean isSavable = false;
    /**
     * Replaced by the country API reply; spinner position i maps to data index i - 1 because
     * position 0 holds the prompt.
     */
    CountryList countryList = new CountryList();
    /**
     * Replaced by the zone API reply and indexed the same way, one behind the spinner position.
     */
    States states = new States();
    int area_pos;
    /**
     * Sent as country_id; it keeps this default until callStatesAPi replaces it with the chosen
     * country's id, and onClickUpdate refuses to submit while it is blank.
     */
    String id = "173";
    /**
     * Stays empty until a zone other than the prompt is picked; both save and update refuse to
     * submit while it is blank.
     */
    String zone_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        rootView = findViewById(R.id.layout_activity_add_address);
        setUpToolbar();
        toolbar.setNavigationIcon(R.drawable.vc_arrow_back);
        toolbar.setElevation(4);
        toolbar.setNavigationOnClickListener(v -> AddAddressActivity.this.finish());
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Asks for both permissions only when neither is held; the request answers asynchronously,
        // so the check below sees the old state on first launch and registers no updates then.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
            }, 0);
        }
        if (isGPSEnabled()) {
            // Either fine or coarse permission is enough for the network provider.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME, MIN_DISTANCE, this);
            }
        } else {
            // With GPS off the spinner is hidden and the address line asks the user to turn
            // location on.
            pgs.setVisibility(View.INVISIBLE);
            guest_addr_txt.setText(getString(R.string.enable_location));
        }
    }

    @OnClick(R.id.change_addr)
    public void changeAddr() {
        // Does nothing while GPS is off; otherwise it hands the current coordinates to the map,
        // which are 0.0 each if no fix has arrived yet.
        if (isGPSEnabled()) {
            Intent i = new Intent(this, MapActivity.class);
            i.putExtra("from", 5);
            i.putExtra("lat", latitude);
            i.putExtra("lng", longitude);
            startActivityForResult(i, CHANGE_ADDR_CODE);
        }
    }

    @Override
    public void setData() {
        super.setData();
        if (getIntent().hasExtra("type"))
            type = getIntent().getStringExtra("type");
        if (getIntent().hasExtra("showSave"))
            isSavable = getIntent().getBooleanExtra("showSave", false);
        // The mere presence of type_name switches the title to the edit text, whatever value it
        // holds.
        if (getIntent().hasExtra("type_name")) {

            type_name = getIntent().getStringExtra("type_name");
            setTitle(getString(R.string.edit_addr));
        }
        if (getIntent().hasExtra("address")) {
            // The passed address supplies the prefilled text and the id that callUpdateAddress
            // sends.
            address = (Shipping.Data.Address) getIntent().getSerializableExtra("address");
            isEditMode = true;
        }
        if (isEditMode) {
            bindViewEditMode();
        }

    }

    /**
     * Requires address to be set, as setData ensures; country and zone are picked again through
     * the spinners loaded by callCountryAPI.
     */
    private void bindViewEditMode() {
        fname.setText(address.getFirstname());
        lname.setText(address.getLastname());
        city.setText(address.getCity());
        adrs1.setText(address.getAddress1());
        Log.v("responce", "zone " + address.getZone() + " country " + address.getCountry());
        btn_add.setVisibility(View.GONE);
        btn_update.setVisibility(View.VISIBLE);
        callCountryAPI();

    }

    private void callCountryAPI() {
        showLoadingDialog();
        WebClient client = new WebClient();
        Call<CountryList> getIssuedVouchers = client.getService().getCountryName();
        getIssuedVouchers.enqueue(new retrofit2.Callback<CountryList>() {
            @Override
            public void onResponse(Call<CountryList> call, Response<CountryList> response) {
                hideLoadingDialog();
                if (response.body() != null) {
                    countryList = response.body();
                    // Position 0 holds a prompt, so a selection at position i refers to
                    // countryList entry i - 1.
                    List<String> states = new ArrayList<>();
                    states.add(getString(R.string.choose_country));
                    Log.v("responce", "size  " + countryList.getData().size());
                    for (int i = 0; i < countryList.getData().size(); i++) {
                        states.add(countryList.getData().get(i).getName());
                    }
                    Log.v("CountryName", "size - " + states.size());
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(AddAddressActivity.this, R.layout.support_simple_spinner_dropdown_item, states);
                    spinner_country.setAdapter(dataAdapter);
                    spinner_country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                            // Selecting the prompt leaves the zone spinner and the current country
                            // id untouched.
                            if (i != 0) {
                                spinner_state.setVisibility(View.VISIBLE);
                                Log.v("responce", "stat  i   " + i);
                                callStatesAPi(i - 1);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                    // Preselects the entry named "Qatar" and then locks the spinner, so the user
                    // cannot switch to another country from this screen.
                    int spinnerPosition = dataAdapter.getPosition("Qatar");
                    spinner_country.setSelection(spinnerPosition);
                    spinner_country.setEnabled(false);
                }
            }

            @Override
            public void onFailure(Call<CountryList> call, Throwable t) {
                hideLoadingDialog();
                Toast.makeText(AddAddressActivity.this, "Failed...Try Again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * postion is an index into countryList data, already shifted down by one from the spinner
     * position.
     */
    private void callStatesAPi(int postion) {
        // The country id is stored before the request, so it is already in place even if the zone
        // request fails.
        id = countryList.getData().get(postion).getCountry_id();
        showLoadingDialog();
        WebClient client = new WebClient();
        Call<States> getIssuedVouchers = client.getService().getStateName(id);
        getIssuedVouchers.enqueue(new retrofit2.Callback<States>() {
            @Override
            public void onResponse(Call<States> call, Response<States> response) {
                hideLoadingDialog();
                if (response.body() != null) {
                    states = response.body();
                    List<String> statesNames = new ArrayList<>();
                    // As with countries, position 0 is a prompt and a zone at position i is data
                    // entry i - 1.
                    statesNames.add(getString(R.string.choose_city));
                    for (int i = 0; i < states.getData().getZone().size(); i++) {

                        statesNames.add(states.getData().getZone().get(i).getName());
                    }
                    Log.v("statesNames", "size - " + statesNames.size());
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(AddAddressActivity.this, R.layout.support_simple_spinner_dropdown_item, statesNames);
                    spinner_state.setAdapter(dataAdapter);

                    spinner_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                            if (i != 0) {
                                // For example, picking position 3 stores the zone_id of entry 2;
                                // picking the prompt keeps whatever zone_id was chosen before.
                                zone_id = states.getData().getZone().get(i - 1).getZone_id();
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });


                }
            }

            @Override
            public void onFailure(Call<States> call, Throwable t) {
                hideLoadingDialog();
                Toast.makeText(AddAddressActivity.this, R.string.error_failed_try_again, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.btn_add)
    public void onClickSave() {


        // City is not part of this check, so an empty city is still submitted.
        if (validateEditText(fname) && validateEditText(lname) && validateEditText(adrs1)) {

            if (zone_id == null || zone_id.trim().length() == 0) {
                Toast.makeText(this, R.string.error_choose_city, Toast.LENGTH_SHORT).show();
                return;
            } else {
                // The dialog opened here is hidden by whichever callback the add request reaches.
                showLoadingDialog();
                if (type.equals("0")) {
                    callAddPaymentAddress();
                } else {
                    callAddShippingAddress();
                }
            }
        } else {
            Snackbar.make(rootView, R.string.error_all_fields_mandatory, Snackbar.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.btn_update)
    public void onClickUpdate() {

        if (validateEditText(fname) && validateEditText(lname) && validateEditText(adrs1)) {

            // Unlike save, update also requires a non-blank country id.
            if (id.trim().length() == 0 || zone_id.trim().length() == 0) {

                Toast.makeText(this, R.string.error_choose_city, Toast.LENGTH_SHORT).show();
                return;
            } else {
                showLoadingDialog();
                callUpdateAddress();
            }
        } else {
            Snackbar.make(rootView, R.string.error_all_fields_mandatory, Snackbar.LENGTH_SHORT).show();
        }
    }

    private void callUpdateAddress() {
        WebClient client = new WebClient();
        // address is only set in edit mode, which is also the only mode that shows the update
        // button leading here.
        Call<BasePojo> callAddress = client.getService().updateAddress(address.getAddressId(), getCustomerAddressJSON());
        callAddress.enqueue(new retrofit2.Callback<BasePojo>() {
            @Override
            public void onResponse(Call<BasePojo> call, Response<BasePojo> response) {
                hideLoadingDialog();
                // On a reply BasePojo.isSuccess accepts, the activity shows a toast and closes;
                // otherwise it stays open with the first error entry, or a generic message when
                // there is no body.
                if (BasePojo.isSuccess(AddAddressActivity.this, response.body())) {
                    Toast.makeText(AddAddressActivity.this, R.string.address_updated, Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(AddAddressActivity.this, response.body() != null ? "" + response.body().getError().get(0) : getString(R.string.error_failed_try_again), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<BasePojo> call, Throwable t) {
                // On a network failure the dialog is closed through the boolean overload and the
                // form stays open for another try.
                hideLoadingDialog(true);
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hideSoftKeyboard();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the listener so no location callback arrives after the activity is gone,
        // even if no fix ever came.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    private void callAddPaymentAddress() {
        WebClient client = new WebClient();
        Call<BasePojo> callAddress = client.getService().addPaymentAddress(getCustomerAddressJSON());
        callAddress.enqueue(new retrofit2.Callback<BasePojo>() {
            @Override
            public void onResponse(Call<BasePojo> call, Response<BasePojo> response) {
                hideLoadingDialog();
                // Same success and error handling as callUpdateAddress, with the new-address
                // message.
                if (BasePojo.isSuccess(AddAddressActivity.this, response.body())) {
                    Toast.makeText(AddAddressActivity.this, R.string.added_new_address, Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(AddAddressActivity.this, response.body() != null ? "" + response.body().getError().get(0) : getString(R.string.error_failed_try_again), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<BasePojo> call, Throwable t) {
                hideLoadingDialog(true);
            }
        });
    }


    private void callAddShippingAddress() {
        WebClient client = new WebClient();
        Call<BasePojo> callAddress = client.getService().addShippingAddress(getCustomerAddressJSON());
        callAddress.enqueue(new retrofit2.Callback<BasePojo>() {
            @Override
            public void onResponse(Call<BasePojo> call, Response<BasePojo> response) {
                hideLoadingDialog();
                // Same handling as callAddPaymentAddress, against the shipping endpoint.
                if (BasePojo.isSuccess(AddAddressActivity.this, response.body())) {
                    Toast.makeText(AddAddressActivity.this, R.string.added_new_address, Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(AddAddressActivity.this, response.body() != null ? "" + response.body().getError().get(0) : getString(R.string.error_failed_try_again), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<BasePojo> call, Throwable t) {
                hideLoadingDialog(true);
            }
        });
    }

    public void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Uses the root layout's window token, so it needs rootView as set in onCreate.
        imm.hideSoftInputFromWindow(rootView.getApplicationWindowToken(), 0);
    }

    /**
     * The coordinates come from the last network fix or the map pick, and are 0.0 if neither has
     * happened.
     */
    private JsonObject getCustomerAddressJSON() {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("firstname", fname.getText().toString());
        jsonObject.addProperty("lastname", lname.getText().toString());
        jsonObject.addProperty("address_1", adrs1.getText().toString());
        jsonObject.addProperty("city", city.getText().toString());
        jsonObject.addProperty("country_id", id);
        jsonObject.addProperty("zone_id", zone_id);
        jsonObject.addProperty("longitude", longitude);
        jsonObject.addProperty("latitude", latitude);

        return jsonObject;

    }

    private boolean validateEditText(EditText editText) {
        // For example, a field holding "   " trims to "" and fails the check, while " a " passes.
        return !editText.getText().toString().trim().equalsIgnoreCase("") && editText.getText().toString() != null;
    }

    /**
     * fullView 1 demands exactly 10 trimmed characters and flags the mobile error; any other value
     * demands exactly 6 and flags the pincode error, in both cases focusing the field and
     * returning false.
     */
    private boolean validateEditText(EditText editText, int fullView) {
        switch (fullView) {
            case 1:
                if (editText.getText().toString().trim().length() != 10) {
                    editText.setError(getString(R.string.error_invalid_mobile));
                    editText.requestFocus();
                    return false;
                }
                break;
            default:
                if (editText.getText().toString().trim().length() != 6) {
                    editText.setError(getString(R.string.error_invalid_pincode));
                    editText.requestFocus();
                    return false;
                }
                break;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.v("ACTIVITYRESULT :  ", String.valueOf(requestCode));
        // A cancelled map returns no coordinates and changes nothing.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                if (requestCode == CHANGE_ADDR_CODE) {
                    result = data.getStringExtra("address");
                    // Missing extras default to 0.0, and the picked point replaces any network fix
                    // for the save.
                    latitude = data.getDoubleExtra("lat_new", 0.0);
                    longitude = data.getDoubleExtra("lng_new", 0.0);
                    guest_addr_txt.setText(result);
                    pgs.setVisibility(View.GONE);
                    // Clearing this stops a late location fix from overwriting the address the
                    // user chose.
                    useLocationFix = false;
                }
            }


        }
        // Only for this request code, with GPS on and neither permission held, does it return
        // early; every other path, including a cancelled map, reaches callWebservice.
        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS) {
            if (isGPSEnabled())
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
        }
        callWebservice();

    }

    @Override
    public void onLocationChanged(Location location) {
        // Only the first callback is taken in any case, because the listener removes itself right
        // after, whether or not the fix was used.
        if (useLocationFix) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            getAddressFromLatLng(latitude, longitude);
        }
        locationManager.removeUpdates(this);
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    /**
     * The Handler is built on the calling thread, here the one onLocationChanged runs on, so the
     * reply updates the views there.
     */
    private void getAddressFromLatLng(final double latitude, final double longitude) {
        Log.i("INFO", "reached");
        //fetching location
        LocationAddress.getAddressFromLocation(latitude, longitude, AddAddressActivity.this, new Handler(msg -> {
            // An empty reply leaves the progress spinner showing and the address text unchanged.
            if (!msg.getData().isEmpty()) {
                String add = msg.getData().getString("address");
                post = msg.getData().getString("post");
                result = add;
                pgs.setVisibility(View.INVISIBLE);
                guest_addr_txt.setText(result);
            }
            return true;
        }));

    }
}
