/*
 * Lets the user pick Arabic or English. Each choice stores a code under the "language " preference
 * and switches the app locale with Lingver. setLanguageApi then posts the language to the server;
 * any server response opens HomeNavActivity and closes this screen, while a network failure keeps
 * the user here. launchPlacePicker instead opens the pickup location screen and closes this one.
 */
package com.gartator.app.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartator.app.R;
import com.google.gson.JsonObject;
import com.yariksoffice.lingver.Lingver;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import studio.syrovia.preferences.PreferencesManager;
import studio.syrovia.view.activity.BaseActivity;
import studio.syrovia.webservice.WebClient;
import studio.syrovia.webservice.pojo.BasePojo;

public class LanguageChooserActivity extends BaseActivity {

    @BindView(R.id.btn_arabic)
    TextView btn_arabic;
    @BindView(R.id.btn_english)
    TextView btn_english;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_chooser);

    }
    @OnClick(R.id.btn_arabic)
    void checkArabic(){
        // "1" marks Arabic, matching the id passed to setLanguageApi just below.
        new PreferencesManager(this).setString("language ", "1");
        Lingver.getInstance().setLocale(this, "ar");
        setLanguageApi(1);
    }
  @OnClick(R.id.btn_english)
    void checkEnglish(){
        new PreferencesManager(this).setString("language ", "0");
        Lingver.getInstance().setLocale(this, "en");
        setLanguageApi(0);

    }

    private void setLanguageApi(int lang_id) {
        showLoadingDialog();
        new WebClient().getService().setLanguage(getlangParams(lang_id)).enqueue(new Callback<BasePojo>() {
            @Override
            public void onResponse(Call<BasePojo> call, Response<BasePojo> response) {
                hideLoadingDialog();
                launchHome();

            }

            @Override
            public void onFailure(Call<BasePojo> call, Throwable t) {
                // The user stays on this screen and may tap a language again.
                hideLoadingDialog();
                if (t != null &&t.getMessage() != null){
                    Log.v("response", t.getMessage());
                }
            }
        });
    }

    private JsonObject getlangParams(int lang_id) {
        JsonObject jsonObject = new JsonObject();
        // Id 1 sends "arabi"; any other id, including 0, sends "en-gb".
        if (lang_id == 1){
            jsonObject.addProperty("language", "arabi");
        }else {
            jsonObject.addProperty("language", "en-gb");
        }
        return jsonObject;
    }

    private void launchHome() {
        startActivity(new Intent(this, HomeNavActivity.class));
        // finish removes the chooser, so Back from home does not return to it.
        finish();
    }

    public void launchPlacePicker() {
                    // Both branches start PickupLocationActivity, and the chooser is closed either
                    // way.
                    if (isGPSEnabled()) {
                        String pincodeValidation = new PreferencesManager(this)
                                .getString(PreferencesManager.KEY_PINCODE_VALIDATION);
                        startActivity(new Intent(this, PickupLocationActivity.class));
                    }else
                        startActivity(new Intent( this, PickupLocationActivity.class));
                    finish();
                }
}
