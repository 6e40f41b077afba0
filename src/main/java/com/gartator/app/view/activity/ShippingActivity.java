/*
 * Runs the checkout screen. For a logged-in customer it chains server calls: it picks the default
 * payment address, then the shipping address when one is needed, then the first shipping method
 * and the first payment method. A guest starts straight at the shipping methods. Each step's
 * success callback starts the next step, and a failure stops the chain with a toast and a step tag
 * that onRetryWebservice maps back to a restart point. Separately, a single network location fix
 * or a map pick fills the address label and the coordinates that new-address dialogs send. The
 * confirm button posts the order with date, slot and stored coordinates, sends some payment
 * methods through a payment web view, then finalises with a second confirm call and clears the
 * cart.
 */
package com.gartator.app.view.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartator.app.R;
import com.gartator.app.db.schema.CartDb;
import com.gartator.app.pojo.CashFreeTokenPojo;
import com.gartator.app.pojo.ConfirmOrder;
import com.gartator.app.pojo.CountryList;
import com.gartator.app.pojo.Generic;
import com.gartator.app.pojo.PaymentMethods;
import com.gartator.app.pojo.Shipping;
import com.gartator.app.pojo.ShippingMethods;
import com.gartator.app.pojo.States;
import com.gartator.app.view.adapter.recyclerview.PaymentMethodsAdapter;
import com.gartator.app.view.adapter.recyclerview.ShippingMethodsAdapter;
import com.google.gson.JsonObject;
import com.yariksoffice.lingver.Lingver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import studio.syrovia.preferences.PreferencesManager;
import studio.syrovia.utils.LocationAddress;
import studio.syrovia.view.activity.BaseActivity;
import studio.syrovia.webservice.WebClient;
import studio.syrovia.webservice.pojo.BasePojo;

/**
 * The activity is its own Retrofit callback for the payment-address request started in
 * callWebservice, and it is the LocationListener handed to requestLocationUpdates, so onResponse,
 * onFailure and onLocationChanged below all run on it.
 */
public class ShippingActivity extends BaseActivity implements Callback<Shipping>, LocationListener {

    private static final String TAG = "groceryapp";
    /**
     * Minimum movement in metres between network location updates, passed with MIN_TIME to
     * requestLocationUpdates; onLocationChanged unsubscribes after the first fix, so in practice
     * one update is used.
     */
    private static final float MIN_DISTANCE = 1000;
    /**
     * Minimum interval in milliseconds between location updates, paired with MIN_DISTANCE.
     */
    private static final long MIN_TIME = 400;
    /**
     * Request code whose OK result leads to callConfirmPUT in onActivityResult.
     */
    private static final int PAYMENT_CODE = 3;
    /**
     * Passed to showAddAddressDialog when the first saved address has an empty address_1; being
     * non-zero it gives the delivery title and the shipping-address endpoint. Its value also
     * equals request code 1 used for the billing ChangeAddressActivity, whose OK result restarts
     * the chain.
     */
    private static final int EDIT_BILLING = 1;
    /**
     * Non-zero dialog origin from the "add new shipping address" button, and equal to request code
     * 2 used by onClickChange_s_address, which onActivityResult matches to reload the chain.
     */
    private static final int EDIT_SHIPPING  = 2;
    /**
     * Request code for PaymentWebViewActivity; an OK result finalises the order through
     * callConfirmPUT.
     */
    private static final int NOQOODY_PAY = 322;
    /**
     * Postal value taken from the latest reverse-geocoding message in getAddressFromLatLng.
     */
    private String post = "";

    /**
     * Read from the "has_shipping" extra with a default of true; when false, callSetPaymentAddress
     * hides the shipping cards and jumps from step 2 to step 7.
     */
    private boolean has_shipping;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    String addressId;
    /**
     * Payment-address response kept from onResponse; getAddressID reads address ids and
     * coordinates from its list, so it must be set before steps 2 and 4 run.
     */
    Shipping.Data shippingDetails;

    /*-------------------------------------------shipping method-----------------------------*/
    @BindView(R.id.rv_shipping_methods)
    RecyclerView rv_shipping_methods;
    /**
     * Recreated on each shipping-methods response and shown in rv_shipping_methods.
     */
    private ShippingMethodsAdapter shippingAdapter;
    /*-----------------------------------------payment method-------------------------------*/
    @BindView(R.id.rv_payment_methods)
    RecyclerView rv_payment_methods;
    /**
     * Recreated on each payment-methods response; callConfirmOrder, confirmOrderApi and
     * callConfirmPUT read the selected payment method from it, so it must exist before confirm is
     * pressed.
     */
    private PaymentMethodsAdapter paymentAdapter;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    int area_pos;
    /**
     * Both come from intent extras in setData; email is forwarded to TrackOrderActivity by
     * complete for guests.
     */
    private String email, number;
    private String lat,lng;

    /**
     * Coordinates sent with the order by getConfirmParams. onCreate loads them from preferences
     * for a logged-in user or from intent extras for a guest, and addnewLatLng refreshes them;
     * onClickConfirm refuses to proceed while latitude_stored is null or empty.
     */
    private String latitude_stored, longitude_stored;
    /*---------------------------------------------------------------------------------------*/
    @BindView(R.id.cardView_payment)
    CardView cardView_payment;
    @BindView(R.id.cardView_shipping_method)
    CardView cardView_shipping_method;
    @BindView(R.id.reg_addr_txt)
    TextView guest_addr_txt;
    @BindView(R.id.pgs)
    ProgressBar pgs;
    @BindView(R.id.cardView_shipping)
    CardView cardView_shipping;
    @BindView(R.id.rd_btn_delivery)
    RadioButton rd_btn_delivery;
    @BindView(R.id.rd_btn_billing)
    RadioButton rd_btn_billing;
    /**
     * Request code for MapActivity; its result carries the picked address text and the new
     * latitude and longitude.
     */
    private int CHANGE_ADDR_CODE = 102;
    private LocationManager locationManager;
    /**
     * Latest address text, from either the map result or reverse geocoding; both write it to the
     * screen label.
     */
    private String result;
    TextView txtAddr_dialog;
    String[] State = {"RAJ"};
    /**
     * Root view of the most recently shown add-address dialog, null until one is shown; map and
     * geocoding results also write into its address label when it exists.
     */
    View dialogView;
    /**
     * Cleared once the user picks a point on the map, after which onLocationChanged no longer
     * overwrites latitude and longitude.
     */
    boolean useLocationFix = true;

