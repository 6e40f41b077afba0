/*
 * Splash screen that decides where the app goes after launch. onCreate goes full screen, clears
 * the "sub_category" preference, starts crash reporting and calls proceedFurther. A logged-in user
 * goes straight to callCart, which empties the local cart table, reloads it from the server into
 * CartDb and preferences, and then opens home. A guest first gets a bearer token from getToken,
 * stores it, and then follows the same cart path. Server errors and failed requests end in dialogs
 * whose buttons either finish this activity or end the process.
 */
package com.gartator.app.view.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.gartator.app.R;
import com.gartator.app.db.schema.CartDb;
import com.gartator.app.pojo.Generic;
import com.gartator.app.pojo.SessionID;
import com.gartator.app.pojo.TokenBearer;
import com.gartator.app.pojo.ViewCart;
import com.google.gson.Gson;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import studio.syrovia.AppController;
import studio.syrovia.preferences.PreferencesManager;
import studio.syrovia.view.activity.CountMenuActivity;
import studio.syrovia.webservice.WebClient;

/**
 * <h1>SplashActivity</h1>
 * <p>
 * Shows splash screen.
 */
public class SplashActivity extends CountMenuActivity {
    String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Window features must be requested before any content is set, which is why these
            // calls run ahead of super.onCreate and setContentView.
            this.requestWindowFeature(1);
            this.getWindow().setFlags(1024, 1024);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The stored sub-category is emptied on every launch.
        new PreferencesManager(SplashActivity.this).setString("sub_category", "");
        Fabric.with(this, new Crashlytics());
        proceedFurther();
    }

    /**
     * Sends the values 6 and "android" to the force-update check. If the server's message contains
     * "Updates are available", the update dialog is shown; otherwise startup continues.
     */
    private void checkUpdate() {
        if (isNetworkAvailable()) {
            // CAll update
            WebClient webClient = new WebClient();
            webClient.getService().checkForceUpdate(6, "android").enqueue(new Callback<Generic>() {
                @Override
                public void onResponse(Call<Generic> call, Response<Generic> response) {
                    if (Generic.isSuccess(SplashActivity.this, response.body())) {
                        // This is a substring test on the server's message text, so any change to
                        // that wording changes which branch is taken.
                        if (response.body().getData().getMessage().contains("Updates are available")) {
                            if (SplashActivity.this != null) {
                                showUpdateDialoge();
                            }
                        } else {
                            proceedFurther();
                        }

                    } else {
                        // Only codes above 400 show the failure dialog. For example, a 401 ends in
                        // that dialog, while a 400 or an unsuccessful 200 body goes on to
                        // proceedFurther.
                        if (response.code() > 400) {
                            showFailureDialog();
                            Log.v("sb", "force updating failed > 400");
                        } else {
                            proceedFurther();
                        }

                    }
                }


                @Override
                public void onFailure(Call<Generic> call, Throwable t) {
                    Log.v("sb", "force update failed");
                    if (t != null) {
                        if (t.getMessage() != null) {
                            Log.v("sb", "Oops:: " + t.getMessage());
                        }
                    }
                    // Any transport failure shows the failure dialog, whose only button ends the
                    // process.
                    showFailureDialog();

                }
            });

        } else {
            // no network: proceed directly
            proceedFurther();
        }
    }

    private void proceedFurther() {
        // logged-in users load their cart; others get a guest token first
        if (new PreferencesManager(SplashActivity.this).getString(PreferencesManager.KEY_LOGIN_TOKEN).equalsIgnoreCase("1")) {
            callCart();
        } else {
            // The stored key is reset to the KEY_OPENCART_TOKEN value before getToken replaces it
            // with a fresh bearer token.
            new PreferencesManager(SplashActivity.this).setString(PreferencesManager.KEY, PreferencesManager.KEY_OPENCART_TOKEN);
            getToken();
        }
    }

    private void showFailureDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(R.string.unexpected_error);
        alertDialogBuilder.setMessage("\n" + getString(R.string.error_processing_your_request));
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(R.string.exit,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The exit button sends the task to the back, kills this process and then
                        // calls System.exit, so nothing after it runs.
                        moveTaskToBack(true);
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }
                });


        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    private void showUpdateDialoge() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(R.string.update_available);
        alertDialogBuilder.setMessage(R.string.there_is_new_version_available);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(R.string.ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        moveToPlaystore();
                    }
                });
        alertDialogBuilder.setNegativeButton(R.string.exit,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        moveTaskToBack(true);
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }
                });


        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    private void moveToPlaystore() {

        String appPackageName = this.getPackageName();

        try {
            // The store app's market link is tried first; if no activity can handle it, the web
            // store page opens instead. The splash finishes in either case.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName + "&hl=en")));
        }

        finish();

    }

    private void callCart() {
        // The table is dropped before the request is sent, so if the request fails the local cart
        // stays empty, because onFailure just goes home.
        clearLocalDatabase();
        WebClient webClient = new WebClient();
        String url = "rest/cart/cart";
        webClient.getService().viewCartDB(url).enqueue(new Callback<ViewCart>() {
            @Override
            public void onResponse(Call<ViewCart> call, Response<ViewCart> response) {


                if (ViewCart.isSuccess(getApplicationContext(), response.body())) {

                    if (response.body().getData() != null) {

                        new CartDb(SplashActivity.this).addBulk(response.body().getData());
                        int count = response.body().getData().getProducts().size();
                        PreferencesManager preferencesManager = new PreferencesManager(SplashActivity.this);
                        // The product count is stored twice: as an int under "notification_count
                        // ", whose key ends with a space, and as a string under "key_count".
                        // Readers must use these exact keys.
                        preferencesManager.setInt("notification_count ", count);
                        preferencesManager.setString("key_count", String.valueOf(response.body().getData().getProducts().size()));
                        preferencesManager.setString("price_total", response.body().getData().getTotal());
                        preferencesManager.setString("key_savings", response.body().getData().getYou_save());
                    } else {
                        if (response.errorBody() != null) {
                            try {
                                String errorString =  response.errorBody().string();
                                ViewCart viewCart =  new Gson().fromJson(errorString, ViewCart.class);
                                Log.d("response", "onResponse: " + viewCart.getError().get(0));
                                if (viewCart.getError().get(0).contains("not available")) {
                                    if (viewCart.getData()!=null) {
                                        new CartDb(SplashActivity.this).addBulk(response.body().getData());
                                        launchHome();
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Runs after any successful body, whether or not it carried cart data.
                    launchHome();

                } else if (response.code() == 503) {
                    Log.v("responce", "server down cart 503 " + response.code());
                    showUnderMaintaincaeError(503);
                } else if (response.code() == 500) {
                    Log.v("responce", "server down cart 500 " + response.code());
                    showUnderMaintaincaeError(500);
                } else {

                    try {
                        // An invalid access token demotes the user to guest: the login flag
                        // becomes "0", the key is reset, and a new guest token is fetched, which
                        // reloads the cart. The error list is read from the body, or from the error
                        // body when an HTTP error status leaves no body. Any other error, or an
                        // exception while reading the error list, goes home.
                        ViewCart error = response.body() != null ? response.body() : new Gson().fromJson(response.errorBody().string(), ViewCart.class);
                        if (error.getError().get(0).contains("access token provided is invalid")) {
                            Log.v("splash", "access token provided is invalid");
                            new PreferencesManager(SplashActivity.this).setString(PreferencesManager.KEY_LOGIN_TOKEN, "0");
                            new PreferencesManager(SplashActivity.this).setString(PreferencesManager.KEY, PreferencesManager.KEY_OPENCART_TOKEN);
                            getToken();
                        } else launchHome();
                    } catch (Exception e) {
                        launchHome();
                    }

                }
            }


            @Override
            public void onFailure(Call<ViewCart> call, Throwable t) {
                // error case
                hideLoadingDialog();
                launchHome();
            }
        });
    }

    /**
     * Launches the language chooser if no language has been chosen yet,
     * otherwise the home screen.
     */
    public void launchHome() {
        // The key "language " ends with a space. The test uses exact equals, so only the stored
        // string "-1" leads to the language chooser.
        if (new PreferencesManager(SplashActivity.this).getString("language ").equals("-1"))
            launchLanguageChooser();
        else {
            startActivity(new Intent(this, HomeNavActivity.class));
            finish();
        }
    }

    private void launchLanguageChooser() {
        Intent intent = new Intent(this, LanguageChooserActivity.class);
        startActivity(intent);
        finish();
    }


    /**
     * Opens PickupLocationActivity after isGPSEnabled runs, and closes the splash screen.
     */
    public void launchPlacePicker() {
        isGPSEnabled();

        new PreferencesManager(SplashActivity.this).getString(PreferencesManager.KEY_PINCODE_VALIDATION);

        startActivity(new Intent(this, PickupLocationActivity.class));
        finish();
    }

    private void getToken() {
        if (isNetworkAvailable()) {
            WebClient webClient = new WebClient();
            webClient.getService().getToken().enqueue(new Callback<TokenBearer>() {
                @Override
                public void onResponse(Call<TokenBearer> call, Response<TokenBearer> response) {
                    if (TokenBearer.isSuccess(SplashActivity.this, response.body())) {

                        // The header value joins the token type and access token with a space; for
                        // example, type "Bearer" and token "abc" give "Bearer abc". It is stored
                        // under KEY before callCart runs.
                        String token = response.body().getData().getToken_type() + " " + response.body().getData().getAccess_token();
                        new PreferencesManager(SplashActivity.this).setString(PreferencesManager.KEY, token);
                        callCart();
                    } else if (response.code() == 503 || response.code() == 500) {
                        Log.v("responce", "server down cart 503 " + response.code());
                        showUnderMaintaincaeError(503);
                    } else {
                        Log.v("responce", "server down cart 500 " + response.code());
                        showUnderMaintaincaeError(500);
                    }
                }

                @Override
                public void onFailure(Call<TokenBearer> call, Throwable t) {

                    if (t != null) {
                        if (t.getMessage() != null) {
                            Log.v("responce", "failure token " + t.getMessage());
                        }
                    }
                    showUnderMaintaincaeError(500);

                }
            });
        } else {
            // With no network, the user sees a toast and a retry alert; onRetryWebservice here
            // only delegates to the superclass.
            Toast.makeText(SplashActivity.this, R.string.check_network_connection, Toast.LENGTH_SHORT).show();
            showRetryAlert();
        }
    }

    /**
     * A code of 503 picks the maintenance text and any other code picks the generic text. This
     * dialog's exit button only dismisses it and finishes the activity, unlike the update and
     * failure dialogs, which end the process.
     */
    private void showUnderMaintaincaeError(int code) {
        String maintancemsg = "";
        if (code == 503) {
            maintancemsg = getString(R.string.maintance_mode);
        } else {
            maintancemsg = getString(R.string.unable_to_process_request);
        }
        new androidx.appcompat.app.AlertDialog.Builder(SplashActivity.this)
                .setPositiveButton(R.string.exit, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int u) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setCancelable(false)
                .setTitle(R.string.ooops)
                .setMessage(maintancemsg)
                .show();

    }

    public void callSessionAPI() {
        WebClient webClient = new WebClient();
        webClient.getService().session_id().enqueue(new Callback<SessionID>() {
            @Override
            public void onResponse(Call<SessionID> call, Response<SessionID> response) {
                // On success, the cart request is started and the session value is saved under
                // KEY_PHPSESSID, using the application instance as the preferences context.
                if (SessionID.isSuccess(SplashActivity.this, response.body())) {
                    callCart();
                    new PreferencesManager(AppController.getInstance()).setString(PreferencesManager.KEY_PHPSESSID, response.body().getData().getSession());

                } else if (response.code() == 503 || response.code() == 500) {
                    Log.v("responce", "server down cart 503 " + response.code());
                    showUnderMaintaincaeError(503);
                } else {
                    Log.v("responce", "server down cart 500 " + response.code());
                    showUnderMaintaincaeError(500);
                }

            }

            @Override
            public void onFailure(Call<SessionID> call, Throwable th) {
                if (th != null) {
                    if (th.getMessage() != null)
                        Log.v("response", th.getMessage());
                }
                showUnderMaintaincaeError(500);


            }
        });
    }

    private void clearLocalDatabase() {
        CartDb cartDb = new CartDb(SplashActivity.this);
        // Drops the whole cart table, so CartDb starts empty before the server's cart is
        // bulk-added.
        cartDb.dropTable();
    }

    @Override
    public void onRetryWebservice(String task) {
        super.onRetryWebservice(task);
    }

    @Override
    public void onCancelWebservice(String task) {
        super.onCancelWebservice(task);
        // Cancelling a webservice prompt closes the splash screen, leaving the user with no next
        // screen from here.
        finish();
    }


}
