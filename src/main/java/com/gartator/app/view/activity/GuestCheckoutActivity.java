package com.gartator.app.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.widget.Toast;

import butterknife.OnClick;

import com.gartator.app.R;
import com.gartator.app.pojo.Generic;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Guest checkout, started by DeliverySlotActivity with "count", "total", "date", "time_slot" and
 * "type" = "guest". The guest gives name, e-mail, address (typed, and the point picked on the map),
 * country and state, and a mobile number verified by OTP. The details are sent as the guest's
 * payment and shipping address, then ShippingActivity continues the checkout in guest mode.
 * The form it shares with registration is in AddressFormActivity.
 */
public class GuestCheckoutActivity extends AddressFormActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guest_checkout);
        setUpForm(R.string.title_guest_checkout);
    }

    @Override
    int getMapFrom() {
        return 6;
    }

    /*------------------------------- OTP, login, continue -------------------------------*/

    @OnClick(R.id.btn_generate_otp)
    public void btn_generate_otp() {
        generateOtp();
    }

    @OnClick(R.id.btn_goto_login)
    public void btn_goto_login() {
        startActivity(new Intent(this, LoginActivity.class));
        // after the login, the delivery slot screen below continues as a logged-in checkout
        finish();
    }

    @OnClick(R.id.btn_goto_signup)
    public void btn_goto_signup() {
        startActivity(new Intent(this, RegistrationActivity.class));
        finish();
    }

    @OnClick(R.id.btn_register)
    public void btn_submit() {
        if (!validateEditText(FirstName) || !validateEditText(LastName) || !validateEditText(Email)
                || !validateEditText(Address) || !validateEditText(City)) {
            Toast.makeText(this, R.string.error_all_fields_mandatory, Toast.LENGTH_SHORT).show();
        } else if (!Patterns.EMAIL_ADDRESS.matcher(Email.getText().toString().trim()).matches()) {
            Email.setError(getString(R.string.email_not_valid));
            Email.requestFocus();
        } else if (zone_id.equals("")) {
            Toast.makeText(this, R.string.error_choose_city, Toast.LENGTH_SHORT).show();
        } else if (!isOtpVerified || !otpTelephone.equals(getTelephone())) {
            Toast.makeText(this, R.string.error_verify_mobile, Toast.LENGTH_SHORT).show();
        } else if (!AgreeTerms.isChecked()) {
            Toast.makeText(this, R.string.error_agree_terms, Toast.LENGTH_SHORT).show();
        } else if (isNetworkAvailable()) {
            callGuestCheckout();
        }
    }

    /**
     * Sends the guest's details and payment address, then the same address as shipping address.
     */
    private void callGuestCheckout() {
        showLoadingDialog();
        getWebservice().guestCheckout(getFormJSON()).enqueue(new Callback<Generic>() {
            @Override
            public void onResponse(Call<Generic> call, Response<Generic> response) {
                if (Generic.isSuccess(GuestCheckoutActivity.this, response.body())) {
                    callSetGuestShipping();
                } else {
                    hideLoadingDialog();
                    showError(response.body(), response);
                }
            }

            @Override
            public void onFailure(Call<Generic> call, Throwable t) {
                hideLoadingDialog();
                Toast.makeText(GuestCheckoutActivity.this, R.string.error_message_something_wrong, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void callSetGuestShipping() {
        getWebservice().setGuestShipping(getFormJSON()).enqueue(new Callback<Generic>() {
            @Override
            public void onResponse(Call<Generic> call, Response<Generic> response) {
                hideLoadingDialog();
                if (Generic.isSuccess(GuestCheckoutActivity.this, response.body())) {
                    gotoShipping();
                } else {
                    showError(response.body(), response);
                }
            }

            @Override
            public void onFailure(Call<Generic> call, Throwable t) {
                hideLoadingDialog();
                Toast.makeText(GuestCheckoutActivity.this, R.string.error_message_something_wrong, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * ShippingActivity in guest mode reads "date", "time_slot", "total", "email", "number" and the
     * point as "latitude" / "longitude".
     */
    private void gotoShipping() {
        Intent intent = new Intent(this, ShippingActivity.class);
        intent.putExtra("date", getIntent().getStringExtra("date"));
        intent.putExtra("time_slot", getIntent().getStringExtra("time_slot"));
        intent.putExtra("total", getIntent().getStringExtra("total"));
        intent.putExtra("email", Email.getText().toString().trim());
        intent.putExtra("number", getTelephone());
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        startActivity(intent);
    }
}
