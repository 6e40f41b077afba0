/*
 * Lets the user top up a wallet. A preset button or typed input fills the amount field. After a
 * confirmation dialog, the top-up is registered with the server under a fresh random order id. On
 * success it opens PaymentWebViewActivity for that order and amount. When that screen returns
 * RESULT_OK, confirmPayment reports the same order id and amount back to the server, and the
 * activity finishes with RESULT_OK. The fields orderId and curr_money carry the order from the
 * first request, through the payment screen, to the confirmation call, so nothing may change them
 * in between.
 */
package com.gartator.app.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartator.app.R;
import com.gartator.app.pojo.ViewCart;
import com.gartator.app.view.adapter.recyclerview.ItemsAdapter;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import studio.syrovia.preferences.PreferencesManager;
import studio.syrovia.view.activity.BaseActivity;
import studio.syrovia.webservice.WebClient;
import studio.syrovia.webservice.pojo.BasePojo;

public class AddMoney extends BaseActivity implements ItemsAdapter.ItemListener {

    /**
     * Request code checked in onActivityResult; a RESULT_OK for it triggers confirmPayment.
     */
    private static final int PAYMENT_CODE_WALLET = 123;
    /**
     * Request code that startPayment launches the payment screen with; a RESULT_OK for it leads to
     * confirmPayment.
     */
    private static final int NOQOODY_PAY = 322;

    @BindView(R.id.btn_200)
    Button b200;

    @BindView(R.id.btn_400)
    Button b400;

    @BindView(R.id.btn_600)
    Button b600;

    @BindView(R.id.submit_payment)
    Button submit_payment;

    @BindView(R.id.amt)
    EditText amt;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Set once the server confirms a payment, so onBackPressed still reports RESULT_OK to the
     * caller.
     */
    boolean payment_success_flag = false;

    List<ViewCart.Data.Product> cartData;

    /**
     * Amount string last chosen or entered. subPayment overwrites it from the field, and
     * confirmPayment later resends it, so it must still hold the paid amount when the payment
     * screen returns.
     */
    String curr_money = "";

    /**
     * Assigned by addMoney before the request body is built; getMoneyDetails reads it, so
     * confirmPayment reuses the id of the most recent top-up.
     */
    String orderId;
    /**
     * Selected and unselected backgrounds for the preset buttons, loaded once in onCreate.
     */
    Drawable blue, normal;

    private Random random;