    /**
     * Coordinates copied from the chosen address by getAddressID when the server sends non-null
     * values; otherwise they keep their previous values.
     */
    String lat_addr = "";
    String lon_addr = "";
    /**
     * Current coordinates from the location fix or map pick. They are sent with new addresses,
     * passed to MapActivity and saved by addnewLatLng; an exact 0 latitude blocks saving an
     * address in the dialog.
     */
    double latitude;
    double longitude;
    @BindView(R.id.txt_delivery_slot_date)
    TextView txt_delivery_slot_date;
    @BindView(R.id.txt_delivery_slot_time)
    TextView txt_delivery_slot_time;
    /**
     * date comes from the "date" extra and must be in dd-MM-yyyy form, because getConfirmParams
     * parses it with that pattern.
     */
    private String date, time;
    private String total;

    /**
     * onCreate sets this true for any user whose login token is not "1".
     */
    boolean isValidPin = false;
    /**
     * Order id from the final confirm response; complete passes it to OrderActivity or
     * TrackOrderActivity.
     */
    String orderId = "";
    /**
     * Country list from the last getCountryName response; callStatesAPi indexes into it with a
     * spinner position minus one.
     */
    CountryList obj = new CountryList();
    /**
     * States response for the chosen country; the state spinner's listener reads zones from it.
     */
    States object = new States();
    /**
     * id is the country id sent with a new address: it starts as "173" and callStatesAPi replaces
     * it when a country is selected. zone_id stays empty until a state is picked, and isValidate
     * rejects an empty zone.
     */
    String id="173", zone_id="";

    private boolean isCompleted = false;//set once the payment method has been saved

