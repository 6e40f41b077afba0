/*
 * Extends the inherited address form with password, referral and terms fields, checks them in a
 * fixed order, and posts them to the register endpoint. The referral code is verified by its own
 * request first; a disabled btn_ref marks the code as accepted, and both btn_submit and
 * getRegistrationJSON read that state. The inherited OTP flag and the number it was verified for
 * must still match the current telephone at submit time. On success, onRegistered passes the
 * customer data returned by the server to LoginActivity's static helpers.
 */
package com.gartator.app.view.activity;

import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartator.app.R;
import com.gartator.app.pojo.RegisterModel;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import studio.syrovia.webservice.pojo.BasePojo;

/**
 * Sign-up: name, e-mail, password, address (typed, and the point picked on the map), country and
 * state, mobile number verified by OTP, and an optional referral code. A registered customer is
 * logged in at once, the cart is read again from the server and the screen closes.
 * The form it shares with guest checkout is in AddressFormActivity.
 */
public class RegistrationActivity extends AddressFormActivity {

    @BindView(R.id.edt_ref)
    EditText edt_ref;
    @BindView(R.id.txt_referral_apply)
    TextView txt_referral_apply;
    @BindView(R.id.btn_ref)
    Button btn_ref;
    @BindView(R.id.editText_pass)
    EditText Password;
    @BindView(R.id.editText_confirm_pass)
    EditText ConfirmPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        // setContentView comes first so the form setup works on the views of this layout.
        setUpForm(R.string.title_register);
    }

    @Override
    int getMapFrom() {
        return 5;
    }

    @Override
    public void setData() {
        super.setData();
        // The "applied" label stays hidden until a referral code is verified; callVerifyRef is
        // what shows it.
        txt_referral_apply.setVisibility(View.GONE);
    }

    /*------------------------------- referral code -------------------------------*/

    /**
     * Request body is {"rcode": <entered code>}. On success the code is locked, as in the social
     * sign-up dialog.
     */
    @OnClick(R.id.btn_ref)
    public void callVerifyRef() {
        // An empty or all-space code is rejected locally, without sending a request.
        if (edt_ref.getText().toString().trim().length() < 1) {
            Toast.makeText(this, R.string.please_enter_referral_code, Toast.LENGTH_SHORT).show();
            edt_ref.requestFocus();
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("rcode", edt_ref.getText().toString().trim());
        showLoadingDialog();
        getWebservice().verifyRefCode(jsonObject).enqueue(new Callback<BasePojo>() {
            @Override
            public void onResponse(Call<BasePojo> call, Response<BasePojo> response) {
                hideLoadingDialog();
                if (BasePojo.isSuccess(RegistrationActivity.this, response.body())) {
                    // Locking the field and disabling btn_ref mark the code as accepted;
                    // btn_submit and getRegistrationJSON test btn_ref.isEnabled() to know this.
                    edt_ref.setFocusable(false);
                    edt_ref.setCursorVisible(false);
                    txt_referral_apply.setVisibility(View.VISIBLE);
                    btn_ref.setEnabled(false);
                    Toast.makeText(RegistrationActivity.this, R.string.referral_code_applied, Toast.LENGTH_SHORT).show();
                } else {
                    // A rejected code leaves the field and button usable, so another code can be
                    // tried.
                    Toast.makeText(RegistrationActivity.this, R.string.invalid_referral_code, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BasePojo> call, Throwable t) {
                hideLoadingDialog();
                Toast.makeText(RegistrationActivity.this, R.string.error_failed_try_again, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /*------------------------------- OTP, register -------------------------------*/

    @OnClick(R.id.btn_generate_otp)
    public void btnGenerateOtp() {
        generateOtp();
    }

    @OnClick(R.id.btn_register)
    public void btn_submit() {
        // The checks run in this order and only the first failure is reported: required fields,
        // e-mail format, password match, zone, OTP, referral, terms, then network.
        if (!validateEditText(FirstName) || !validateEditText(LastName) || !validateEditText(Email)
                || !validateEditText(Password) || !validateEditText(ConfirmPassword)
                || !validateEditText(Address) || !validateEditText(City)) {
            Toast.makeText(this, R.string.error_all_fields_mandatory, Toast.LENGTH_SHORT).show();
        } else if (!Patterns.EMAIL_ADDRESS.matcher(Email.getText().toString().trim()).matches()) {
            Email.setError(getString(R.string.email_not_valid));
            Email.requestFocus();
        } else if (!Password.getText().toString().equals(ConfirmPassword.getText().toString())) {
            ConfirmPassword.setError(getString(R.string.error_password_mismatch));
            ConfirmPassword.requestFocus();
        } else if (zone_id.equals("")) {
            Toast.makeText(this, R.string.error_choose_city, Toast.LENGTH_SHORT).show();
        } else if (!isOtpVerified || !otpTelephone.equals(getTelephone())) {
            Toast.makeText(this, R.string.error_verify_mobile, Toast.LENGTH_SHORT).show();
        } else if (edt_ref.getText().toString().trim().length() > 0 && btn_ref.isEnabled()) {
            Toast.makeText(this, R.string.error_validate_referral_code, Toast.LENGTH_SHORT).show();
        } else if (!AgreeTerms.isChecked()) {
            Toast.makeText(this, R.string.error_agree_terms, Toast.LENGTH_SHORT).show();
        } else if (isNetworkAvailable()) {
            callRegistration();
        }
    }

    private void callRegistration() {
        showLoadingDialog();
        getWebservice().Registration(getRegistrationJSON()).enqueue(new Callback<RegisterModel>() {
            @Override
            public void onResponse(Call<RegisterModel> call, Response<RegisterModel> response) {
                // Success also needs a data object, because onRegistered reads the customer fields
                // from it; the loading dialog is not hidden on this path.
                if (RegisterModel.isSuccess(RegistrationActivity.this, response.body()) && response.body().getData() != null) {
                    onRegistered(response.body().getData());
                } else {
                    hideLoadingDialog();
                    // Both the parsed body and the raw response are passed, because Retrofit
                    // leaves body null for an HTTP error status.
                    showError(response.body(), response);
                }
            }

            @Override
            public void onFailure(Call<RegisterModel> call, Throwable t) {
                hideLoadingDialog();
                Toast.makeText(RegistrationActivity.this, R.string.error_message_something_wrong, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Keys as the register response echoes them, plus the map point and the referral code.
     */
    private JsonObject getRegistrationJSON() {
        // Starts from the inherited form fields and adds the keys that only sign-up needs.
        JsonObject jsonObject = getFormJSON();
        jsonObject.addProperty("password", Password.getText().toString());
        jsonObject.addProperty("confirm", ConfirmPassword.getText().toString());
        jsonObject.addProperty("terms", "1");
        // The code is sent only once it is verified (button disabled); otherwise an empty string
        // goes out, so an unverified entry is never submitted.
        jsonObject.addProperty("rcode", btn_ref.isEnabled() ? "" : edt_ref.getText().toString().trim());
        return jsonObject;
    }

    /**
     * The new customer is logged in: the same preferences as after a login, then the cart is read
     * again from the server as SplashActivity does.
     */
    private void onRegistered(RegisterModel.Data data) {
        // Saves the values returned by the server, not the form values.
        LoginActivity.saveLogin(this, data.getEmail(), data.getTelephone(), data.getFirstname(), data.getLastname(),
                data.getCustomer_id(), "");
        Toast.makeText(this, R.string.registered_successfully, Toast.LENGTH_SHORT).show();
        LoginActivity.readCartAndFinish(this);
    }
}
