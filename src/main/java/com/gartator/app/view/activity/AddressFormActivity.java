/*
 * Runs the shared contact and address form. setUpForm, called by the subclass, asks once for a
 * network location fix. The base hooks setData and callWebservice preset the dialling code and
 * load the countries, and choosing a country loads its states. The mobile number goes through
 * getOTP and then validateOTP, which record otpTelephone and isOtpVerified and lock the number
 * once it is verified. The address comes from the first fix, reverse-geocoded, or from a
 * MapActivity pick; a pick stops later fixes from overwriting it. getFormJSON then collects the
 * fields, chosen ids and coordinates for the subclass's request.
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
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartator.app.R;
import com.gartator.app.pojo.CountryList;
import com.gartator.app.pojo.Generic;
import com.gartator.app.pojo.States;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import studio.syrovia.utils.LocationAddress;
import studio.syrovia.view.activity.BaseSmsReceiverActivity;
import studio.syrovia.webservice.pojo.BasePojo;

/**
 * The form RegistrationActivity and GuestCheckoutActivity share: name, e-mail, address (typed, and
 * the point picked on the map), country and state, a mobile number verified by OTP, and the terms.
 * The fields are bound by each subclass's _ViewBinding; the subclass sends the form.
 */
public abstract class AddressFormActivity extends BaseSmsReceiverActivity implements LocationListener {

