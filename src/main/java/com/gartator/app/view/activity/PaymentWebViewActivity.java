/*
 * Runs an online payment for one order inside a WebView and reports the outcome to the caller as
 * an activity result. onCreate reads the order id, total and wallet flag from the intent and sets
 * up the WebView. It then asks the server for a payment link, either through a wallet request
 * built from stored user details or through a plain lookup by order id. handleURL loads the
 * returned link, and MyWebClient watches each redirect for approval or decline markers. Approval
 * ends with RESULT_OK; declines, request failures and empty responses end with RESULT_CANCELED
 * after a toast, and back asks before closing.
 */
package com.gartator.app.view.activity;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;

import com.gartator.app.R;
import com.gartator.app.pojo.NoQoodyPojo;
import com.google.gson.JsonObject;
import com.yariksoffice.lingver.Lingver;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import studio.syrovia.preferences.PreferencesManager;
import studio.syrovia.view.activity.BaseActivity;
import studio.syrovia.webservice.WebClient;

public class PaymentWebViewActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.progress)
    ProgressBar progressBar;

    private String URL;
    private String orderId;
    private String money;
    /**
     * Set from the intent's "wallet" extra; false selects the plain order-id lookup.
     */
    private boolean walletFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_web_view);

        // All three extras are read only when orderId is present; otherwise the fields keep their
        // defaults.
        if (getIntent().hasExtra("orderId")) {
            orderId = getIntent().getStringExtra("orderId");
            money = getIntent().getStringExtra("total");
            walletFlag = getIntent().getBooleanExtra("wallet", false);
        }
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);
        webView.setWebViewClient(new PaymentWebViewActivity.MyWebClient());
        // JavaScript and DOM storage are enabled for the payment page loaded later.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Stays visible until MyWebClient reports a finished page.
        progressBar.setVisibility(View.VISIBLE);
        if(walletFlag) {
            callWalletPayment(orderId);
        }
        else {
            getPaymentUrl(orderId);
        }

        // A stored "1" switches the locale to Arabic; any other value leaves it unchanged.
        String lang = new PreferencesManager(this).getString("language ");
        if (lang.equals("1")) {
            Lingver.getInstance().setLocale(this, "ar");
        }

    }

    /**
     * Reached from an approved redirect; reports success through showSuccessDialog.
     */
    private void continuePayment(String url) {
        showSuccessDialog();
    }

    private void callWalletPayment(String orderId) {
        String mail = new PreferencesManager(this).getString("mail");
        String currentUser = new PreferencesManager(this).getString("current_user");
        String phone = new PreferencesManager(this).getString("phone");

        // Splits on single spaces: "word1 word2 word3" sends firstname "word1" and lastname
        // "word2", and later words are not sent.
        String[] splited = currentUser.split(" ");
        String firstname = splited[0];
        // A single-word name has no last name part
        String lastname = splited.length > 1 ? splited[1] : "";


        // The wallet request carries the amount from the intent's "total" extra plus contact
        // details read from preferences.
        JsonObject object = new JsonObject();
        object.addProperty("amount", money);
        object.addProperty("email", mail);
        object.addProperty("order_id", orderId);
        object.addProperty("firstname", firstname);
        object.addProperty("lastname", lastname);
        object.addProperty("telephone", phone);

        showLoadingDialog();

        // The request runs asynchronously, and Retrofit delivers the callbacks on the main thread,
        // so they can touch dialogs and the WebView.
        Call<NoQoodyPojo> callback = new WebClient().getService().walletPayment(object);

        callback.enqueue(new Callback<NoQoodyPojo>() {
            @Override
            public void onResponse(Call<NoQoodyPojo> call, Response<NoQoodyPojo> response) {
                hideLoadingDialog();
                // A non-2xx response gives a null body, which handleURL turns into a failure.
                handleURL(response.body());
            }

            @Override
            public void onFailure(Call<NoQoodyPojo> call, Throwable t) {
                hideLoadingDialog();
                showFailedDialog();
            }
        });
    }

    private void getPaymentUrl(String orderId) {
        showLoadingDialog();
        Call<NoQoodyPojo> callback = new WebClient().getService().getPaymentUrl(orderId);

        callback.enqueue(new Callback<NoQoodyPojo>() {
            @Override
            public void onResponse(Call<NoQoodyPojo> call, Response<NoQoodyPojo> response) {
                hideLoadingDialog();
                handleURL(response.body());
            }

            @Override
            public void onFailure(Call<NoQoodyPojo> call, Throwable t) {
                hideLoadingDialog();
                showFailedDialog();
            }
        });
    }

    private void handleURL(NoQoodyPojo body) {
        // A null body means there is no link to open, so the screen closes with RESULT_CANCELED.
        if (body == null) {
            showFailedDialog();
            return;
        }
        // The link is stored in URL as well as loaded.
        URL = body.getData().getCyberSecureLink();
        webView.loadUrl(body.getData().getCyberSecureLink());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the WebView and then destroys it once the activity is torn down.
        webView.clearHistory();
        webView.clearView();
        webView.removeAllViews();
        webView.destroy();
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; the dialog decides, and its Yes button closes without
        // setting a result.
        showBackPressedDialog();
    }

    private void showSuccessDialog() {
        // The result is set before finish so the caller receives it.
        setResult(RESULT_OK);
        finish();
    }

    private void showFailedDialog() {
        Toast.makeText(this, getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }

    private void showBackPressedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getString(R.string.warning));
        builder.setMessage(getString(R.string.tns_abort));
        // Not cancelable, so only Yes or No closes the dialog.
        builder.setCancelable(false);

        builder.setPositiveButton(getString(R.string.yes), (dialog, which) -> finish());

        builder.setNegativeButton(getString(R.string.no), (dialog, which) -> dialog.dismiss());

        builder.create().show();

    }

    /**
     * Watches navigation inside the payment page and reads the gateway's verdict from the redirect
     * URLs.
     */
    public class MyWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Each link the page follows is loaded here, and returning true stops the WebView from
            // loading it again by itself.
            progressBar.setVisibility(View.VISIBLE);
            view.loadUrl(url);
            Log.i("LOGGER", " url: " + url);
            // The payment result is read from the redirect URL
            if (url.contains("vpc_Message=Declined")) {
                view.stopLoading();   // stops loading.
                showFailedDialog();
            }
            else if(url.contains("vpc_Message=Approved")){
                continuePayment(url);
            }
            else if(url.contains("result=FAILURE")){
                showFailedDialog();
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hidden after each page finishes, and shown again by the next link the page follows.
            progressBar.setVisibility(View.GONE);
        }
    }
}
