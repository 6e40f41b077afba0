/*
 * Lets the user apply a coupon code, voucher code, wallet amount or reward points to the cart, and
 * shows the resulting cart totals. A refresh first fetches the profile, which sets the wallet
 * limit e_balance and the points limit r_balance. It then fetches the cart, whose totals fill the
 * summary card. Each apply button validates its field, posts a one-property JSON body built from
 * the field text, and on success refetches the cart so the summary reflects the change. Wallet and
 * reward amounts are checked against the two limits on the device, so until a profile response
 * sets them they stay 0 and any positive amount is rejected.
 */
package com.gartator.app.view.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartator.app.R;
import com.gartator.app.pojo.Profile;
import com.gartator.app.pojo.ViewCart;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import studio.syrovia.utils.AppSettings;
import studio.syrovia.view.activity.BaseActivity;
import studio.syrovia.webservice.WebClient;
import studio.syrovia.webservice.pojo.BasePojo;

public class ApplyPromoActivity extends BaseActivity {

    @BindView(R.id.txt_balance)
    TextView txt_balance;
    @BindView(R.id.edt_coupon)
    EditText edt_coupon;
    @BindView(R.id.edt_voucher)
    EditText edt_voucher;
    @BindView(R.id.edt_reward)
    EditText edt_reward;
    @BindView(R.id.edt_wallet)
    EditText edt_wallet;
    @BindView(R.id.txt_r_balance)
    TextView txt_r_balance;


    @BindView(R.id.txt_subtotal)
    TextView txt_subtotal;
    @BindView(R.id.txt_coupon)
    TextView txt_coupon;
    @BindView(R.id.txt_storecredit)
    TextView txt_storecredit;
    @BindView(R.id.txt_voucher)
    TextView txt_voucher;
    @BindView(R.id.txt_reward_points)
    TextView txt_reward_points;
    @BindView(R.id.txt_total)
    TextView txt_total;
    @BindView(R.id.cardview_summary)
    CardView cardview_summary;

