/*
 * Base screen for the app's activities. onCreate applies the saved language, and the overridden
 * setContentView runs init, a fixed chain of hooks that subclasses override to bind views, load
 * data and set up bars and drawers. It also holds shared helpers: bottom navigation that records
 * the chosen tab in preferences, lazily built loading and retry dialogs, runtime permissions, and
 * a GPS settings prompt whose answer returns through onActivityResult as onGpsSuccess.
 */
package studio.syrovia.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.gartator.app.R;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import studio.syrovia.preferences.PreferencesManager;
import studio.syrovia.view.dialog.LoadingDialog;
import studio.syrovia.view.dialog.RetryDialog;
import studio.syrovia.webservice.WebClient;

@SuppressLint("Registered,NewApi")
public class BaseActivity extends AppCompatActivity implements RetryDialog.RetryEvents {

    /**
     * Created on the first showLoadingDialog and reused afterwards. It is hidden between uses and
     * only dismissed in onDestroy.
     */
    LoadingDialog loadingDialog;

    /**
     * Built on the first error by showRetryAlert, with this activity as its RetryEvents listener.
     */
    RetryDialog retryDialog;
    /**
     * One request code shared by permission requests and the location settings dialog;
     * onActivityResult reacts to it only with RESULT_OK.
     */
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 4999;

