/*
 * Lets a customer ask for a password reset by entering a local phone number. A tap on the reset
 * button validates the number, checks connectivity and posts the number with a country prefix. A
 * successful response that carries a message swaps the form for a confirmation that shows that
 * message. The retry hook resends the same request, and the go-to-login button just closes the
 * screen.
 */
package com.gartator.app.view.activity;

import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartator.app.R;
import com.gartator.app.pojo.Generic;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import studio.syrovia.view.activity.BaseActivity;
import studio.syrovia.webservice.WebClient;

public class ForgotPasswordActivity extends BaseActivity {

    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.tv_success_msg)
    TextView tv_success_msg;
    @BindView(R.id.forgot_pass_form)
    LinearLayout forgot_pass_form;
    @BindView(R.id.pass_reset_confirmed)
    LinearLayout pass_reset_confirmed;

    private View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        // Root layout used as the anchor for every Snackbar on this screen.
        rootView = findViewById(R.id.layout_activity_forgot_pass);
    }

    @OnClick(R.id.btn_reset_pass)
    public void onClickReset() {
        // Validation runs before the network check, so an invalid number shows a field error even
        // when offline.
        if (etPhone.getText().toString().equals("") || !isValidMobile(etPhone.getText().toString())) {
            etPhone.setError(getString(R.string.phone_not_valid));
            etPhone.requestFocus();
        } else if (isNetworkAvailable()) {
            callResetPass();
        } else
            Snackbar.make(rootView, R.string.error_message_no_connection, Snackbar.LENGTH_LONG).show();
    }

    private void callResetPass() {
        showLoadingDialog();
        new WebClient().getService().customerForgotPass(customerEmailJSON())
                .enqueue(new Callback<Generic>() {
                    @Override
                    public void onResponse(Call<Generic> call, Response<Generic> response) {
                        hideLoadingDialog();
                        if (Generic.isSuccess(ForgotPasswordActivity.this, response.body())) {
                            // A success with an empty message puts the invalid-address error on
                            // the phone field and leaves the form in place.
                            if (response.body().getData().getMessage().equals("")) {
                                etPhone.setError(getString(R.string.email_not_valid));
                                etPhone.requestFocus();
                            } else {
                                forgot_pass_form.setVisibility(View.GONE);
                                pass_reset_confirmed.setVisibility(View.VISIBLE);
                                tv_success_msg.setText(response.body().getData().getMessage());
                            }
                        } else if (response.body() != null)
                            Snackbar.make(rootView, response.body().getError().get(0), Snackbar.LENGTH_LONG).show();
                        else
                            Snackbar.make(rootView, R.string.error_message_something_wrong, Snackbar.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFailure(Call<Generic> call, Throwable t) {
                        hideLoadingDialog();
                        Snackbar.make(rootView, R.string.error_message_something_wrong, Snackbar.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public void onRetryWebservice(String action) {
        super.onRetryWebservice(action);
        // Resends using whatever is in the field now, without running validation again.
        callResetPass();
    }

    @OnClick(R.id.btn_goto_login)
    public void onClickGotoLogin() {
        finish();
    }

    // the phone number is sent with the country code in the "email" field
    private JsonObject customerEmailJSON() {
        JsonObject jsonObject = new JsonObject();
        // Example: the input 55123456 is sent as +97455123456.
        jsonObject.addProperty("email", "+974" + etPhone.getText().toString());
        return jsonObject;
    }

    private boolean isValidMobile(String phone) {
        // Requires exactly 8 characters and a PHONE pattern match: 55123456 passes, while 5512345
        // fails on length. The length is read from etPhone itself, and the only caller passes that
        // same text.
        return etPhone.getText().toString().length() == 8 && Patterns.PHONE.matcher(phone).matches();
    }
}