    @BindView(R.id.layout_subtotal)
    RelativeLayout layout_subtotal;
    @BindView(R.id.layout_coupon)
    RelativeLayout layout_coupon;
    @BindView(R.id.layout_voucher)
    RelativeLayout layout_voucher;
    @BindView(R.id.layout_reward)
    RelativeLayout layout_reward;
    @BindView(R.id.layout_total)
    RelativeLayout layout_total;
    @BindView(R.id.layout_storecredit)
    RelativeLayout layout_storecredit;


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Reward points limit: the sum of the profile's reward entries, compared against the typed
     * amount in onClickRewardApply.
     */
    double r_balance = 0;
    /**
     * Wallet limit parsed from the profile balance text; onClickWalletApply rejects amounts above
     * it.
     */
    double e_balance = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_promo);

        setUpToolbar();
        toolbar.setNavigationIcon(R.drawable.vc_arrow_back);
        toolbar.setElevation(4f);
        // The navigation arrow calls finish() directly, so unlike the home menu item it does not
        // pass through onBackPressed and does not hide the keyboard.
        toolbar.setNavigationOnClickListener(v -> finish());
        setTitle(getString(R.string.title_apply_promo_codes));

    }

    /**
     * Reloads the profile, which in turn reloads the cart, and starts a delayed transition on the
     * summary card so its layout changes can be animated.
     */
    @Override
    public void callWebservice() {
        super.callWebservice();
        displayDetails();
        TransitionManager.beginDelayedTransition(cardview_summary);
    }

    /**
     * Fetches the profile when online. The cart request is issued from inside the profile
     * response, before the success check, so the summary is refreshed even when the profile call
     * reports an error. No cart request is made when the profile request fails outright or the
     * device is offline.
     */
    private void displayDetails() {
        if (isNetworkAvailable()) {
            showLoadingDialog();
            new WebClient().getService().getProfile().enqueue(new Callback<Profile>() {
                @Override
                public void onResponse(Call<Profile> call, Response<Profile> response) {
                    // The dialog is hidden here and callCart shows it again for the second
                    // request.
                    hideLoadingDialog();
                    callCart();

                    if (Profile.isSuccess(ApplyPromoActivity.this, response.body())) {
                        // The wallet limit is the profile's formatted balance, e.g. "₹ 100.00" gives 100.
                        e_balance = Double.parseDouble(response.body().getData().getUserBalance().replaceAll("[^0-9.]", ""));
                        txt_balance.setText("  " + response.body().getData().getUserBalance() + "  ");
                        if (!response.body().getData().getReward_total().equals("0")) {
                            // Points are summed entry by entry: entries with points "20" and "30"
                            // give 50. The reward total itself only decides whether to sum.
                            int total = 0;
                            for (int i = 0; i < response.body().getData().getRewards().size(); i++) {
                                total = total + Integer.parseInt(response.body().getData().getRewards().get(i).getPoints());
                            }
                            r_balance = total;
                            txt_r_balance.setText("  " + total + "  ");
                        } else {

                            // A zero reward total resets only the points label; r_balance is left as it
                            // was.
                            txt_r_balance.setText("  0  ");
                        }

                    } else {
                        // On an unsuccessful body the first server error is shown; with no body
                        // the generic retry message is used.
                        Toast.makeText(ApplyPromoActivity.this, response.body() != null ? "" + response.body().getError().get(0) : getString(R.string.error_failed_try_again), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<Profile> call, Throwable t) {
                    hideLoadingDialog();
                    // A failed request leaves both limits unchanged, so the apply buttons keep
                    // validating against the previous values, which are 0 on a first load.
                    if (t != null) {
                        if (t.getMessage() != null) {
                            Toast.makeText(ApplyPromoActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        } else {
            Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the cart and maps each entry of its totals list to a summary row by its title.
     */
    private void callCart() {
        if (isNetworkAvailable()) {
            showLoadingDialog();
            new WebClient().getService().viewCartDB("rest/cart/cart").enqueue(new Callback<ViewCart>() {
                @Override
                public void onResponse(Call<ViewCart> call, Response<ViewCart> response) {
                    hideLoadingDialog();
                    if (ViewCart.isSuccess(getApplicationContext(), response.body())) {

                        List<ViewCart.Data.Total> voucher = response.body().getData().getTotals();
                        // An empty totals list hides the whole card; otherwise each matching row
                        // is made visible and given the entry's text.
                        cardview_summary.setVisibility(voucher.size() > 0 ? View.VISIBLE : View.GONE);
                        if (voucher.size() > 0) {

                            // Rows are only ever set visible here, never hidden, so a row shown by
                            // an earlier load stays visible with its old text if a later load no
                            // longer has that entry.
                            for (int i = 0; i < voucher.size(); i++) {
                                Log.v("erorp", "curentni  " + voucher.get(i).getTitle());
                                // Store Credit, Sub-Total and Total use exact matches, so
                                // "Sub-Total" does not also fill the total row. The other titles
                                // use contains, so a title such as "Coupon (SAVE10)" still lands
                                // in the coupon row.
                                if (voucher.get(i).getTitle().equals("Store Credit")) {
                                    layout_storecredit.setVisibility(View.VISIBLE);
                                    txt_storecredit.setText(response.body().getData().getTotals().get(i).getText());
                                }
                                if (voucher.get(i).getTitle().equals("Sub-Total")) {
                                    layout_subtotal.setVisibility(View.VISIBLE);
                                    txt_subtotal.setText(response.body().getData().getTotals().get(i).getText());
                                }
                                if (voucher.get(i).getTitle().contains("Reward Points")) {
                                    layout_reward.setVisibility(View.VISIBLE);
                                    txt_reward_points.setText(response.body().getData().getTotals().get(i).getText());
                                }
                                if (voucher.get(i).getTitle().contains("Coupon")) {
                                    layout_coupon.setVisibility(View.VISIBLE);
                                    Log.v("erorp", "here " + response.body().getData().getTotals().get(i).getText());
                                    txt_coupon.setText(response.body().getData().getTotals().get(i).getText());
                                }
                                // A voucher entry and a gift certificate entry share this row, so
                                // whichever comes later in the list wins.
                                if (voucher.get(i).getTitle().contains("Voucher")) {
                                    layout_voucher.setVisibility(View.VISIBLE);
                                    txt_voucher.setText(response.body().getData().getTotals().get(i).getText());
                                }
                                if (voucher.get(i).getTitle().equals("Total")) {
                                    layout_total.setVisibility(View.VISIBLE);
                                    txt_total.setText(response.body().getData().getTotals().get(i).getText());
                                }

                                // Gift certificates are shown in the voucher row
                                if (voucher.get(i).getTitle().contains("Gift Certificate")) {
                                    layout_voucher.setVisibility(View.VISIBLE);
                                    txt_voucher.setText(response.body().getData().getTotals().get(i).getText());
                                }
                            }

                        }
                    } else {
                        // An unsuccessful cart response hides the card but does not reset the
                        // individual rows.
                        cardview_summary.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<ViewCart> call, Throwable t) {
                    // A failure only logs the message; the card keeps whatever the last successful
                    // load showed.
                    hideLoadingDialog(true);
                    if (t != null) {
                        if (t.getMessage() != null) {
                            Log.v("erorp", "here " + t.getMessage());

                        }
                    }

                }
            });

        } else {
            Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Rejects empty or non-numeric input first, then amounts above e_balance. With a balance of
     * 100, "150" shows the not-enough-balance message and "50" is sent.
     */
    @OnClick(R.id.btn_apply_wallet)
    public void onClickWalletApply() {
        if (edt_wallet.getText().toString() == null || edt_wallet.getText().toString().trim().length() == 0 || !isValidAmount(edt_wallet.getText().toString())) {
            Toast.makeText(this, R.string.error_input_valid_amount, Toast.LENGTH_SHORT).show();
        } else if (Double.parseDouble(edt_wallet.getText().toString()) > e_balance) {
            Toast.makeText(this, R.string.message_not_enough_balance, Toast.LENGTH_SHORT).show();
        } else {
            callWalletsApply();
        }
    }

    /**
     * Uses the same checks as the wallet, against r_balance. The typed value is compared as a
     * double, so "12.5" passes against 50 points.
     */
    @OnClick(R.id.btn_apply_reward)
    public void onClickRewardApply() {
        if (edt_reward.getText().toString() == null || edt_reward.getText().toString().trim().length() == 0 || !isValidAmount(edt_reward.getText().toString())) {
            Toast.makeText(this, R.string.error_input_valid_amount, Toast.LENGTH_SHORT).show();
        } else if (Double.parseDouble(edt_reward.getText().toString()) > r_balance) {
            Toast.makeText(this, R.string.message_not_enough_balance, Toast.LENGTH_SHORT).show();
        } else {
            callRewardsApply();
        }
    }

    /**
     * Accepts anything Double.parseDouble accepts, such as "12.5", or " 7 " with surrounding
     * spaces; "abc" returns false.
     */
    private boolean isValidAmount(String text) {
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Only checks that the code is non-blank; the server decides whether it is valid. Unlike the
     * wallet and reward paths, the loading dialog is shown here rather than inside the request
     * method.
     */
    @OnClick(R.id.btn_apply_coupon)
    public void onClickCouponApply() {
        if (edt_coupon.getText().toString() == null || edt_coupon.getText().toString().trim().length() == 0) {
            Toast.makeText(getApplicationContext(), R.string.error_enter_coupon_code, Toast.LENGTH_SHORT).show();
        } else {
            showLoadingDialog();
            callCouponsApply();
        }
    }

    @OnClick(R.id.btn_apply_voucher)
    public void onClickVoucherApply() {
        if (edt_voucher.getText().toString() == null || edt_voucher.getText().toString().trim().length() == 0) {
            Toast.makeText(getApplicationContext(), R.string.error_enter_voucher_code, Toast.LENGTH_SHORT).show();
        } else {

            showLoadingDialog();
            callVoucherApply();

        }
    }

    /**
     * Posts the coupon body and, on success, refetches the cart so the coupon row appears. A
     * rejection shows a fixed message rather than the server's error.
     */
    private void callCouponsApply() {
        new WebClient().getService().addCoupon(
                getCoupon()
        ).enqueue(new Callback<BasePojo>() {
            @Override
            public void onResponse(Call<BasePojo> call, Response<BasePojo> response) {
                hideLoadingDialog();
                if (BasePojo.isSuccess(getApplicationContext(), response.body())) {
                    callCart();
                    Toast.makeText(getApplicationContext(), R.string.coupon_applied, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), R.string.coupon_invalid, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BasePojo> call, Throwable t) {
                hideLoadingDialog();
                Toast.makeText(getApplicationContext(), R.string.error_failed_try_again, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Follows callCouponsApply for vouchers, with its own messages.
     */
    private void callVoucherApply() {
        new WebClient().getService().addVoucher(
                getVoucher()
        ).enqueue(new Callback<BasePojo>() {
            @Override
            public void onResponse(Call<BasePojo> call, Response<BasePojo> response) {
                hideLoadingDialog();
                if (BasePojo.isSuccess(getApplicationContext(), response.body())) {
                    callCart();
                    Toast.makeText(getApplicationContext(), R.string.voucher_code_applied, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), R.string.voucher_invalid, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BasePojo> call, Throwable t) {
                hideLoadingDialog();
                Toast.makeText(getApplicationContext(), R.string.error_failed_try_again, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows its own loading dialog, then posts the wallet amount. A rejection with a body shows
     * the first server error.
     */
    private void callWalletsApply() {
        showLoadingDialog();
        new WebClient().getService().addWallet(
                getWallet()
        ).enqueue(new Callback<BasePojo>() {
            @Override
            public void onResponse(Call<BasePojo> call, Response<BasePojo> response) {
                hideLoadingDialog();
                if (BasePojo.isSuccess(getApplicationContext(), response.body())) {
                    callCart();
                    Toast.makeText(getApplicationContext(), R.string.ewallet_applied, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), response.body() != null ? response.body().getError().get(0) : getString(R.string.error_failed_try_again), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BasePojo> call, Throwable t) {
                hideLoadingDialog();
                Toast.makeText(getApplicationContext(), R.string.error_failed_try_again, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Follows the same flow as callWalletsApply, for reward points.
     */
    private void callRewardsApply() {
        showLoadingDialog();
        new WebClient().getService().addReward(
                getReward()
        ).enqueue(new Callback<BasePojo>() {
            @Override
            public void onResponse(Call<BasePojo> call, Response<BasePojo> response) {
                hideLoadingDialog();
                if (BasePojo.isSuccess(getApplicationContext(), response.body())) {
                    callCart();
                    Toast.makeText(getApplicationContext(), R.string.rewards_applied, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), response.body() != null ? response.body().getError().get(0) : getString(R.string.error_failed_try_again), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BasePojo> call, Throwable t) {
                hideLoadingDialog();
                Toast.makeText(getApplicationContext(), R.string.error_failed_try_again, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Builds {"coupon": field text}. The text is sent untrimmed, so " ABC " passes the blank check
     * and is posted with its spaces.
     */
    private JsonObject getCoupon() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("coupon", edt_coupon.getText().toString());
        return jsonObject;
    }

    /**
     * Each builder reads its field when the request is made, so the body holds what the field
     * contained when the button was tapped.
     */
    private JsonObject getReward() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("reward", edt_reward.getText().toString());
        return jsonObject;
    }

    private JsonObject getWallet() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("wallet", edt_wallet.getText().toString());
        return jsonObject;
    }

    private JsonObject getVoucher() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("voucher", edt_voucher.getText().toString());
        return jsonObject;
    }

    /**
     * Hides the keyboard after the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.v("response", "i'm back bae");
        hideSoftKeyboard();
    }

    public void hideSoftKeyboard() {

        InputMethodManager imm = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        // The window token is taken from txt_balance; it serves only to identify the activity's
        // window.
        imm.hideSoftInputFromWindow(
                txt_balance.getApplicationWindowToken(),
                0);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item goes through onBackPressed so the keyboard is hidden; the base class
        // result is still returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