    /**
     * Delivery slot text from the "time_slot" extra; setDateTime shows it and getConfirmParams
     * sends it unchanged.
     */
    String time_slot = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipping);
        setUpToolbar();

        toolbar.setNavigationIcon(R.drawable.vc_arrow_back);
        toolbar.setElevation(4.0f);
        // The back arrow only finishes this screen.
        toolbar.setNavigationOnClickListener(((View v) -> finish()));
        setTitle(getString(R.string.checkout));
        PreferencesManager pref = new PreferencesManager(ShippingActivity.this);
        // A login token other than "1" marks a guest, and the same test recurs in callWebservice,
        // callConfirmOrder and complete.
        if (!pref.getString(PreferencesManager.KEY_LOGIN_TOKEN).equals("1")){
            isValidPin=true;
        }
        // date and time_slot are read before setData, because setData ends with setDateTime, which
        // shows these two fields.
        if (getIntent().hasExtra("date")) {
            date = getIntent().getStringExtra("date");
        }
        if (getIntent().hasExtra("time_slot")) {
            time_slot = getIntent().getStringExtra("time_slot");
        }
        setData();
        if(getIntent().hasExtra("total")){
            total = getIntent().getStringExtra("total");
        }
        // A logged-in user uses the last saved current_lat and current_lng. A guest uses the
        // latitude and longitude extras, and a missing extra becomes the string "0.0".
        if(new PreferencesManager(this).getString(PreferencesManager.KEY_LOGIN_TOKEN).equalsIgnoreCase("1")){
            latitude_stored = new PreferencesManager(ShippingActivity.this).getString("current_lat");
            longitude_stored = new PreferencesManager(ShippingActivity.this).getString("current_lng");
        }else{
            latitude_stored = String.valueOf(getIntent().getDoubleExtra("latitude",0));
            longitude_stored = String.valueOf(getIntent().getDoubleExtra("longitude",0));
        }

        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Permission is only requested here; the result arrives later, so updates are requested
        // below only when a location permission is already held.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION},
                    0);
        }
        // Only the network provider is subscribed to. With location switched off, the spinner is
        // hidden and the label asks the user to enable location, so no fix arrives until
        // onGpsSuccess runs.
        if(isGPSEnabled()) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME, MIN_DISTANCE, this);
        }else {
            pgs.setVisibility(View.INVISIBLE);
            guest_addr_txt.setText(getString(R.string.enable_location));
        }

        // A stored value of "1" under this key switches the app locale to Arabic through Lingver.
        if(new PreferencesManager(this).getString("language ").equals("1")){
            Lingver.getInstance().setLocale(this, "ar");
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    /**
     * Repeats the permission request and network-provider subscription from onCreate, so a fix can
     * still arrive when location becomes available after the screen opened.
     */
    @Override
    public void onGpsSuccess(){
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    0);
        }
        if(isGPSEnabled()) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME, MIN_DISTANCE, this);
            Log.i("TEST","enabled gps");
        }else {
            pgs.setVisibility(View.INVISIBLE);
            guest_addr_txt.setText(getString(R.string.enable_location));
        }
    }

    /**
     * Reads the email, phone number and shipping flag extras after the base setup, then refreshes
     * the slot labels from date and time_slot.
     */
    @Override
    public void setData() {
        super.setData();
        email = getIntent().getStringExtra("email");
        number = getIntent().getStringExtra("number");
        has_shipping = getIntent().getBooleanExtra("has_shipping", true);
        setDateTime();
    }

    @Override
    public void initUi() {

        super.initUi();
    }


    /**
     * A login token of "1" starts the full chain at step 1, loading payment addresses with this
     * activity as the callback. Guests skip addresses entirely: both address cards are hidden and
     * the chain starts at step 5, the shipping methods.
     */
    @Override
    public void callWebservice() {
        super.callWebservice();
        if(new PreferencesManager(ShippingActivity.this).getString(PreferencesManager.KEY_LOGIN_TOKEN).equalsIgnoreCase("1")) {
            //1 get the payment addresses for current customer
            Log.v("responce", "1 get payment address: route=rest/payment_address/paymentaddress");
            showLoadingDialog();
            getWebservice().getPaymentAddress().enqueue(this);
        }
        else{
            cardView_payment.setVisibility(View.GONE);
            cardView_shipping.setVisibility(View.GONE);
            callGetShippingMethod();
        }

    }

    /**
     * Result of step 1. An empty address list opens a non-dismissable billing dialog, because the
     * chain cannot continue without an address; a successful add there calls callWebservice again.
     */
    @Override
    public void onResponse(Call<Shipping> call, Response<Shipping> response) {
        if (Shipping.isSuccess(this, response.body())) {
            if (response.body().getData().getAddresses().size() == 0) {
                showAddAddressDialog(0, true);
            } else {
                shippingDetails = response.body().getData();
                // get address id
                String id = shippingDetails.getAddressId();
                int size = shippingDetails.getAddresses().size();
                Log.v("response", " adrs count: "+size);
                // Finds the index of the default address id. For example, ids 10, 12 and 15 with a
                // default of "12" give pos 1. With no match pos stays 0, and if ids repeat the
                // last match wins.
                int pos = 0;
                for (int k = 0; k < size; k++) {
                    if (id.equals(shippingDetails.getAddresses().get(k).getAddressId()))
                        pos = k;
                }

                // Shows the chosen billing address on the billing radio button before step 2 sends
                // the same index to the server.
                bind(shippingDetails, pos);
                //2 set payment address and continue
                callSetPaymentAddress(pos);
            }

        } else {
            // Failure toasts show the server's first error when a body exists and a generic
            // message otherwise, then close the loader with retry tag "1"; later steps follow the
            // same pattern.
            Toast.makeText(getApplicationContext(), response.body() != null ? "" + response.body().getError().get(0).toString() : getString(R.string.error_failed_try_again), Toast.LENGTH_SHORT).show();
            hideLoadingDialog(true,"1");
        }

    }

    @Override
    public void onFailure(Call<Shipping> call, Throwable t) {
        hideLoadingDialog(true,"1");
    }

    /*---------------------------------------update the view --------------------------*/
    public void bind(Shipping.Data data, int position) {

        rd_btn_billing.setText(getDeliveryAddress(data, position));
        setDateTime();
    }

    /**
     * Shows date and time_slot as they are, with no formatting; it runs from setData and again
     * after each billing bind.
     */
    private void setDateTime() {
        String timeStr = time_slot;

        txt_delivery_slot_date.setText(date);
        txt_delivery_slot_time.setText(timeStr);
    }

    /*----------------------------------------------get payment method---------------------*/
    public void callGetPaymentMethod() {
        // Step 7, reached after step 6 succeeds or straight after step 2 when has_shipping is
        // false.
        showLoadingDialog();
        Log.v("responce", "7 get payment method: route=rest/payment_method/payments");
        getWebservice().getPaymentMethod("1").enqueue(new Callback<PaymentMethods>() {
            @Override
            public void onResponse(Call<PaymentMethods> call, Response<PaymentMethods> response) {
                if (PaymentMethods.isSuccess(ShippingActivity.this, response.body())) {
                    //set data to layout view
                    rv_payment_methods.setLayoutManager(new LinearLayoutManager(ShippingActivity.this));
                    // The adapter holds the full server list for the user to choose from. The next
                    // call posts only the first method in that list, and the user's later choice
                    // is read from the adapter when confirming.
                    paymentAdapter = new PaymentMethodsAdapter(ShippingActivity.this, response.body().getData());

                    rv_payment_methods.setAdapter(paymentAdapter);
                    // Nested scrolling is turned off so the list scrolls with the enclosing layout
                    // instead of inside its own area.
                    ViewCompat.setNestedScrollingEnabled(rv_payment_methods, false);
                    //8 set the payment method and continue

                    callSetPaymentMethod(response.body().getData());
                } else {
                    Toast.makeText(getApplicationContext(), response.body() != null ? "" + response.body().getError().get(0).toString() : getString(R.string.error_failed_try_again), Toast.LENGTH_SHORT).show();
                    hideLoadingDialog(true,"7");
                }
            }

            @Override
            public void onFailure(Call<PaymentMethods> call, Throwable t) {
                hideLoadingDialog(true,"7");
            }
        });

    }

    /*-----------------------------------------get shipping method-------------------------*/
    public void callGetShippingMethod() {
        // Step 5, which is also the first step for guests. Success fills the shipping list and
        // sends its first method as step 6; a failure offers retry tag "5".
        showLoadingDialog();
        Log.v("responce", "5 get shipping method: route=rest/shipping_method/shippingmethods");
        getWebservice().getShippingMethod().enqueue(new Callback<ShippingMethods>() {
            @Override
            public void onResponse(Call<ShippingMethods> call, Response<ShippingMethods> response) {
                if (ShippingMethods.isSuccess(ShippingActivity.this, response.body())) {
                    //set data to layout view
                    rv_shipping_methods.setLayoutManager(new LinearLayoutManager(ShippingActivity.this));
                    shippingAdapter = new ShippingMethodsAdapter(ShippingActivity.this, response.body().getData().getShippingMethods());

                    rv_shipping_methods.setAdapter(shippingAdapter);
                    ViewCompat.setNestedScrollingEnabled(rv_shipping_methods, false);
                    //6 set the shipping method and continue
                    callSetShippingMethod(response.body().getData().getShippingMethods());
                } else {
                    Toast.makeText(getApplicationContext(), response.body() != null ? "" + response.body().getError().get(0).toString() : getString(R.string.error_failed_try_again), Toast.LENGTH_SHORT).show();

                    hideLoadingDialog(true,"5");
                }


            }

            @Override
            public void onFailure(Call<ShippingMethods> call, Throwable t) {
                hideLoadingDialog(true,"5");
            }
        });
    }

    /*--------------------------------------get shipping address--------------------------*/
    public void callGetShippingAddress() {
        // Step 3, run only when has_shipping is true. It finds the default address the same way
        // onResponse does but in this response's list, labels the delivery button with it, and
        // passes that index to step 4. Step 4 then resolves the id through shippingDetails, the
        // step 1 list.
        showLoadingDialog();
        Log.v("responce", "3* get shipping address: route=rest/account/address ");
        WebClient webClient = new WebClient();
        webClient.getService().getShippingAddress().enqueue(new Callback<Shipping>() {
            @Override
            public void onResponse(Call<Shipping> call, Response<Shipping> response) {
                if (Shipping.isSuccess(ShippingActivity.this, response.body())) {
                    String id = response.body().getData().getAddressId();
                    int size = response.body().getData().getAddresses().size();
                    Log.v("response", " adrs count: "+size);
                    int pos = 0;
                    for (int k = 0; k < size; k++) {
                        if (id.equals(response.body().getData().getAddresses().get(k).getAddressId()))
                            pos = k;

                    }

                    String address = getDeliveryAddress(response.body().getData(), pos);

                    rd_btn_delivery.setText(address);
                    // 4 set shipping address and continue
                    callSetShippingAddress(pos);
                } else {
                    Toast.makeText(getApplicationContext(), response.body() != null ? "" + response.body().getError().get(0).toString() : getString(R.string.error_failed_try_again), Toast.LENGTH_SHORT).show();
                    hideLoadingDialog();
                }
            }

            @Override
            public void onFailure(Call<Shipping> call, Throwable t) {

                hideLoadingDialog(true,"3");
            }
        });
    }

    /*-------------------------------------set payment address----------------------------*/
    public void callSetPaymentAddress(int pos) {
        // Step 2: sends the id of the shippingDetails address at pos. On success it goes to step
        // 3, or, when has_shipping is false, hides both shipping cards and jumps to step 7.
        showLoadingDialog();
        Log.v("responce", "2 set payment address: route=rest/payment_address/paymentaddress&existing=1");
        WebClient webClient = new WebClient();
        webClient.getService().setPaymentAddress(getAddressID(pos)).enqueue(new Callback<BasePojo>() {

            @Override
            public void onResponse(Call<BasePojo> call, Response<BasePojo> response) {
                if (BasePojo.isSuccess(ShippingActivity.this, response.body())) {

                    if (has_shipping) {

                        callGetShippingAddress();
                    } else {
                        cardView_shipping.setVisibility(View.GONE);
                        cardView_shipping_method.setVisibility(View.GONE);
                        callGetPaymentMethod();
                    }

                } else {
                    Toast.makeText(getApplicationContext(), response.body() != null ? "" + response.body().getError().get(0).toString() : getString(R.string.error_failed_try_again), Toast.LENGTH_SHORT).show();
                    // An error mentioning "address" closes the loader without a retry tag, and
                    // other errors use tag "2". Afterwards, if the first saved address has an
                    // empty address_1, a non-dismissable dialog asks for a full address.
                    if(response.body() != null && response.body().getError().get(0).toString().contains("address"))
                        hideLoadingDialog();
                    else
                        hideLoadingDialog(true,"2");
                    if(shippingDetails.getAddresses().get(0).getAddress1().length()==0){
                        showAddAddressDialog(EDIT_BILLING, true);
                    }
                }

            }

            @Override
            public void onFailure(Call<BasePojo> call, Throwable t) {
                hideLoadingDialog(true,"2");
            }
        });

    }

    /*------------------------------------------set shipping address-------------------------*/
    public void callSetShippingAddress(int pos) {
        // Step 4: on success it loads shipping methods as step 5; on any failure it only closes
        // the loader, after a toast when the server answered.
        showLoadingDialog();
        Log.v("responce", "4* set shipping address: route=rest/cart/shippingquotes");
        WebClient webClient = new WebClient();
        webClient.getService().setShippingAddress(getAddressID(pos)).enqueue(new Callback<BasePojo>() {
            @Override
            public void onResponse(Call<BasePojo> call, Response<BasePojo> response) {
                if (BasePojo.isSuccess(ShippingActivity.this, response.body())) {
                    // 5 get the available shipping methods
                    callGetShippingMethod();
                } else {
                    Toast.makeText(getApplicationContext(), response.body() != null ? "" + response.body().getError().get(0).toString() : getString(R.string.error_failed_try_again), Toast.LENGTH_SHORT).show();
                    hideLoadingDialog();
                }
            }

            @Override
            public void onFailure(Call<BasePojo> call, Throwable t) {
                hideLoadingDialog();
                 }
        });


    }

    /*------------------------------------------set payment method----------------------------*/
    public void callSetPaymentMethod(PaymentMethods.Data data) {
        // Step 8, the end of the automatic chain: it posts the first payment method. Success sets
        // isCompleted and closes the loader, and the order waits for the confirm button.
        showLoadingDialog();
        Log.v("responce", "8 set payment method: route=rest/payment_method/payments");
        WebClient webClient = new WebClient();
        webClient.getService().setPaymentMethod(getPaymentMethod(data)).enqueue(new Callback<BasePojo>() {
            @Override
            public void onResponse(Call<BasePojo> call, Response<BasePojo> response) {
                if (BasePojo.isSuccess(ShippingActivity.this, response.body())) {
                    isCompleted = true;
                    hideLoadingDialog();
                } else{
                    Toast.makeText(getApplicationContext(), response.body() != null ? "" + response.body().getError().get(0).toString() : getString(R.string.error_failed_try_again), Toast.LENGTH_SHORT).show();
                    hideLoadingDialog(true,"8");
                }
            }

            @Override
            public void onFailure(Call<BasePojo> call, Throwable t) {
                hideLoadingDialog(true,"8");
            }
        });

    }

    /*----------------------------------------set shipping method-------------------------------*/
    public void callSetShippingMethod(List<ShippingMethods.Data.ShippingMethod> data) {
        // Step 6: posts the first shipping method and, on success, moves to step 7. An error
        // mentioning "address" closes the loader plainly, and other errors offer retry tag "6".
        showLoadingDialog();
        Log.v("responce", "6* set shipping method: route=rest/cart/shippingquotes");
        WebClient webClient = new WebClient();
        webClient.getService().setShippingMethod(getShippingMethod(data)).enqueue(new Callback<BasePojo>() {
            @Override
            public void onResponse(Call<BasePojo> call, Response<BasePojo> response) {
                if (BasePojo.isSuccess(ShippingActivity.this, response.body()))
                    //7 get the payment methods and continue
                    callGetPaymentMethod();
                else {
                    Toast.makeText(getApplicationContext(), response.body() != null ? "" + response.body().getError().get(0).toString() : getString(R.string.error_failed_try_again), Toast.LENGTH_SHORT).show();
                    if(response.body() != null && response.body().getError().get(0).toString().contains("address"))
                        hideLoadingDialog();
                    else
                        hideLoadingDialog(true,"6");
                }
            }

            @Override
            public void onFailure(Call<BasePojo> call, Throwable t) {
                hideLoadingDialog(true,"6");
            }
        });

    }


    /*-------------------------------confirm order-------------------------------------------------*/

    public void callConfirmOrder() {
        // Entry point from the confirm button. The wallet method code "wk_wallet_system_payment",
        // compared case-insensitively, is allowed only with login token "1", and guests get a
        // toast instead. Every other method goes straight to confirmOrderApi.
        Log.v("responce", "9 post confirm: route=rest/confirm/confirm");

        if(paymentAdapter.getSelectedPaymentMethod().toLowerCase().equals("wk_wallet_system_payment")){
            boolean loggedIn = new PreferencesManager(this).getString(PreferencesManager.KEY_LOGIN_TOKEN).equals("1");
            if(loggedIn){
                confirmOrderApi();
            }else {
                Toast.makeText(this, getString(R.string.you_need_to_login_continue), Toast.LENGTH_SHORT).show();
            }

        }
        else {
            confirmOrderApi();
        }
    }

    public void confirmOrderApi(){
        // Step 9: posts date, slot and coordinates from getConfirmParams. On success, a selected
        // method whose code contains "ccavenue" or "razorpay" opens the payment web view for the
        // returned order id with the amount from the last totals entry. Any other method goes
        // directly to step 10.
        showLoadingDialog();
        WebClient webClient = new WebClient();
        webClient.getService().confirmOrder(getConfirmParams()).enqueue(new Callback<ConfirmOrder>() {
            @Override
            public void onResponse(Call<ConfirmOrder> call, Response<ConfirmOrder> response) {
                hideLoadingDialog();
                if (Shipping.isSuccess(ShippingActivity.this, response.body())) {
                     if(paymentAdapter.getSelectedPaymentMethod().toLowerCase().contains("ccavenue")) {
                        int size = response.body().getData().getTotals().size();
                        startPayment(response.body().getData().getOrderId(),
                                 response.body().getData().getTotals().get(size - 1).getTotal_amount());
                    }else if (paymentAdapter.getSelectedPaymentMethod().toLowerCase().contains("razorpay")) {
                        int size = response.body().getData().getTotals().size();
                        startPayment(response.body().getData().getOrderId(),
                                 response.body().getData().getTotals().get(size - 1).getTotal_amount());
                    } else {
                        callConfirmPUT();
                    }

                } else
                    Toast.makeText(getApplicationContext(), response.body() != null ? "" + response.body().getError().get(0).toString() : getString(R.string.error_failed_try_again), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<ConfirmOrder> call, Throwable t) {

                hideLoadingDialog(true, "9");
            }
        });
    }

    private void  startPayment(String orderId, Double amount){
        // The payment screen receives only the order id and a "wallet" flag of false; an OK result
        // under NOQOODY_PAY brings control back to callConfirmPUT.
        Intent i = new Intent(ShippingActivity.this, PaymentWebViewActivity.class);
        i.putExtra("orderId",orderId);
        i.putExtra("wallet",false);
        startActivityForResult(i,NOQOODY_PAY);
    }

    private void startPaymentCashfree(String orderId, Double amount){
        String order = orderId;
        String total = String.valueOf(amount);
        getCashfreeToken(order, total);
    }

    /*----------------------------------------update order--------------------------------*/
    public void callConfirmPUT() {
        // Step 10 finalises the order and stores the returned order id for complete. For a
        // "ccavenue" method it opens OnlinePaymentSuccessActivity with order id, bank reference
        // and amount under request code 989, whose OK result calls complete. Other methods
        // complete at once.
        Log.v("responce", "10 put confirm: route=rest/confirm/confirm");
        showLoadingDialog();
        WebClient webClient = new WebClient();
        webClient.getService().confirmPUT().enqueue(new Callback<ConfirmOrder>() {
            @Override
            public void onResponse(Call<ConfirmOrder> call, Response<ConfirmOrder> response) {
                hideLoadingDialog();
                if (ConfirmOrder.isSuccess(ShippingActivity.this, response.body())) {
                    orderId = response.body().getData().getOrderId();
                    if(paymentAdapter.getSelectedPaymentMethod().toLowerCase().contains("ccavenue")) {
                        startActivityForResult(new Intent(ShippingActivity.this, OnlinePaymentSuccessActivity.class)
                                .putExtra("order_id",response.body().getData().getOrderId())
                                .putExtra("bankref_no",response.body().getData().getBank_refno())
                                .putExtra("amount",response.body().getData().getAmount()),989);
                    }else {
                        complete();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), response.body() != null ? "" + response.body().getError().get(0).toString() : getString(R.string.error_failed_try_again), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ConfirmOrder> call, Throwable t) {
                // A failure here shows both the retry prompt for tag "10" and a toast.
                hideLoadingDialog(true, "10");
                Toast.makeText(ShippingActivity.this,
                        R.string.error_unable_to_process, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.txt_edit_time)
    public void onClickEditTime() {
        // Closes this screen; date and slot come only from the launching intent, so they cannot be
        // edited here.
        finish();
    }

    @OnClick(R.id.btn_confirm)
    public void onClickConfirm() {

        // A null or empty stored latitude stops the order with a toast asking the user to set the
        // location on the map; any other string, including "0.0", lets it through.
        if( latitude_stored != null && !latitude_stored.isEmpty()){
             callConfirmOrder();
        }else {
            Toast.makeText(this, getString(R.string.pls_update_location_from_map), Toast.LENGTH_SHORT).show();
        }


    }

    @OnClick(R.id.btn_add_address)
    public void onClickAddNewAddress() {
        // Origin 0 gives the billing title and the payment-address endpoint, and false keeps the
        // dialog dismissable.
        showAddAddressDialog(0,false);
    }

    @OnClick(R.id.btn_add_new_shipping_address)
    public void onClickAddNewShipAddress() {
        showAddAddressDialog(EDIT_SHIPPING,false);

    }
    /**
     * Builds and shows the add-address dialog and keeps its view in dialogView. from 0 means
     * billing and addPaymentAddress; any other value means delivery and addShippingAddress.
     * Passing true for isCancelable makes the dialog non-dismissable. The country list is fetched
     * again each time the dialog opens.
     */
    public void showAddAddressDialog(int from,boolean isCancelable){
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        dialogView = getLayoutInflater().inflate(R.layout.dialog_add_new_address, null);
        builder.setView(dialogView);

        if(from == 0)
            builder.setTitle(R.string.add_billing_address);
        else
            builder.setTitle(R.string.add_delivery_address);

        EditText edt_fname = dialogView.findViewById(R.id.edt_fname);
        EditText edt_lname = dialogView.findViewById(R.id.edt_lname);
        EditText edt_adrs1 = dialogView.findViewById(R.id.edt_adrs1);
        Spinner spinner_country = dialogView.findViewById(R.id.spinner_country);
        Spinner spinner_state = dialogView.findViewById(R.id.spinner_state);
        EditText edt_city = dialogView.findViewById(R.id.edt_city);
        ProgressBar progressBar = dialogView.findViewById(R.id.progressBar2);
        Button btn_add = dialogView.findViewById(R.id.btn_add);
        ImageView change_addr = dialogView.findViewById(R.id.change_addr);
        TextView addr_txt = dialogView.findViewById(R.id.reg_addr_txt);
        // This local pgs hides the field of the same name inside the dialog; the dialog's own
        // spinner is hidden at once because the address label is copied from the screen.
        ProgressBar pgs = dialogView.findViewById(R.id.pgs);
        addr_txt.setText(guest_addr_txt.getText());
        pgs.setVisibility(View.GONE);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        if (isCancelable)
            alertDialog.setCancelable(false);

        change_addr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        changeAddr();
            }
        });
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Validation runs first and uses the zone_id field set by the state spinner, not a
                // dialog field.
                if (isValidate(edt_fname.getText().toString(), edt_lname.getText().toString(), edt_adrs1.getText().toString(), zone_id, edt_city.getText().toString())) {
                    progressBar.setVisibility(View.VISIBLE);

                    // The body carries names, city, address_1, the country id from the id field,
                    // zone_id, and the current latitude and longitude as numbers.
                    JsonObject object = new JsonObject();
                    object.addProperty("firstname", edt_fname.getText().toString());
                    object.addProperty("lastname", edt_lname.getText().toString());
                    object.addProperty("city", edt_city.getText().toString());
                    object.addProperty("address_1", edt_adrs1.getText().toString());
                    object.addProperty("country_id", id);
                    object.addProperty("zone_id", zone_id);
                    object.addProperty("latitude",latitude);
                    object.addProperty("longitude",longitude);

                    // A latitude of exactly 0 means neither a location fix nor a map pick has
                    // arrived yet, so the save is stopped with a toast.
                    if(latitude == 0){
                        Toast.makeText(ShippingActivity.this, getString(R.string.pls_update_location_from_map), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    showLoadingDialog();
                    // The same origin value decides the endpoint, so a billing dialog always adds
                    // a payment address and any other origin adds a shipping address.
                    if(from == 0)
                        callAddPaymentAddress(object, progressBar, alertDialog);
                    else
                        callAddShippingAddress(object,progressBar,alertDialog);
                }
            }
        });
        // The country list puts a placeholder at index 0, so spinner position i maps to data index
        // i-1; for example, position 3 loads the states of obj.getData().get(2).
        new WebClient().getService().getCountryName().enqueue(new Callback<CountryList>() {
            @Override
            public void onResponse(Call<CountryList> call, Response<CountryList> response) {
                if (response.body() != null) {
                    obj = response.body();
                    List<String> list = new ArrayList<>();
                    list.add("Choose your country");
                    for (int j = 0; j < obj.getData().size(); j++) {
                        list.add(obj.getData().get(j).getName());
                    }

                    Log.v("CountryName", "size - " + list.size());
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(ShippingActivity.this, R.layout.support_simple_spinner_dropdown_item, list);
                    spinner_country.setAdapter(dataAdapter);
                    spinner_country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            if(i != 0) {
                                spinner_state.setVisibility(View.VISIBLE);
                                callStatesAPi(spinner_state,i-1);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                    // Preselects the "Qatar" entry and locks the spinner; the selection fires
                    // onItemSelected, which loads that country's states and sets id.
                    spinner_country.setSelection(dataAdapter.getPosition("Qatar"));
                    spinner_country.setEnabled(false);
                }
            }
            @Override
            public void onFailure(Call<CountryList> call, Throwable t) {
                hideLoadingDialog();
                Toast.makeText(ShippingActivity.this, "Failed...Try Again", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Also bound to a change_addr view on the screen itself. It opens the map only when location
     * is enabled, passing the current coordinates and a "from" value of 99; the result is handled
     * under CHANGE_ADDR_CODE.
     */
    @OnClick(R.id.change_addr)
    public void changeAddr(){
        if(isGPSEnabled()) {
            Intent in = new Intent(ShippingActivity.this, MapActivity.class);
            in.putExtra("from", 99);
            in.putExtra("lat", latitude);
            in.putExtra("lng", longitude);
            startActivityForResult(in, CHANGE_ADDR_CODE);
        }
    }
    private void callAddShippingAddress(JsonObject object,ProgressBar progressBar, AlertDialog alertDialog) {
        // On success it closes the dialog, restarts the whole chain through callWebservice, and
        // then saves the dialog's coordinates with addnewLatLng. On failure only the dialog's
        // spinner is hidden.
        new WebClient().getService().addShippingAddress(object).enqueue(new Callback<BasePojo>() {
            @Override
            public void onResponse(Call<BasePojo> call, Response<BasePojo> response) {
                if (BasePojo.isSuccess(ShippingActivity.this, response.body())) {
                    Toast.makeText(ShippingActivity.this, R.string.added_new_address, Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.INVISIBLE);
                    alertDialog.dismiss();
                    callWebservice();
                    addnewLatLng();
                }else
                {
                    Toast.makeText(ShippingActivity.this, R.string.failed_to_add_address, Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(Call<BasePojo> call, Throwable t) {
                progressBar.setVisibility(View.INVISIBLE);
                hideLoadingDialog();
                if(t != null && t.getMessage() != null){
                    Toast.makeText(ShippingActivity.this,t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Billing counterpart of callAddShippingAddress: success closes the dialog, restarts the chain
     * and saves the coordinates; a server error closes the loader and keeps the dialog open.
     */
    private void callAddPaymentAddress(JsonObject object, ProgressBar progressBar, AlertDialog alertDialog) {

        new WebClient().getService().addPaymentAddress(object).enqueue(new Callback<BasePojo>() {
            @Override
            public void onResponse(Call<BasePojo> call, Response<BasePojo> response) {
                if (BasePojo.isSuccess(ShippingActivity.this, response.body())) {
                    Toast.makeText(ShippingActivity.this, R.string.added_new_address, Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.INVISIBLE);
                    alertDialog.dismiss();
                    callWebservice();
                    addnewLatLng();
                } else {
                    hideLoadingDialog();
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(Call<BasePojo> call, Throwable t) {
                progressBar.setVisibility(View.INVISIBLE);
                if(t != null && t.getMessage() != null){
                    Toast.makeText(ShippingActivity.this,t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Saves the current latitude and longitude as current_lat and current_lng, then reloads
     * latitude_stored and longitude_stored from them, so the next confirm sends the coordinates of
     * the address just added, as strings such as "25.2854".
     */
    private void addnewLatLng(){
        new PreferencesManager(this).setString("current_lat",String.valueOf(latitude));
        new PreferencesManager(this).setString("current_lng",String.valueOf(longitude));
        latitude_stored  = new PreferencesManager(this).getString("current_lat");
        longitude_stored  = new PreferencesManager(this).getString("current_lng");

    }

    /**
     * Returns false on the first failed rule and toasts it. All four text fields must be
     * non-empty, and the address must be 3 to 128 characters long: "ab" fails, 128 characters pass
     * and 129 fail. zone_id must contain a non-space character.
     */
    private boolean isValidate(String fname, String lname, String address, String zone_id, String city) {
        if (fname.equals("") || lname.equals("") || address.equals("") || city.equals("")) {
            Toast.makeText(this, R.string.error_fields_empty, Toast.LENGTH_SHORT).show();
            return false;
        }

        if (address.length() < 3 || address.length() > 128) {
            Toast.makeText(this, R.string.error_address_must_be, Toast.LENGTH_SHORT).show();
            return false;
        }

        if (zone_id.trim().length() == 0) {
            Toast.makeText(this, R.string.error_choose_city, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * pos is a data index, already reduced by one for the placeholder. The country id is stored
     * before the request, so a later save sends it even if loading the states fails.
     */
    private void callStatesAPi(Spinner spinner_state,int pos){
        id = obj.getData().get(pos).getCountry_id();
        new WebClient().getService().getStateName(id).enqueue(new Callback<States>() {
            @Override
            public void onResponse(Call<States> call, Response<States> response) {
                if (response.body() != null) {
                    object = response.body();
                    List<String> list = new ArrayList<>();
                    list.add(getString(R.string.choose_city));
                    for (int j = 0; j < object.getData().getZone().size(); j++) {
                        list.add(object.getData().getZone().get(j).getName());
                    }

                    Log.v("statesNames", "size - " + list.size());
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(ShippingActivity.this, R.layout.support_simple_spinner_dropdown_item, list);
                    spinner_state.setAdapter(dataAdapter);
                    spinner_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            if(i != 0) {
                                // Same placeholder offset as the country spinner: position i
                                // selects zone i-1, and picking the placeholder keeps the previous
                                // zone_id.
                                zone_id = object.getData().getZone().get(i-1).getZone_id();

                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                }
            }


            @Override
            public void onFailure(Call<States> call, Throwable t) {
                hideLoadingDialog();
                Toast.makeText(ShippingActivity.this, R.string.error_unable_to_process, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the single-key body {"address_id": ...} for the shippingDetails address at pos. It
     * also copies that address's latitude and longitude into lat_addr and lon_addr when they are
     * non-null; otherwise the old values stay.
     */
    private JsonObject getAddressID(int pos) {
        Log.d(TAG, "getAddressID: "+ pos);
        JsonObject object = new JsonObject();
        object.addProperty("address_id", shippingDetails.getAddresses().get(pos).getAddressId());
        if(shippingDetails.getAddresses().get(pos).getLatitude() != null) {
            lat_addr = shippingDetails.getAddresses().get(pos).getLatitude();
        }
        if(shippingDetails.getAddresses().get(pos).getLongitude() != null) {
            lon_addr = shippingDetails.getAddresses().get(pos).getLongitude();
        }
        return object;
    }

    /**
     * Body for step 8, built from the first payment method only: top-level payment_method, agree
     * and comment, plus a nested "method" object with code, title, terms and sort order. The list
     * must hold at least one method.
     */
    private JsonObject getPaymentMethod(PaymentMethods.Data data) {

        JsonObject object = new JsonObject();
        JsonObject object1 = new JsonObject();
        object.addProperty("payment_method", data.getPaymentMethods().get(0).getCode());
        object.addProperty("agree", data.getAgree());
        object.addProperty("comment", data.getComment());
        object.add("method", object1);
        object1.addProperty("code", data.getPaymentMethods().get(0).getCode());
        object1.addProperty("title", data.getPaymentMethods().get(0).getTitle());
        object1.addProperty("terms", data.getPaymentMethods().get(0).getTerms());
        object1.addProperty("sort_order", data.getPaymentMethods().get(0).getSortOrder());
        return object;
    }

    private JsonObject getAddressZone() {
        JsonObject object = new JsonObject();
        Log.d("TAG", "getAddressZone: postcode" + shippingDetails.getPostcode());
        object.addProperty("postcode", shippingDetails.getAddresses().get(0).getPostcode());
        object.addProperty("country_id", shippingDetails.getAddresses().get(0).getCountryId());
        object.addProperty("zone_id", shippingDetails.getAddresses().get(0).getZoneId());
        return object;
    }

    /**
     * Body for step 6, built from the first shipping method with an empty comment and a nested
     * "method" object copying its code, title, cost, tax class and text. The list must be
     * non-empty.
     */
    private JsonObject getShippingMethod(List<ShippingMethods.Data.ShippingMethod> data) {
        JsonObject object = new JsonObject();
        JsonObject object1 = new JsonObject();

        object.addProperty("shipping_method", data.get(0).getCode());
        object.addProperty("comment", "");
        object.add("method", object1);
        object1.addProperty("code", data.get(0).getCode());
        object1.addProperty("title", data.get(0).getTitle());
        object1.addProperty("cost", data.get(0).getCost());
        object1.addProperty("tax_class_id", data.get(0).getTaxClassId());
        object1.addProperty("text", data.get(0).getText());

        return object;
    }

    public String getAddress(Shipping.Data data, int position) {
        Log.d("tag", "getAddress: "+data.getAddressId());
        String address = data.getAddresses().get(position).getFirstname() + " " +
                data.getAddresses().get(position).getLastname() + "\n" +
                data.getAddresses().get(position).getAddress1() + "\n" +
                data.getAddresses().get(position).getCity() + "\n" +
                data.getAddresses().get(position).getZone() + ", " +
                data.getAddresses().get(position).getCountry() + "\n";

        return address;
    }
    /**
     * Builds a multi-line label: name, address_1, city, then "zone, country", each followed by a
     * newline. An empty list gives "No Address Available", but otherwise position must be a valid
     * index.
     */
    public String getDeliveryAddress(Shipping.Data data, int position) {
        if(data.getAddresses().size() != 0){
            Log.d("tag", "getAddress: " + data.getAddressId());
            String address = data.getAddresses().get(position).getFirstname() + " " +
                    data.getAddresses().get(position).getLastname() + "\n" +
                    data.getAddresses().get(position).getAddress1() + "\n" +
                    data.getAddresses().get(position).getCity() + "\n" +
                    data.getAddresses().get(position).getZone() + ", " +
                    data.getAddresses().get(position).getCountry() + "\n";

            return address;
        }
        else
            return "No Address Available";
    }

    @OnClick(R.id.txt_edit_billing)
    public void onClickChange_b_address() {
        // Opens address editing with type "1" under request code 1, which equals EDIT_BILLING, so
        // an OK result reloads the chain.
        Intent i = new Intent(ShippingActivity.this, ChangeAddressActivity.class);
        i.putExtra("type", "1");
        i.putExtra("type_name", "Change Billing Address");
        startActivityForResult(i, 1);
    }

    @OnClick(R.id.txt_edit_shipping)
    public void onClickChange_s_address() {
        // Same as billing but with type "2" and request code 2, equal to EDIT_SHIPPING.
        Intent i = new Intent(ShippingActivity.this, ChangeAddressActivity.class);
        i.putExtra("type", "2");
        i.putExtra("type_name", "Change Delivery Address");
        startActivityForResult(i, 2);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && data != null) {
            // Map pick: stores the address and the new coordinates, which become 0 if the extras
            // are missing, and updates the screen label and any open dialog.
            if (requestCode == CHANGE_ADDR_CODE) {
                result = data.getStringExtra("address");
                latitude = data.getDoubleExtra("lat_new",0);
                longitude = data.getDoubleExtra("lng_new",0);
                    guest_addr_txt.setText(result);
                    // the map can also be opened from the screen before any dialog exists
                    if (dialogView != null) {
                        TextView addr_new = dialogView.findViewById(R.id.reg_addr_txt);
                        addr_new.setText(result);
                        ProgressBar pgs = dialogView.findViewById(R.id.pgs);
                        pgs.setVisibility(View.GONE);
                    }
                    this.pgs.setVisibility(View.GONE);
                    // Setting useLocationFix to false stops later GPS fixes from replacing the
                    // address the user picked on the map.
                    useLocationFix = false;
            }
        }
       else if (resultCode == RESULT_OK && requestCode == PAYMENT_CODE) {

            callConfirmPUT();

        }else if (resultCode == RESULT_OK && requestCode == NOQOODY_PAY) {

            callConfirmPUT();

        }else if (resultCode == RESULT_OK && requestCode == 989) {

            complete();

        }else if ((requestCode == EDIT_BILLING) && (resultCode == RESULT_OK) || ((requestCode == EDIT_SHIPPING) && (resultCode == RESULT_OK))) {
            // After an address was edited on another screen, the chain is restarted so the
            // server's new defaults are loaded.
            callWebservice();

        }else if ((requestCode == REQUEST_CODE_ASK_PERMISSIONS) && (isGPSEnabled())) {
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Only one fix is used: updates are removed after the first callback whatever
        // useLocationFix holds. While it is true, the fix replaces latitude and longitude and is
        // reverse geocoded.
        if(useLocationFix) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            getAddressFromLatLng(latitude, longitude);
        }
        locationManager.removeUpdates(ShippingActivity.this);

    }

    @Override
    protected void onDestroy() {
        if (locationManager != null) {
            // Unsubscribes so the location manager stops calling this activity after it is
            // destroyed; the null check covers a destroy before onCreate reached the location
            // setup.
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    private void getAddressFromLatLng(double latitude, double longitude) {
        Log.i("INFO","reached");
        // LocationAddress reports through this handler with "address" and "post" keys in the
        // message data; an empty bundle leaves the labels and spinner as they are.
        LocationAddress.getAddressFromLocation(latitude, longitude,
                this, new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        String locationAddress;
                        if (!msg.getData().isEmpty()) {
                            locationAddress = msg.getData().getString("address");
                            post = msg.getData().getString("post");
                            result = locationAddress;
                            pgs.setVisibility(View.INVISIBLE);
                            guest_addr_txt.setText(result);
                            if (dialogView != null) {
                                txtAddr_dialog =  dialogView.findViewById(R.id.reg_addr_txt);
                                txtAddr_dialog.setText(result);
                            }
                        }
                        return true;
                    }
                }));
    }

    @Override
    public void onRetryWebservice(String from) {
        super.onRetryWebservice(from);
        switch (from) {
            case "1":
                callWebservice();
                break;
            case "3":
                callGetShippingAddress();
                break;
            case "5":
                break;
            case "7":
                callGetPaymentMethod();
                break;
            case "9":
                callConfirmOrder();
                break;
            case "10":
                callConfirmPUT();
                break;
        }

    }

    private void showFailedDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("Transaction Failed");
        builder.setMessage("Your transaction has failed. Please retry");
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        android.app.AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Final step after payment. It toasts, drops the local cart table, opens the home screen and
     * finishes this task's activities. A logged-in user then gets OrderActivity with the order id
     * and status "Confirmed" on top of home, and current_fragment is set to "4". A guest with a
     * non-empty email extra gets TrackOrderActivity instead.
     */
    public void complete() {
        Toast.makeText(this, getString(R.string.order_placed_successfully), Toast.LENGTH_LONG).show();
        new CartDb(this).dropTable();
        invalidateOptionsMenu();
        startActivity(new Intent(this, HomeNavActivity.class));
        ActivityCompat.finishAffinity(this);
        if (new PreferencesManager(this).getString(PreferencesManager.KEY_LOGIN_TOKEN).equalsIgnoreCase("1")) {
            new PreferencesManager(this).setString("current_fragment", String.valueOf(4));
            Intent intent = new Intent(this, OrderActivity.class);
            intent.putExtra("order_id",orderId);
            intent.putExtra("order_status","Confirmed");
            startActivity(intent);
        } else if ((getIntent().hasExtra("email")) &&
                !getIntent().getStringExtra("email").equals("")) {
            startActivity(new Intent(this, TrackOrderActivity.class)
                    .putExtra("email", email).putExtra("order_id",orderId));
        }
    }

    /**
     * Reorders date from day-month-year to year-month-day with English digits for the server,
     * sends the slot unchanged, and adds the stored coordinates as strings only when they are
     * non-null. date must match dd-MM-yyyy for the parse to give a value.
     */
    private JsonObject getConfirmParams(){
        JsonObject object = new JsonObject();
        SimpleDateFormat strCurrentDate = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        Date newDate = null;
        try {
            newDate = strCurrentDate.parse(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat postFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String str_date=postFormatter.format(newDate);
        object.addProperty("date", str_date);
        object.addProperty("time_slot",time_slot);
        if(latitude_stored != null) {
            object.addProperty("latitude", latitude_stored);
        }
        if(longitude_stored != null)
        object.addProperty("longitude", longitude_stored);
        return object;
    }

    private void  callPincodeValidation(String pincode){
        showLoadingDialog();
        new WebClient().getService().checkPincode(pincode).enqueue(new Callback<Generic>() {
            @Override
            public void onResponse(Call<Generic> call, Response<Generic> response) {
                if(Generic.isSuccess(ShippingActivity.this,response.body())){
                    isValidPin = true;
                    btn_confirm.setTextColor(getResources().getColor(R.color.white));
                }else {
                    if(response.body() != null && response.body().getError().size() >0) {
                        Toast.makeText(ShippingActivity.this, "" + response.body().getError().get(0).toString(), Toast.LENGTH_SHORT).show();
                    }
                    btn_confirm.setTextColor(getResources().getColor(R.color.gray));
                    if(!(new PreferencesManager(ShippingActivity.this).getString(PreferencesManager.KEY_LOGIN_TOKEN).equals("1"))){
                        isValidPin = true;
                    }else {
                        isValidPin = false;
                    }
                }
            }

            @Override
            public void onFailure(Call<Generic> call, Throwable t) {

            }
        });
    }

    private void getCashfreeToken(String orderId, String amount){
        showLoadingDialog();
        new WebClient().getService().getCashfreeToken(getCashFreeParams(orderId, amount)).enqueue(new Callback<CashFreeTokenPojo>() {
            @Override
            public void onResponse(Call<CashFreeTokenPojo> call, Response<CashFreeTokenPojo> response) {
                hideLoadingDialog();
                if(response.body() != null && BasePojo.isSuccess(ShippingActivity.this,response.body()) && response.body().getData().getCftoken() != null){
                    String appId = response.body().getData().getAppId();
                    doPayment(response.body().getData().getCftoken(),orderId,amount,appId);
                }
            }

            @Override
            public void onFailure(Call<CashFreeTokenPojo> call, Throwable t) {
                hideLoadingDialog();
            }
        });
    }

    private JsonObject getCashFreeParams(String orderId, String amount) {
        JsonObject object = new JsonObject();
        object.addProperty("order_id", orderId);
        object.addProperty("amount", amount);

        return object;
    }
    public void doPayment(String token, String orderId, String amount, String appId){
    }
}