    @BindView(R.id.editText_firstname)
    EditText FirstName;
    @BindView(R.id.editText_lastname)
    EditText LastName;
    @BindView(R.id.editText_email)
    EditText Email;
    @BindView(R.id.editText_address)
    EditText Address;
    @BindView(R.id.spinner_country)
    Spinner spinner_country;
    @BindView(R.id.spinner_state)
    Spinner spinner_state;
    @BindView(R.id.edt_code)
    EditText CountryCode;
    @BindView(R.id.edt_mobile)
    EditText MobileNumber;
    @BindView(R.id.txt_info)
    TextView txt_info;
    @BindView(R.id.btn_generate_otp)
    Button btn_generate_otp;
    @BindView(R.id.editText_city)
    EditText City;
    @BindView(R.id.agree_terms)
    CheckBox AgreeTerms;
    @BindView(R.id.btn_register)
    Button Register;
    @BindView(R.id.layout_register)
    ViewGroup layout_register;
    @BindView(R.id.edt_otp)
    EditText edt_otp;
    @BindView(R.id.txt_resend_otp)
    TextView txt_resend_otp;
    @BindView(R.id.layout_verifyOTP)
    RelativeLayout layout_verifyOTP;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.pgs)
    ProgressBar pgs;
    @BindView(R.id.reg_addr_txt)
    TextView guest_addr_txt;

    /**
     * These are a minimum of 1000 metres and 400 ms between updates. The listener is removed after
     * the first fix, so they only matter until that fix arrives.
     */
    private static final float MIN_DISTANCE = 1000;
    private static final long MIN_TIME = 400;
    /**
     * onActivityResult matches this request code to recognise a MapActivity pick.
     */
    private int CHANGE_ADDR_CODE = 102;
    private LocationManager locationManager;
    /**
     * Both stay 0.0 until the first fix or a map pick. getFormJSON sends them as they are, so an
     * untouched form sends 0.0, 0.0.
     */
    double latitude;
    double longitude;
    /**
     * Postcode from reverse geocoding or from the map pick. Either source can leave it null, and
     * getFormJSON then sends an empty string.
     */
    String post = "";
    /**
     * Cleared once a map pick arrives, so a later location fix no longer replaces it.
     */
    boolean useLocationFix = true;
    /**
     * The number the last OTP was sent to, and whether that OTP was verified.
     */
    String otpTelephone = "";
    /**
     * Only a successful validateOTP reply sets this to true, and each newly sent OTP resets it.
     */
    boolean isOtpVerified = false;
    /**
     * Both start empty and are replaced by each successful response. Spinner rows index into them,
     * shifted by one for the prompt row.
     */
    CountryList countryList = new CountryList();
    States states = new States();
    /**
     * Country id sent with the form. It starts at a fixed value and callStatesAPi replaces it
     * whenever a country row is selected, including the automatic Qatar selection.
     */
    String id = "173";
    String zone_id = "";

    /**
     * The "from" MapActivity is opened with: 5 for registration, 6 for guest checkout.
     */
    abstract int getMapFrom();

    /**
     * Called by the subclass's onCreate once its layout is set.
     */
    void setUpForm(int titleResID) {
        setUpToolbar();
        toolbar.setNavigationIcon(R.drawable.vc_arrow_back);
        toolbar.setElevation(4.0f);
        toolbar.setNavigationOnClickListener(v -> finish());
        setTitle(getString(titleResID));

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Either fine or coarse permission is enough. When neither is granted, the permission
        // request is shown, but this call still skips requestLocationUpdates because the answer
        // arrives later.
        boolean hasLocationPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!hasLocationPermission) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
            }, 0);
        }
        // If isGPSEnabled reports false, the spinner is hidden and the address line asks the user
        // to enable location. Otherwise updates are requested from the network provider.
        if (isGPSEnabled()) {
            // only the first fix is used; onLocationChanged removes the listener
            if (hasLocationPermission) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME, MIN_DISTANCE, this);
            }
        } else {
            pgs.setVisibility(View.INVISIBLE);
            guest_addr_txt.setText(getString(R.string.enable_location));
        }
    }

    @Override
    public void setData() {
        // super.setData runs first. Then the dialling code is preset and the OTP panel is hidden.
        // Register is enabled only if the terms box is already checked, and agree_terms keeps it
        // in step after that.
        super.setData();
        CountryCode.setText("+974");
        layout_verifyOTP.setVisibility(View.GONE);
        Register.setEnabled(AgreeTerms.isChecked());
    }

    @Override
    public void callWebservice() {
        // The country list is loaded after the base class's own calls.
        super.callWebservice();
        callCountryAPI();
    }

    /*------------------------------- country and state -------------------------------*/

    private void callCountryAPI() {
        showLoadingDialog();
        getWebservice().getCountryName().enqueue(new Callback<CountryList>() {
            @Override
            public void onResponse(Call<CountryList> call, Response<CountryList> response) {
                hideLoadingDialog();
                // A null body or null data leaves the spinner without an adapter. No country can
                // then be picked, and id keeps its initial value.
                if (response.body() != null && response.body().getData() != null) {
                    countryList = response.body();
                    // Row 0 is the prompt, so row i maps to data index i - 1.
                    List<String> names = new ArrayList<>();
                    names.add(getString(R.string.choose_country));
                    for (int i = 0; i < countryList.getData().size(); i++) {
                        names.add(countryList.getData().get(i).getName());
                    }
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(AddressFormActivity.this, R.layout.support_simple_spinner_dropdown_item, names);
                    spinner_country.setAdapter(dataAdapter);
                    spinner_country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                            // Row 0 is the prompt and triggers nothing. Picking it after a country
                            // keeps the previous id and states.
                            if (i != 0) {
                                callStatesAPi(i - 1);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                    // The shop delivers in Qatar only, as on the add-address screen.
                    int spinnerPosition = dataAdapter.getPosition("Qatar");
                    // getPosition returns -1 when no row reads exactly "Qatar", and the spinner
                    // then stays enabled on the prompt; the check for greater than 0 also excludes
                    // the prompt row itself. Setting the selection fires onItemSelected, which
                    // loads the states. Example: if Qatar is the fifth country it sits at row 5,
                    // so data index 4 is requested.
                    if (spinnerPosition > 0) {
                        spinner_country.setSelection(spinnerPosition);
                        spinner_country.setEnabled(false);
                    }
                }
            }

            // A network failure also leaves the country spinner empty.
            @Override
            public void onFailure(Call<CountryList> call, Throwable t) {
                hideLoadingDialog(true);
            }
        });
    }

    private void callStatesAPi(int position) {
        // position is already the data index, that is, the row minus one. zone_id is cleared at
        // once, so the state picked for the previous country is dropped.
        id = countryList.getData().get(position).getCountry_id();
        zone_id = "";
        showLoadingDialog();
        getWebservice().getStateName(id).enqueue(new Callback<States>() {
            @Override
            public void onResponse(Call<States> call, Response<States> response) {
                hideLoadingDialog();
                if (response.body() != null && response.body().getData() != null) {
                    states = response.body();
                    // Row 0 is the prompt, so row i maps to zone index i - 1.
                    List<String> names = new ArrayList<>();
                    names.add(getString(R.string.choose_city));
                    for (int i = 0; i < states.getData().getZone().size(); i++) {
                        names.add(states.getData().getZone().get(i).getName());
                    }
                    spinner_state.setAdapter(new ArrayAdapter<>(AddressFormActivity.this, R.layout.support_simple_spinner_dropdown_item, names));
                    spinner_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                            // Selecting the prompt row again clears zone_id, so the form sends an
                            // empty zone.
                            zone_id = i == 0 ? "" : states.getData().getZone().get(i - 1).getZone_id();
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
                Toast.makeText(AddressFormActivity.this, R.string.error_failed_try_again, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /*------------------------------- OTP -------------------------------*/

    /**
     * The subclass's btn_generate_otp click method (named as its binding calls it) runs this.
     */
    void generateOtp() {
        // Network availability is only checked once the number passes validation. With no network,
        // this method does nothing further.
        if (!isValidMobile()) {
            MobileNumber.setError(getString(R.string.error_invalid_mobile));
            MobileNumber.requestFocus();
        } else if (isNetworkAvailable()) {
            callGetOtp();
        }
    }

    @OnClick(R.id.txt_resend_otp)
    public void txt_resend_otp() {
        // A resend repeats the same validation and request, so it uses whatever number the field
        // holds now.
        generateOtp();
    }

    /**
     * Request body is {"telephone": <code + mobile>}. The server sends the OTP by SMS.
     */
    private void callGetOtp() {
        // The number is captured before the call, so otpTelephone records exactly what was sent
        // even if the field is edited while the request runs.
        final String telephone = getTelephone();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("telephone", telephone);
        showLoadingDialog();
        getWebservice().getOTP(jsonObject).enqueue(new Callback<Generic>() {
            @Override
            public void onResponse(Call<Generic> call, Response<Generic> response) {
                hideLoadingDialog();
                if (Generic.isSuccess(AddressFormActivity.this, response.body())) {
                    // Each successful send clears any earlier verification and the previously
                    // entered code.
                    otpTelephone = telephone;
                    isOtpVerified = false;
                    edt_otp.setText("");
                    layout_verifyOTP.setVisibility(View.VISIBLE);
                    // The server's message is shown when it is present and non-empty. Otherwise a
                    // local text naming the number is shown.
                    txt_info.setText(response.body().getData() != null && response.body().getData().getMessage() != null
                            && !response.body().getData().getMessage().equals("")
                            ? response.body().getData().getMessage() : getString(R.string.otp_sent_to, telephone));
                    edt_otp.requestFocus();
                } else {
                    // Both a body that reports errors and an HTTP error status are handled by
                    // showError.
                    showError(response.body(), response);
                }
            }

            @Override
            public void onFailure(Call<Generic> call, Throwable t) {
                hideLoadingDialog();
                Toast.makeText(AddressFormActivity.this, R.string.error_failed_try_again, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Request body is {"telephone", "otp"}.
     */
    @OnClick(R.id.btn_verify)
    public void btn_verify() {
        if (edt_otp.getText().toString().trim().equals("")) {
            edt_otp.setError(getString(R.string.please_enter_your_otp));
            edt_otp.requestFocus();
            return;
        }
        JsonObject jsonObject = new JsonObject();
        // The code is checked against otpTelephone, the number the OTP was sent to, not against
        // the field's current value.
        jsonObject.addProperty("telephone", otpTelephone);
        jsonObject.addProperty("otp", edt_otp.getText().toString().trim());
        showLoadingDialog();
        getWebservice().validateOTP(jsonObject).enqueue(new Callback<Generic>() {
            @Override
            public void onResponse(Call<Generic> call, Response<Generic> response) {
                hideLoadingDialog();
                if (Generic.isSuccess(AddressFormActivity.this, response.body())) {
                    // On success the number fields and the send button are disabled, so the
                    // verified number cannot change afterwards. Nothing here re-enables them.
                    isOtpVerified = true;
                    layout_verifyOTP.setVisibility(View.GONE);
                    MobileNumber.setEnabled(false);
                    CountryCode.setEnabled(false);
                    btn_generate_otp.setEnabled(false);
                    txt_info.setText(R.string.otp_verified);
                    Toast.makeText(AddressFormActivity.this, R.string.otp_verified, Toast.LENGTH_SHORT).show();
                } else {
                    showError(response.body(), response);
                }
            }

            @Override
            public void onFailure(Call<Generic> call, Throwable t) {
                hideLoadingDialog();
                Toast.makeText(AddressFormActivity.this, R.string.error_failed_try_again, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * An OTP read from an incoming SMS fills the field.
     */
    @Override
    public void onOtpAvailable(String otp) {
        // This only fills the field; the user still has to press verify to send it.
        super.onOtpAvailable(otp);
        edt_otp.setText(otp);
    }

    /*------------------------------- terms, map -------------------------------*/

    @OnClick(R.id.agree_terms)
    public void agree_terms() {
        Register.setEnabled(AgreeTerms.isChecked());
    }

    @OnClick(R.id.txt_privacy_policy)
    public void txt_privacy_policy() {
        Intent intent = new Intent(this, StaticPageActivity.class);
        // type_name selects which page StaticPageActivity shows, here the terms page.
        intent.putExtra("type_name", getString(R.string.action_terms_condition));
        startActivity(intent);
    }

    /**
     * Opens the map at the current point. The pick comes back in onActivityResult.
     */
    @OnClick(R.id.change_addr)
    public void changeAddr() {
        // With location off, nothing opens, so the map cannot be used to set an address. lat and
        // lng are the last fix or pick, or 0.0 before either.
        if (isGPSEnabled()) {
            Intent i = new Intent(this, MapActivity.class);
            i.putExtra("from", getMapFrom());
            i.putExtra("lat", latitude);
            i.putExtra("lng", longitude);
            startActivityForResult(i, CHANGE_ADDR_CODE);
        }
    }

    /**
     * The address part of the request body, as both the register and the guest calls send it.
     */
    JsonObject getFormJSON() {
        // Values are read at call time. country_id and zone_id come from the spinner selections,
        // and the coordinates go out as JSON numbers. Empty fields are sent as empty strings, not
        // left out.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("firstname", FirstName.getText().toString().trim());
        jsonObject.addProperty("lastname", LastName.getText().toString().trim());
        jsonObject.addProperty("email", Email.getText().toString().trim());
        jsonObject.addProperty("telephone", getTelephone());
        jsonObject.addProperty("address_1", Address.getText().toString().trim());
        jsonObject.addProperty("city", City.getText().toString().trim());
        jsonObject.addProperty("country_id", id);
        jsonObject.addProperty("zone_id", zone_id);
        jsonObject.addProperty("postcode", post == null ? "" : post);
        jsonObject.addProperty("latitude", latitude);
        jsonObject.addProperty("longitude", longitude);
        return jsonObject;
    }

    /*------------------------------- helpers -------------------------------*/

    String getTelephone() {
        // Plain concatenation with no separator. For example, "+974" and "12345678" give
        // "+97412345678".
        return CountryCode.getText().toString().trim() + MobileNumber.getText().toString().trim();
    }

    /**
     * Eight digits, as the forgot-password screen asks for.
     */
    private boolean isValidMobile() {
        String mobile = MobileNumber.getText().toString().trim();
        // Length is checked on the trimmed text. So "12345678" passes, while "+97412345678" fails
        // even though both match the phone pattern.
        return mobile.length() == 8 && Patterns.PHONE.matcher(mobile).matches();
    }

    boolean validateEditText(EditText editText) {
        // True when the field holds anything other than whitespace.
        return !editText.getText().toString().trim().equals("");
    }

    /**
     * Shows the server's first error. An error status has no body, so its error body is read.
     */
    void showError(BasePojo body, Response<?> response) {
        // If the error body cannot be read or parsed, the exception is printed and the generic
        // message is shown. Only the first entry of the error list is displayed.
        if (body == null && response.errorBody() != null) {
            try {
                body = new Gson().fromJson(response.errorBody().string(), BasePojo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (body != null && body.getError() != null && !body.getError().isEmpty()) {
            Toast.makeText(this, "" + body.getError().get(0), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, R.string.error_message_something_wrong, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold, so a cancelled map leaves the current address and
        // coordinates unchanged. A missing lat_new or lng_new falls back to 0.0.
        if (resultCode == RESULT_OK && data != null && requestCode == CHANGE_ADDR_CODE) {
            guest_addr_txt.setText(data.getStringExtra("address"));
            post = data.getStringExtra("post");
            latitude = data.getDoubleExtra("lat_new", 0.0);
            longitude = data.getDoubleExtra("lng_new", 0.0);
            pgs.setVisibility(View.GONE);
            useLocationFix = false;
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // A fix that arrives after a map pick is ignored, but it still stops any further updates.
        if (useLocationFix) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            getAddressFromLatLng(latitude, longitude);
        }
        locationManager.removeUpdates(this);
    }

    @Override
    protected void onDestroy() {
        // locationManager is null if setUpForm never ran. Removing updates again after
        // onLocationChanged has already removed them is allowed.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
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

    private void getAddressFromLatLng(final double latitude, final double longitude) {
        // The result is delivered through a Handler on this thread. useLocationFix is checked
        // again because a map pick may land while the lookup runs. An empty bundle changes neither
        // the text nor the spinner.
        LocationAddress.getAddressFromLocation(latitude, longitude, AddressFormActivity.this, new Handler(msg -> {
            if (!msg.getData().isEmpty() && useLocationFix) {
                guest_addr_txt.setText(msg.getData().getString("address"));
                post = msg.getData().getString("post");
                pgs.setVisibility(View.INVISIBLE);
            }
            return true;
        }));
    }
}
