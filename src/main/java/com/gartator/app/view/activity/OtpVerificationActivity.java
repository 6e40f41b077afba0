/*
 * Shows a four-digit code in the code field and, when the verify button is pressed with a
 * non-empty field, moves on to HomeNavActivity. onCreate generates the code and passes it straight
 * to displayOtpMsg. displayOtpMsg fills the field, closes the loading dialog opened by genarateOtp
 * and enables the button.
 */
package com.gartator.app.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartator.app.R;

import java.util.Random;

import studio.syrovia.view.activity.BaseActivity;

public class OtpVerificationActivity extends BaseActivity {

    @BindView(R.id.edt_otp)
    EditText OTP;

    @BindView(R.id.btn_verify)
    Button VerifyOTP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verification);
        genarateOtp();
    }

    private void genarateOtp() {
        showLoadingDialog();

        Random random = new Random();
        // nextInt(10000) gives 0 to 9999, and %04d pads it, so 42 becomes "0042" and the length is
        // always 4.
        String otp = String.format("%04d", random.nextInt(10000));
        displayOtpMsg(otp);
    }

    private void displayOtpMsg(String otp) {
        if(otp.length() != 0)
        {
            OTP.setText(otp);
            hideLoadingDialog();
            VerifyOTP.setEnabled(true);
            VerifyOTP.setBackgroundResource(R.color.colorPrimaryDark);
        }
    }

    @OnClick(R.id.btn_verify)
    public void btn_verify() {

        showLoadingDialog();
        // Any non-empty text leads on; an empty field just closes the dialog and stays on this
        // screen.
        if(OTP.getText().toString().length() != 0)
        {
            Toast.makeText(this, R.string.otp_verified, Toast.LENGTH_SHORT).show();
            hideLoadingDialog();
            Intent i = new Intent(this,HomeNavActivity.class);
            // CLEAR_TOP ends activities above an existing HomeNavActivity in the task, and finish
            // removes this one as well.
            i .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }
        else
        {
            hideLoadingDialog();
        }
    }

}
