/*
 * Verifies a one-time code for a registration. setData reads the Register passed in the intent
 * extra "data", shows its message and pre-fills the code; a code found in an incoming SMS can
 * overwrite the field. Tapping verify checks that the field is not empty, shows a loading dialog
 * and sends the mobile number, code, Firebase token and store id, with this activity as the
 * Retrofit callback. Success opens HomeNavActivity. Failures hide the dialog with a tag, and
 * onRetryWebservice uses that tag to repeat either the verify call or the default store update.
 */
package com.gartator.app.view.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartator.app.R;
import com.gartator.app.db.schema.CartDb;
import com.gartator.app.model.CustomStore;
import com.gartator.app.pojo.Register;
import com.gartator.app.pojo.VerifyOtp;
import com.google.firebase.iid.FirebaseInstanceId;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import studio.syrovia.preferences.PreferencesManager;
import studio.syrovia.view.activity.BaseSmsReceiverActivity;
import studio.syrovia.webservice.WebClient;
import studio.syrovia.webservice.pojo.BasePojo;

public class VerifyOtpActivity extends BaseSmsReceiverActivity implements Callback<VerifyOtp> {


    /**
     * Tag used by the verify call's failure paths; onRetryWebservice matches it to run
     * onClickLogiin again.
     */
    private static final String CLICK_LOGIN = "login_clicked";
    public static String API_UPDATE_STORE_ID = "update_store_id";
    @BindView(R.id.edt_otp)
    EditText edt_otp;

    @BindView(R.id.tv_msg)
    TextView tv_msg;

    /**
     * Set in setData from the intent. onClickLogiin reads its mobile number, so verification
     * relies on setData having run first.
     */
    private Register register;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_otp);


        // Asks for the SMS receive and read permissions before the SMS listening below starts.
        grantPermission(new String[]{Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS});


        startListeningForSms();
    }

    @Override
    public void setData() {
        super.setData();

        register = (Register) getIntent().getSerializableExtra("data");

        tv_msg.setText(register.getMessage());
        // The registration response already carries the code, so the field is filled without
        // waiting for a message.
        edt_otp.setText(register.getData().getOtp());

    }


    @Override
    public void initActionBar() {
        super.initActionBar(true);

    }

    @OnClick(R.id.btn_verify)
    public void onClickLogiin() {
        if (!isValid())
            return;


        showLoadingDialog();

        // The request sends the mobile number from the stored registration and the typed code, not
        // the pre-filled value, along with the current Firebase token and the store id converted
        // to text.
        new WebClient().getService().verifyOtp(register.getData().getMobile(), edt_otp.getText().toString(),
                FirebaseInstanceId.getInstance().getToken(), "" + new CustomStore().getStore_id())
                .enqueue(this);
    }

    @Override
    public void onOtpAvailable(String otp) {
        super.onOtpAvailable(otp);
        edt_otp.setText(otp);
    }

    @Override
    public boolean isValid() {

        // Only emptiness is checked; any non-empty text is sent, whatever its length or
        // characters.
        if (edt_otp.getText().toString().length() == 0) {

            Toast.makeText(this, R.string.please_enter_your_otp, Toast.LENGTH_SHORT).show();

            return false;
        }

        return true;
    }


    @Override
    public void onResponse(Call<VerifyOtp> call, Response<VerifyOtp> response) {

        // A missing body, as Retrofit gives for an error status, is handled like a network failure
        // and tagged CLICK_LOGIN for retry.
        if (response.body() == null) {
            hideLoadingDialog(true, CLICK_LOGIN);
            return;
        }
        // A body that reports failure hides the dialog without a retry tag and shows the server's
        // message instead.
        if (!VerifyOtp.isSuccess(this, response.body())) {
            hideLoadingDialog();
            VerifyOtp.showMessage(this, response.body());
            return;
        }

        Intent intent = new Intent(this, HomeNavActivity.class);
        startActivity(intent);
        // finish removes this screen so going back from home does not return to code entry.
        finish();

    }


    /**
     * select store default
     */
    private void selectStoreDefault() {

        // Passes null for the first two parameters of updateProfile and only the store id as text.
        showLoadingDialog();


        new WebClient().getService().updateProfile(null, null
                , "" + new CustomStore().getStore_id()).enqueue(new Callback<BasePojo>() {
            @Override
            public void onResponse(Call<BasePojo> call, Response<BasePojo> response) {

                // The store-selected flag is set on any response because the body is never
                // inspected, so even an error status counts as selected.
                new PreferencesManager(getApplicationContext()).setBoolean("is_store_selected", true);

                Intent intent = new Intent(VerifyOtpActivity.this, HomeNavActivity.class);
                startActivity(intent);
                // The cart table is dropped after home is started. finishAffinity then closes this
                // activity and those beneath it in the task with the same affinity, which leaves
                // home as the visible screen.
                new CartDb(VerifyOtpActivity.this).dropTable();
                ActivityCompat.finishAffinity(VerifyOtpActivity.this);

            }

            @Override
            public void onFailure(Call<BasePojo> call, Throwable t) {

                hideLoadingDialog(true, API_UPDATE_STORE_ID);
            }

        });

    }

    @Override
    public void onFailure(Call<VerifyOtp> call, Throwable t) {
        hideLoadingDialog(true, CLICK_LOGIN);
    }





    @Override
    public void onRetryWebservice(String TAG) {
        super.onRetryWebservice(TAG);

        // Tags are compared ignoring case; any other tag gets only the base class's handling.
        if (TAG.equalsIgnoreCase(CLICK_LOGIN)) {
            onClickLogiin();

        } else if (TAG.equalsIgnoreCase(API_UPDATE_STORE_ID)) {

            selectStoreDefault();
        }
    }
}