    /**
     * Bottom navigation views are bound optionally by the generated binding, so each one stays
     * null on layouts that lack it.
     */
    @BindView(R.id.img_categories)
    ImageView img_categories;
    @BindView(R.id.img_home)
    ImageView img_home;
    @BindView(R.id.img_offers)
    ImageView img_offers;
    @BindView(R.id.img_orders)
    ImageView img_orders;
    @BindView(R.id.img_scan)
    ImageView img_scan;
    @BindView(R.id.txt_categories)
    TextView txt_categories;
    @BindView(R.id.txt_home)
    TextView txt_home;
    @BindView(R.id.txt_offers)
    TextView txt_offers;
    @BindView(R.id.txt_orders)
    TextView txt_orders;
    @BindView(R.id.txt_scan)
    TextView txt_scan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Requests dark status bar icons, so the status bar background is expected to be light.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Must be set before isGPSEnabled runs, because that method treats a null manager as GPS
        // available.
        locationManager = (LocationManager) getSystemService(
                Context.LOCATION_SERVICE);
        switchLanguage();
    }


    public void switchLanguage() {
        // The key is read with its trailing space included. The value "-1" leaves the locale
        // untouched; any other value must be a numeric index into the languageKey array, or
        // Integer.parseInt throws.
        String l = new PreferencesManager(getApplicationContext()).getString("language ");
        if(!l.equalsIgnoreCase("-1")) {
            String mLanguage = getResources().getStringArray(R.array.languageKey)[Integer.parseInt(new PreferencesManager(getApplicationContext()).getString("language "))];
            Locale myLocale = new Locale(mLanguage);
            // Changes the JVM default locale and the base context's resources, so strings loaded
            // afterwards use the chosen language.
            Locale.setDefault(myLocale);
            Log.v("respoonce", "current locale: " + mLanguage);
            android.content.res.Configuration config = new android.content.res.Configuration();
            config.locale = myLocale;
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());

            onConfigurationChanged(config);
            final int language = Integer.parseInt(new PreferencesManager(getApplicationContext()).getString("language "));
            // Index 0 is laid out left to right. Every other index switches the whole window to
            // right to left; for example, a stored "1" gives RTL.
            getWindow().getDecorView().setLayoutDirection(language==0?View.LAYOUT_DIRECTION_LTR:View.LAYOUT_DIRECTION_RTL);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    /**
     * Runs init only after the layout is inflated, so ButterKnife and the hooks can find the
     * views. The zero transition removes the opening animation.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        init();
        overridePendingTransition(0, 0);
    }


    /**
     * Order matters here: initUi binds views before the later hooks use them. Each hook is empty
     * in this class, so a subclass overrides only the steps it needs.
     */
    public void init() {
        grantPermission();
        initUi();
        callWebservice();
        initActionBar();
        initDrawer();
        setData();
        setAdapter();
        registerUiEvents();
        initInAppPurchase();
    }

    public void registerUiEvents() {

    }

    public void setAdapter() {

    }

    public void setData() {

    }

    public void initInAppPurchase() {

    }

    public void initDrawer() {

    }

    public void initActionBar() {

    }

    @OnClick(R.id.layout_offers)
    @Optional
    public void onClickOffers() {
        resetBottomNavIcons();
        new PreferencesManager(getBaseContext()).setString("current_fragment","3");

    }

    @OnClick(R.id.layout_categories)
    @Optional
    public void onClickCategories() {
        resetBottomNavIcons();
        new PreferencesManager(getBaseContext()).setString("current_fragment","1");
    }

    /**
     * Empty hook that every tab click runs before the new index is stored.
     */
    public void resetBottomNavIcons() {

    }

    @OnClick(R.id.layout_scan)
    @Optional
    public void onClickScan() {
        resetBottomNavIcons();
        new PreferencesManager(getBaseContext()).setString("current_fragment","2");
    }


    @OnClick(R.id.layout_home)
    @Optional
    public void onClickHome() {
        resetBottomNavIcons();
        new PreferencesManager(getBaseContext()).setString("current_fragment","0");


    }

    @OnClick(R.id.layout_orders)
    @Optional
    public void onClickOrders() {
        resetBottomNavIcons();

        new PreferencesManager(getBaseContext()).setString("current_fragment","4");

    }


    private LocationManager locationManager;

    /**
     * Returns true when there is no LocationManager or GPS is on. When GPS is off, it starts the
     * settings prompt and returns false at once; the user's answer arrives later through
     * onActivityResult.
     */
    public boolean isGPSEnabled() {
        if (locationManager != null) {
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                Activity activity = this;
                displayLocationSettingsRequest(activity);
                return false;
            } else {
                return true;
            }

        }
        return true;
    }

    public void displayLocationSettingsRequest(Context context) {
        // A fresh client is built for each check and disconnected inside the result callback.
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();

        LocationRequest locationRequest = LocationRequest.create();
        // Uses high accuracy with a 10 s interval and a 5 s fastest interval. The request is
        // passed only to checkLocationSettings here.
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);

        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(
                        googleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                googleApiClient.disconnect();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied.
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:// Location settings are not satisfied. But could be fixed by showing the user
                        // a dialog.
                        try {
                            // Show the dialog by calling startResolutionForResult(),
                            // and check the result in onActivityResult().
                            status.startResolutionForResult(BaseActivity.this, REQUEST_CODE_ASK_PERMISSIONS);
                        } catch (IntentSender.SendIntentException e) {
                            // Ignore the error.
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are not satisfied. However, we have no way to fix the
                        // settings so we won't show the dialog.
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the shared request code together with RESULT_OK reaches onGpsSuccess; a cancelled
        // dialog does nothing.
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                if (resultCode == Activity.RESULT_OK) {
                    onGpsSuccess();
                }
        }
    }

    /**
     * Empty hook called after the user accepts the location settings dialog.
     */
    public void onGpsSuccess() {

    }


    public void showLoadingDialog() {
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(BaseActivity.this);
        loadingDialog.show();
    }

    public void hideLoadingDialog() {
        // hide keeps the instance for the next showLoadingDialog; dismissal happens in onDestroy.
        if (loadingDialog != null)
            loadingDialog.hide();
    }

    public void hideLoadingDialog(boolean isError) {
        hideLoadingDialog();
        if (isError)
            showRetryAlert();
    }

    /**
     * Tags the retry dialog so the retry and cancel callbacks receive the tag. The tag is also set
     * when isError is false, if a dialog exists from an earlier error.
     */
    public void hideLoadingDialog(boolean isError, String tag) {
        hideLoadingDialog(isError);
        if (retryDialog != null)
            retryDialog.setTag(tag);
    }

    public void showRetryAlert() {
        if (retryDialog == null)
            retryDialog = new RetryDialog(BaseActivity.this, BaseActivity.this);
        retryDialog.show();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses both dialogs, which are only hidden elsewhere, as the activity is destroyed.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        if (retryDialog != null)
            retryDialog.dismiss();
    }

    public void callWebservice() {
    }

    /**
     * Only shows the loading dialog; overrides add the actual call and must hide the dialog
     * themselves.
     */
    public void callWebservice(boolean showDialog) {
        if (showDialog) {
            showLoadingDialog();
        }
    }

    public boolean isValid() {

        return false;

    }


    public void initUi() {

        // Debug mode logs the binding lookups. bind looks up the generated binding for the runtime
        // class, such as BaseActivity_ViewBinding, which fills the fields and attaches the click
        // listeners.
        ButterKnife.setDebug(true);
        ButterKnife.bind(this);
    }


    public void grantPermission() {

    }


    /**
     * Below Android M, nothing happens. From M on, a request is made only when the permission is
     * not yet granted.
     */
    public void grantPermission(String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{permission},
                        REQUEST_CODE_ASK_PERMISSIONS);
                return;
            }
        }


    }

    /**
     * Shows a toast as a side effect when offline, so callers need not show their own message.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            return true;
        } else {
            Toast.makeText(this, "No internet Connection", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    public void grantPermission(String[] permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

        } else {
            List<String> PermissionNeeded = new ArrayList<>();
            // Collects only the missing permissions. For example, {CAMERA, ACCESS_FINE_LOCATION}
            // with camera already granted requests just location; nothing is requested when all
            // are granted.
            for (String per : permission) {
                if (checkSelfPermission(per) != PackageManager.PERMISSION_GRANTED) {
                    PermissionNeeded.add(per);
                }
            }
            String[] request = new String[PermissionNeeded.size()];

            request = PermissionNeeded.toArray(request);

            if (request == null || request.length == 0)
                return;

            requestPermissions(request, REQUEST_CODE_ASK_PERMISSIONS);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button closes the screen, and the item still passes to super
        // afterwards.
        if (item.getItemId() == android.R.id.home)

            finish();
        return super.onOptionsItemSelected(item);
    }


    /**
     * Requires an action bar to be set, for example through setUpToolbar, since
     * getSupportActionBar is used without a null check.
     */
    public void initActionBar(boolean homeAsUp) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(homeAsUp);

    }

    public String getTag() {
        return getClass().getSimpleName();
    }

    /**
     * For example, getTag("list") called in BaseActivity gives "BaseActivity:list"; subclasses get
     * their own simple name.
     */
    public String getTag(String extra) {
        return getClass().getSimpleName() + ":" + extra;
    }



    public void setUpToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

    }

    public boolean isServiceRunning(String serviceName) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Compares the full class name of each running service with serviceName, so the argument
        // must be fully qualified.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceName.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reruns the no-argument callWebservice for any tag; the tag itself is not used.
     */
    @Override
    public void onRetryWebservice(String tag) {
        callWebservice();
    }

    @Override
    public void onCancelWebservice(String tag) {
        finish();
    }

    public WebClient.WebServiceAPI getWebservice() {
        WebClient webClient = new WebClient();
        return webClient.getService();
    }


    /**
     * Both arguments are color resource ids, not color values. The status bar is colored only on
     * API 21 and up.
     */
    public void changeColor(int statusBarColor, int actionBar) {

        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), statusBarColor));

        }
        ActionBar _v7actionbar = getSupportActionBar();
        if (_v7actionbar != null) {
            Drawable themeDrawable = new ColorDrawable(getResources().getColor(actionBar));
            _v7actionbar.setBackgroundDrawable(themeDrawable);
        }


    }

    /**
     * Checks fine location only; below Android M it always returns true.
     */
    public boolean permissionGranded() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            int permission = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            return permission == PackageManager.PERMISSION_GRANTED;

        }

    }

}