    String email, number;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_money);
        setUpToolbar();
        toolbar.setNavigationIcon(R.drawable.vc_arrow_back);
        toolbar.setElevation(4f);
        // The navigation icon closes the screen without setting a result.
        toolbar.setNavigationOnClickListener(v -> finish());
        setTitle(getString(R.string.add_money));
        blue = getResources().getDrawable(R.drawable.background_blue);
        normal = getResources().getDrawable(R.drawable.background);

        random = new SecureRandom();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void setData() {

        email = new PreferencesManager(this).getString("mail");
        number = new PreferencesManager(this).getString("phone");

    }

    /**
     * Marks the 200 button as selected (blue background, red text), resets the other two presets
     * and fills the field with 200. The cursor moves to the end so further typing appends.
     */
    @OnClick(R.id.btn_200)
    public void btnHundred() {
        b200.setBackground(blue);
        b200.setTextColor(Color.RED);
        b400.setBackground(normal);
        b400.setTextColor(Color.BLACK);
        b600.setBackground(normal);
        b600.setTextColor(Color.BLACK);
        curr_money = "200";
        amt.setText("200");
        amt.setSelection(amt.getText().length());

    }

    /**
     * Same selection pattern as btnHundred, for 400.
     */
    @OnClick(R.id.btn_400)
    public void btnFiveHundred() {
        b200.setBackground(normal);
        b200.setTextColor(Color.BLACK);
        b400.setBackground(blue);
        b400.setTextColor(Color.RED);
        b600.setBackground(normal);
        b600.setTextColor(Color.BLACK);
        curr_money = "400";
        amt.setText("400");
        amt.setSelection(amt.getText().length());
    }

    /**
     * Same selection pattern as btnHundred, for 600.
     */
    @OnClick(R.id.btn_600)
    public void btnThousand() {
        b200.setBackground(normal);
        b200.setTextColor(Color.BLACK);
        b400.setBackground(normal);
        b400.setTextColor(Color.BLACK);
        b600.setBackground(blue);
        b600.setTextColor(Color.RED);
        curr_money = "600";
        amt.setText("600");
        amt.setSelection(amt.getText().length());
    }

    @OnClick(R.id.submit_payment)
    public void subPayment() {
        // The field, not the last preset, decides the amount, so a preset edited by hand is
        // submitted as typed.
        curr_money = amt.getText().toString();
        // Empty input shows a prompt instead. Amounts below 50 are refused, e.g. 40 gives the
        // below-limit toast while 50 opens the confirmation.
        if (!curr_money.equals("")) {
            if (Integer.parseInt(curr_money) >= 50) {
                new AlertDialog.Builder(this).setTitle(getString(R.string.add_money)).setMessage(getString(R.string.are_you_sure_to_add_money) + curr_money + getString(R.string.to_wallet)).setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The loading dialog stays up until addMoney's callback hides it on either
                        // outcome.
                        showLoadingDialog();
                        addMoney(curr_money);
                    }
                }).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).show();
            } else {
                Toast.makeText(this, getString(R.string.amount_below_limit), Toast.LENGTH_SHORT).show();

            }
        } else {
            Toast.makeText(this, getString(R.string.pls_enter_amt), Toast.LENGTH_SHORT).show();

        }
    }

    private void addMoney(String money) {
        // Order id is a random multiple of 100. nextInt returns 0 to 21474835, so a draw of 12345
        // gives "1234500", and the largest possible id is 2147483500, still within int range.
        Random r = new SecureRandom();
        orderId = "" + r.nextInt(Integer.MAX_VALUE / 100) * 100;
        // orderId is set on the line above because getMoneyDetails puts it into this request body.
        new WebClient().getService().addWallet(getMoneyDetails(money)).enqueue(new Callback<BasePojo>() {
            @Override
            public void onResponse(Call<BasePojo> call, Response<BasePojo> response) {
                // On success the form is cleared and the payment screen opens with the same order
                // id and amount that were just registered.
                if (BasePojo.isSuccess(AddMoney.this, response.body())) {
                    hideLoadingDialog();
                    amt.setText("");
                    b200.setTextColor(Color.BLACK);
                    b400.setTextColor(Color.BLACK);
                    b600.setTextColor(Color.BLACK);
                    startPayment(orderId, money);
                } else {
                    hideLoadingDialog();
                    if (response.body() != null) {
                        // Only the first error message from the response is shown.
                        Toast.makeText(AddMoney.this, response.body().getError().get(0), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<BasePojo> call, Throwable t) {
                hideLoadingDialog();
                // A network failure without a message only dismisses the loading dialog.
                if (t != null && t.getMessage() != null) {
                    Toast.makeText(AddMoney.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The payment screen receives wallet=true plus the order id and total. Its result comes back
     * to onActivityResult under this request code.
     */
    private void startPayment(String orderId, String total) {
        Intent intent = new Intent(this, PaymentWebViewActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("total", total);
        intent.putExtra("wallet", true);
        startActivityForResult(intent, NOQOODY_PAY);

    }

    /**
     * Request body shared by addWallet and confirmPayment: {"amount": amount, "order_id":
     * orderId}, with the amount kept as a string.
     */
    private JsonObject getMoneyDetails(String amount) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("amount", amount);
        jsonObject.addProperty("order_id", orderId);
        return jsonObject;

    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onItemAdded() {

        // Rebuilds the options menu so it reflects the added item.
        invalidateOptionsMenu();
    }

    private void confirmPayment() {
        showLoadingDialog();
        // Uses curr_money and orderId as left by the last addMoney, so the confirmation names the
        // same order and amount the user paid.
        new WebClient().getService().confirmPayment(getMoneyDetails(curr_money)).enqueue(new Callback<BasePojo>() {
            @Override
            public void onResponse(Call<BasePojo> call, Response<BasePojo> response) {
                if (BasePojo.isSuccess(AddMoney.this, response.body())) {
                    hideLoadingDialog();
                    // The flag plus RESULT_OK tells the caller the wallet was topped up.
                    payment_success_flag = true;
                    setResult(Activity.RESULT_OK);
                    finish();

                } else {
                    hideLoadingDialog();
                    if (response.body() != null) {
                        Toast.makeText(AddMoney.this, response.body().getError().get(0), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<BasePojo> call, Throwable t) {
                hideLoadingDialog();
                if (t != null && t.getMessage() != null) {
                    Toast.makeText(AddMoney.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed payments fall through with no server call, leaving the activity
        // open.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == PAYMENT_CODE_WALLET) {
                confirmPayment();
            }
            if (requestCode == NOQOODY_PAY) {
                confirmPayment();
            }
            // Request code 989 finishes with RESULT_OK directly, without a confirmation request.
            if (requestCode == 989) {
                payment_success_flag = true;
                setResult(Activity.RESULT_OK);
                finish();

            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns RESULT_OK only after a confirmed payment; otherwise the default cancelled
        // result stays.
        if (payment_success_flag) {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }
}
