/*
 * Shows the shopper's cart, keeps a local database copy of it in step with the server, and drives
 * the coupon, reward-point, cart-clearing and checkout actions around it. Each time the activity
 * resumes, callWebservice1 fetches the cart and passes the data to setAdapter. setAdapter rewrites
 * the local CartDb table, hands the data to CartAdapter, and calls calculateTotal to format the
 * footer total. The same response also sets the footer views, bill lines, shipping flag and reward
 * limit. Coupon and reward applies refetch through resetAdapter, while onItemChanged recomputes
 * only the total from the adapter.
 */
package com.gartator.app.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartator.app.R;
import com.gartator.app.db.adapter.CartDbAdapter;
import com.gartator.app.db.schema.CartDb;
import com.gartator.app.pojo.ViewCart;
import com.gartator.app.view.adapter.recyclerview.CartAdapter;
import com.gartator.app.view.adapter.recyclerview.CartBillAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import studio.syrovia.preferences.PreferencesManager;
import studio.syrovia.utils.AppSettings;
import studio.syrovia.view.activity.BaseActivity;
import studio.syrovia.webservice.WebClient;
import studio.syrovia.webservice.pojo.BasePojo;

/**
 * Implements Callback<BasePojo> for the order request sent by placeOrder, and
 * DialogInterface.OnClickListener for dialogs that lead to ShippingActivity. The other requests
 * use their own anonymous callbacks.
 */
public class CartActivity extends BaseActivity implements Callback<BasePojo>, DialogInterface.OnClickListener {
    /**
     * Created once in setAdapterOnce and reused. setAdapter refills it, and checkout reads its
     * item count, total and stock state from it.
     */
    private CartAdapter cartAdapter;
    /**
     * The views below are filled in by ButterKnife from the layout ids in their annotations, so
     * they are only usable once binding has happened.
     */
    @BindView(R.id.tv_total)
    TextView tv_total;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_total_count)
    TextView tv_total_count;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    @BindView(R.id.ll_empty_cart)
    LinearLayout ll_empty_cart;
    @BindView(R.id.ll_payment)
    LinearLayout ll_payment;
    @BindView(R.id.txt_payment)
    TextView txt_payment;
    @BindView(R.id.cv_promo)
    CardView cv_promo;
    @BindView(R.id.btn_apply)
    Button btn_apply;
    @BindView(R.id.btn_order)
    Button btn_order;
    @BindView(R.id.cv_footer)
    CardView cv_footer;
    @BindView(R.id.txt_store_credit)
    TextView txt_store_credit;
    @BindView(R.id.you_save)
    TextView you_save;
    @BindView(R.id.rv_bill)
    RecyclerView rv_bill;
    @BindView(R.id.txt_tax_amt)
    TextView txt_tax_amt;
    @BindView(R.id.layout_savings)
    RelativeLayout layout_savings;
    @BindView(R.id.cv_footer_coupon_rewards)
    LinearLayout cv_footer_coupon_rewards;
    @BindView(R.id.rl_footer_coupon)
    RelativeLayout rl_footer_coupon;
    @BindView(R.id.rl_footer_rewards)
    RelativeLayout rl_footer_rewards;
    @BindView(R.id.cardview_coupon)
    CardView cardview_coupon;
    @BindView(R.id.cardview_reward)
    CardView cardview_reward;
    @BindView(R.id.img_down_c)
    ImageView img_down_c;
    @BindView(R.id.img_down_r)
    ImageView img_down_r;
    @BindView(R.id.edt_coupon)
    EditText edt_coupon;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.txt_points)
    TextView txt_points;
    @BindView(R.id.rl_footer)
    RelativeLayout rl_footer;
    @BindView(R.id.notification_minimum_qty)
    LinearLayout ll_notification_minimum_qty;
    @BindView(R.id.txt_savings)
    TextView txt_savings;
    @BindView(R.id.bill_layout)
    LinearLayout bill_lyt;
    /**
     * Both flags are derived from each cart response: isSavings from the you-save text,
     * isStoreCredit from the bill lines' titles.
     */
    private boolean isSavings, isStoreCredit;
    CartBillAdapter bill_adapter;
    /**
     * hasReward is set true once a response reports non-zero reward points, and nothing here sets
     * it back to false. hasShipping copies the response's shipping flag and is passed on to
     * DeliverySlotActivity.
     */
    boolean hasReward = false, hasShipping;
    /**
     * Upper bound for the reward SeekBar, taken from the response's total reward points. For
     * example, 250 lets the user pick 0 to 250 points.
     */
    private int MY_MAX_POINTS = 0;
    private View view;
    private String LIST_STATE_KEY = "yolo";
    /**
     * Holds the first error of the last non-success cart response that still carried data.
     */
    private String errorMessage = null;
    /**
     * Log tag used when an error body is parsed in callWebservice1.
     */
    private static final String TAG = "MiGroceryCart";
    private static final String NAME = "Grocery Demo Total";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        setUpToolbar();
        toolbar.setNavigationIcon(R.drawable.vc_arrow_back);
        toolbar.setElevation(4f);
        // The toolbar's back arrow just closes the activity, and the title comes from the
        // cart_title string.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitle(getString(R.string.cart_title));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // menu_cart supplies the action_drop_cart item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_cart, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the drop-cart item is handled here; every item still goes on to the superclass so
        // its own handling runs.
        if (item.getItemId() == R.id.action_drop_cart)
            callDropCart();
        return super.onOptionsItemSelected(item);

    }

    /**
     * Helper method to drop the customer cart.
     */
    private void callDropCart() {
        // Nothing is cleared until the user confirms, and the cancel button only dismisses the
        // dialog.
        AlertDialog.Builder alert = new AlertDialog.Builder(CartActivity.this);
        alert.setMessage(R.string.message_drop_cart);
        alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                invalidateOptionsMenu();
                // Without a network the confirm tap ends here, with no request and no message from
                // this method.
                if (isNetworkAvailable()) {
                    showLoadingDialog();
                    new WebClient().getService().dropcart("rest/cart/emptycart").enqueue(new Callback<BasePojo>() {
                        @Override
                        public void onResponse(Call<BasePojo> call, Response<BasePojo> response) {
                            hideLoadingDialog();
                            // On success the local cart table and the stored notification count
                            // are cleared too, and finishing then restarting with the same intent
                            // reloads this screen from scratch. On failure a null body shows the
                            // generic retry message, otherwise the first server error is shown.
                            if (BasePojo.isSuccess(CartActivity.this, response.body())) {
                                Toast.makeText(CartActivity.this, R.string.cart_cleared, Toast.LENGTH_SHORT).show();
                                CartDb db = new CartDb(CartActivity.this);
                                db.dropTable();
                                PreferencesManager p = new PreferencesManager(CartActivity.this);
                                p.setInt("notification_count ", 0);//0 for notification count
                                finish();
                                startActivity(getIntent());

                            } else Toast.makeText(CartActivity.this, response.body() == null ? getString(R.string.error_failed_try_again) : "" +
                                    response.body().getError().get(0), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailure(Call<BasePojo> call, Throwable t) {
                            // A failed drop request leaves the local cart table and notification
                            // count untouched.
                            hideLoadingDialog(true, "drop");
                            Toast.makeText(CartActivity.this, R.string.error_failed_try_again, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });

        alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    @Override
    public void initUi() {
        // setAdapterOnce runs after the base setup so the RecyclerView has its layout manager and
        // adapter before any cart response arrives; calculateTotal reads that adapter.
        super.initUi();
        setAdapterOnce();
    }

    /**
     * Webservice call to get cart item JSON
     */
    public void callWebservice1() {
        // Fetches the cart and sorts the reply into four outcomes. A success with data fills the
        // list and enables ordering, and a success without data shows the empty-cart state. A
        // non-success body that still has data shows the items but blocks ordering with the server
        // message. An error body is acted on only for a not-available message, and a transport
        // failure shows the empty state and wipes the local cart table.
        showLoadingDialog();
        // The list is made visible up front; only the failure path hides it again.
        recyclerView.setVisibility(View.VISIBLE);
        new WebClient().getService().viewCartDB("rest/cart/cart").enqueue(new Callback<ViewCart>() {
            @Override
            public void onResponse(Call<ViewCart> call, Response<ViewCart> response) {
                hideLoadingDialog();
                if (ViewCart.isSuccess(getApplicationContext(), response.body())) //cart items are there
                {
                    // Data present means there are items to show: the order button becomes enabled
                    // and white, and every footer part is made visible.
                    if (response.body().getData() != null) {
                        setAdapter(response.body().getData());
                        btn_order.setEnabled(true);
                        btn_order.setTextColor(Color.parseColor("#ffffff"));
                        hasShipping = response.body().getData().has_Shipping();
                        cv_promo.setVisibility(View.VISIBLE);
                        tv_total.setVisibility(View.VISIBLE);
                        cv_footer.setVisibility(View.VISIBLE);
                        btn_apply.setVisibility(View.VISIBLE);
                        cv_footer_coupon_rewards.setVisibility(View.VISIBLE);
                        tv_total_count.setVisibility(View.VISIBLE);
                        layout_savings.setVisibility(View.VISIBLE);
                        int tc = response.body().getData().getTotalProductCount();
                        // The singular string is chosen only for exactly one product. So 1 gives 1
                        // followed by the item string, while 0 or 3 use the items string.
                        if (tc == 1)
                            tv_total_count.setText(tc + " " + getString(R.string.item));
                        else
                            tv_total_count.setText(tc + " " + getString(R.string.items));

                        // A successful cart carries no blocking message, so the payment banner is
                        // hidden.
                        ll_payment.setVisibility(View.GONE);

                        if (response.body().getData().getTotals().size() > 0) {
                            // Each bill line reassigns isStoreCredit, so after the loop it
                            // reflects only the last line's title. The store-credit text keeps the
                            // text of the last line titled Store Credit, and an empty totals list
                            // gives false.
                            for (int i = 0; i < response.body().getData().getTotals().size(); i++) {
                                if (response.body().getData().getTotals().get(i).getTitle().equals("Store Credit")) {
                                    txt_store_credit.setText(getString(R.string.e_wallert) + response.body().getData().getTotals().get(i).getText() + ", ");
                                    isStoreCredit = true;
                                } else
                                    isStoreCredit = false;
                            }
                        } else
                            isStoreCredit = false;
                        // Savings count as present unless the text is null or equals Rs.0.00/-
                        // ignoring case.
                        if (response.body().getData().getYou_save() == null || response.body().getData().getYou_save().equalsIgnoreCase("Rs.0.00/-"))
                            isSavings = false;
                        else
                            isSavings = true;

                        // The you-save line is hidden only for null, 0 or 0.00 exactly. A value
                        // such as 45.00 is shown as the you_save_ string, then the currency
                        // symbol, then 45.00.
                        if (response.body().getData().getYou_save() == null || (response.body().getData().getYou_save().equals("0")) || response.body().getData().getYou_save().equals("0.00"))
                            you_save.setVisibility(View.GONE);
                        else {
                            you_save.setVisibility(View.VISIBLE);
                            you_save.setText(getString(R.string.you_save_) + AppSettings.CURRENCY_SYMBOL + response.body().getData().getYou_save());
                        }

                        // A fresh bill adapter and layout manager are built on every response,
                        // listing the server's totals lines in the order given.
                        bill_adapter = new CartBillAdapter(CartActivity.this, response.body().getData().getTotals());
                        rv_bill.setLayoutManager(new LinearLayoutManager(CartActivity.this, RecyclerView.VERTICAL, false));
                        rv_bill.setAdapter(bill_adapter);


                        // Null or zero points leave hasReward and MY_MAX_POINTS as they were.
                        if (response.body().getData().getRewardRotalPoints() != null && response.body().getData().getRewardRotalPoints() != 0) {
                            hasReward = true;
                            MY_MAX_POINTS = response.body().getData().getRewardRotalPoints();
                        }

                    } else {
                        // No data on a success means an empty cart. Ordering is disabled and the
                        // empty-cart layout is shown, while the local table is not rewritten in
                        // this branch.
                        btn_order.setEnabled(false);

                        cv_footer_coupon_rewards.setVisibility(View.GONE);
                        btn_apply.setVisibility(View.GONE);
                        tv_total_count.setVisibility(View.GONE);
                        ll_payment.setVisibility(View.GONE);
                        layout_savings.setVisibility(View.GONE);
                        cv_promo.setVisibility(View.GONE);
                        tv_total.setVisibility(View.GONE);
                        ll_empty_cart.setVisibility(View.VISIBLE);
                    }

                }
                else if (response.body() != null && response.body().getData() != null) {
                    // The server refused the cart but still sent it, for instance when a minimum
                    // order is not met. The items are stored and shown, while the greyed, disabled
                    // order button and the visible payment banner block checkout.
                    setAdapter(response.body().getData());
                    btn_order.setEnabled(false);
                    btn_order.setTextColor(Color.parseColor("#a6a6a6"));
                    ll_payment.setVisibility(View.VISIBLE);
                    // Only an error containing minimum order, in any case, replaces the banner
                    // text; other errors leave its previous text. Every error is still toasted
                    // below.
                    if (response.body().getError().get(0).toLowerCase().contains("minimum order")) {

                        txt_payment.setText(response.body().getError().get(0));
                    }
                    // Takes the first error of the list, so the body is expected to carry at least
                    // one error here.
                    errorMessage = response.body().getError().get(0);
                    if (errorMessage != null) {
                        Toast.makeText(CartActivity.this, errorMessage, Toast.LENGTH_SHORT).show();

                    }


                    hasShipping = response.body().getData().has_Shipping();
                    cv_promo.setVisibility(View.VISIBLE);
                    tv_total.setVisibility(View.VISIBLE);
                    cv_footer.setVisibility(View.VISIBLE);
                    btn_apply.setVisibility(View.VISIBLE);

                    // The singular or plural word follows getTotalProductCount, while the number
                    // shown comes from getCount_products.
                    if (response.body().getData().getTotalProductCount() == 1)
                        tv_total_count.setText(response.body().getData().getCount_products() + " " + getString(R.string.item));
                    else
                        tv_total_count.setText(response.body().getData().getCount_products() + " " + getString(R.string.items));

                    if (response.body().getData().getTotals().size() > 0) {
                        for (int i = 0; i < response.body().getData().getTotals().size(); i++) {
                            if (response.body().getData().getTotals().get(i).getTitle().equals("Store Credit")) {
                                txt_store_credit.setText(getString(R.string.e_wallert) + response.body().getData().getTotals().get(i).getText() + ", ");
                                isStoreCredit = true;
                            } else
                                isStoreCredit = false;
                        }
                    } else
                        isStoreCredit = false;
                    if (response.body().getData().getYou_save() == null || response.body().getData().getYou_save().equalsIgnoreCase("Rs.0.00/-"))
                        isSavings = false;
                    else
                        isSavings = true;

                    // This branch uses the you_saved string and sets the text even for null or
                    // zero values, without changing the view's visibility.
                    you_save.setText(getString(R.string.you_saved) + AppSettings.CURRENCY_SYMBOL + response.body().getData().getYou_save());

                    bill_adapter = new CartBillAdapter(CartActivity.this, response.body().getData().getTotals());
                    rv_bill.setLayoutManager(new LinearLayoutManager(CartActivity.this, RecyclerView.VERTICAL, false));
                    rv_bill.setAdapter(bill_adapter);


                    if (response.body().getData().getRewardRotalPoints() != null && response.body().getData().getRewardRotalPoints() != 0) {
                        hasReward = true;
                        MY_MAX_POINTS = response.body().getData().getRewardRotalPoints();
                    }
                }
                else if (response.errorBody() != null) {
                    // A non-2xx reply carries its JSON in the error body, which Gson parses into
                    // the same ViewCart shape. Only a first error containing not available, with
                    // data attached, updates the screen; any read or parse problem is caught and
                    // only printed.
                    try {
                        String jsonError = response.errorBody().string();
                        Gson gson = new Gson();
                        ViewCart error = gson.fromJson(jsonError, ViewCart.class);
                        Log.v(TAG, "onResponse: " + (String) error.getError().get(0));
                        if (error.getError().get(0).contains("not available") && error.getData() != null) {
                            setAdapter(error.getData());
                            btn_order.setEnabled(false);
                            ll_payment.setVisibility(View.VISIBLE);
                            if (error.getError().get(0).toLowerCase().contains("minimum order")) {

                                txt_payment.setText(error.getError().get(0));
                            }
                            recyclerView.setVisibility(View.VISIBLE);

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ViewCart> call, Throwable t) {
                // A failed request is treated as an empty cart: every footer part is hidden,
                // ordering is disabled, and the local cart table is dropped so it keeps no earlier
                // items.
                hideLoadingDialog();
                if (t != null && t.getMessage() != null) {
                    Log.v("respoooo", "here " + t.getMessage());
                }

                ll_empty_cart.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                btn_order.setEnabled(false);
                cv_footer.setVisibility(View.GONE);
                tv_total_count.setVisibility(View.GONE);
                cv_promo.setVisibility(View.GONE);
                cv_footer_coupon_rewards.setVisibility(View.GONE);
                btn_apply.setVisibility(View.GONE);
                layout_savings.setVisibility(View.GONE);
                ll_payment.setVisibility(View.GONE);
                tv_total.setVisibility(View.GONE);
                clearLocalDatabase();
            }


        });

    }

    /**
     * Drops the local cart table through CartDb; called when the cart could not be loaded.
     */
    private void clearLocalDatabase()
    {
        CartDb cartDb = new CartDb(CartActivity.this);
        cartDb.dropTable();
    }

    /**
     * Helper method to setup the Recyclerview adapter for showing cart item's
     */
    public void setAdapterOnce() {
        // Builds the one CartAdapter this screen uses, and later responses only push new data into
        // it. It must therefore run before setAdapter or calculateTotal.
        layoutManager = new LinearLayoutManager(CartActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        cartAdapter = new CartAdapter((CartActivity.this));
        recyclerView.setAdapter(cartAdapter);
    }

    /**
     * Helper method to set the cart item's to the adapter
     */
    public void setAdapter(ViewCart.Data json) {
        // The table is dropped before the bulk insert so the local copy holds exactly the items of
        // this response, with nothing left from an earlier load.
        CartDb db = new CartDb(CartActivity.this);
        db.dropTable();
        new CartDb(CartActivity.this).addBulk(json);
        // The adapter's count after the update decides the footer. Zero hides the total and resets
        // the stored notification count to 0; otherwise calculateTotal fills it in.
        cartAdapter.updateList(json);
        if (cartAdapter.getItemCount() == 0) {
            tv_total.setVisibility(View.GONE);
            PreferencesManager p = new PreferencesManager(CartActivity.this);
            p.setInt("notification_count ", 0);//0 for notification count
        } else //has cart items to display
        {
            /*Calculate the total amount upon loading the cart*/
            calculateTotal();
        }

    }

    /**
     * Event Listener for clicking the coupon card to hide/show the coupon code Edittext
     */
    @OnClick(R.id.cardview_coupon)
    public void onClickCardCoupon() {
        /*Show/Hide the coupon code Edittext and Button with animation*/
        if (rl_footer_coupon.getVisibility() == View.GONE) {
            // Each tap flips the coupon panel. beginDelayedTransition is called before the
            // visibility change so the card animates it, and the arrow turns 180 degrees while the
            // panel is open.
            TransitionManager.beginDelayedTransition(cardview_coupon);
            rl_footer_coupon.setVisibility(View.VISIBLE);
            img_down_c.setRotation(180);
        } else {
            TransitionManager.beginDelayedTransition(cardview_coupon);
            rl_footer_coupon.setVisibility(View.GONE);
            img_down_c.setRotation(0);
        }
    }

    /**
     * Event Listener for clicking the rewards card to hide/show the rewards points
     */
    @OnClick(R.id.cardview_reward)
    public void onClickCardRewards() {
        /*Show/Hide the reward SeekBar and Button with animation*/
        if (rl_footer_rewards.getVisibility() == View.GONE) {
            // The panel opens either way, but the SeekBar is only sized and wired when the cart
            // reported points; otherwise it keeps its earlier max and listener.
            TransitionManager.beginDelayedTransition(cardview_reward);
            rl_footer_rewards.setVisibility(View.VISIBLE);
            img_down_r.setRotation(180);
            if (hasReward) {
                rl_footer_rewards.setVisibility(View.VISIBLE);
                // Max is the point balance, so progress runs from 0 to MY_MAX_POINTS. With 250
                // points, dragging to 120 shows 120 followed by the points string.
                seekBar.setMax(MY_MAX_POINTS);
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        txt_points.setText(progress + getString(R.string.points));

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });

            }

        } else {
            TransitionManager.beginDelayedTransition(cardview_reward);
            rl_footer_rewards.setVisibility(View.GONE);
            img_down_r.setRotation(0);
        }
    }

    /**
     * Event Listener for clicking the promo card to invoke the ApplyPromoActivity
     */

    @OnClick(R.id.cv_promo)
    public void onClickCardPromos() {
        // The stored login value must equal 1, ignoring case, to open ApplyPromoActivity. Any
        // other value sends the user to LoginActivity with from set to cart.
        PreferencesManager p = new PreferencesManager(this);
        String status = null;
        status = p.getString(PreferencesManager.KEY_LOGIN_TOKEN);
        if (status.equalsIgnoreCase("1")) {
            Intent i = new Intent(this, ApplyPromoActivity.class);
            startActivity(i);
        } else {
            Toast.makeText(CartActivity.this, "Please login to continue", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(CartActivity.this, LoginActivity.class);
            intent.putExtra("from", "cart");
            startActivity(intent);
        }
    }

    /**
     * Event Listener for clicking the ORDER button.
     * If the cart has out of stock items, shows a message.
     * Otherwise goes to Delivery Slot Activity, as a guest if the user is not logged in.
     */
    @OnClick(R.id.btn_order)
    public void onClickOrder() {
        // Stock state comes from the adapter's items. An out-of-stock item shows the banner and
        // stops checkout here.
        if (cartAdapter.isOutofStock() == true) {
            ll_payment.setVisibility(View.VISIBLE);
            Toast.makeText(CartActivity.this, R.string.message_cart_out_of_stock, Toast.LENGTH_SHORT).show();
        } else {
            ll_payment.setVisibility(View.GONE);
            PreferencesManager p = new PreferencesManager(this);
            String status = null;
            status = p.getString(PreferencesManager.KEY_LOGIN_TOKEN);
            // Both paths open DeliverySlotActivity with the adapter's item count and total as
            // strings, the shipping flag, and the stored mail and phone. Logged-in users also get
            // empty date and time, while guests get type guest instead.
            if (status.equalsIgnoreCase("1")) {
                Intent intent = new Intent(this, DeliverySlotActivity.class);
                intent.putExtra("count", "" + cartAdapter.getItemCount());
                intent.putExtra("total", "" + cartAdapter.getTotalAmount());
                intent.putExtra("date", "");
                intent.putExtra("time", "");
                intent.putExtra("has_shipping", hasShipping);
                intent.putExtra("email", new PreferencesManager(this).getString("mail"));
                intent.putExtra("number", new PreferencesManager(this).getString("phone"));
                startActivity(intent);
            } else
            /*User is not logged in- continue as guest checkout*/
            {
                Toast.makeText(CartActivity.this, R.string.quick_checkout, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(this, DeliverySlotActivity.class);
                intent.putExtra("count", "" + cartAdapter.getItemCount());
                intent.putExtra("total", "" + cartAdapter.getTotalAmount());
                intent.putExtra("type", "guest");
                intent.putExtra("has_shipping", hasShipping);
                intent.putExtra("email", new PreferencesManager(this).getString("mail"));
                intent.putExtra("number", new PreferencesManager(this).getString("phone"));
                startActivity(intent);
            }
        }

    }


    /**
     * Helper method to place the order after acquiring the shipping address id
     */
    private void placeOrder(String addressId) {
        // The empty-cart check only shows a toast. The JSON is still built from the local cart for
        // the given address and sent, with this activity as the callback.
        showLoadingDialog();
        if (cartAdapter.getItemCount() == 0) {
            Toast.makeText(CartActivity.this, R.string.message_add_items_to_cart, Toast.LENGTH_SHORT).show();
        }
        String json = getCartItemsJson(addressId);
        Log.v("json", "" + json);
        getWebservice().placeOrder(json, null).enqueue(this);
    }

    /**
     * Helper method to get the cart item's JSON for placing the order
     */
    private String getCartItemsJson(String addressId) {
        // Reads from the local cart table that setAdapter rewrites, so the JSON matches the last
        // loaded cart.
        CartDbAdapter adapter = new CartDbAdapter(this);
        return adapter.getCartItemsJson(addressId);
    }

    @Override
    public void onResponse(Call<BasePojo> call, Response<BasePojo> response) {
        // Handles the order sent by placeOrder, and the server message is shown first. Success
        // opens HomeNavActivity, and finishAffinity finishes this activity and those below it in
        // the task, so back does not return to the cart.
        hideLoadingDialog();
        BasePojo.showMessage(CartActivity.this, response.body());
        if (BasePojo.isSuccess(CartActivity.this, response.body())) {
            startActivity(new Intent(CartActivity.this, HomeNavActivity.class));
            ActivityCompat.finishAffinity(CartActivity.this);
        } else {
            Toast.makeText(CartActivity.this, response.body() == null ? getString(R.string.error_failed_try_again) : "" +
                    response.body().getError().get(0), Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void onFailure(Call<BasePojo> call, Throwable t) {
        // Only dismisses the loading dialog through the base class; no message is shown from here.
        hideLoadingDialog(true);
    }

    @Override
    public void onRetryWebservice(String from) {
        // Adds nothing to the base class's retry handling for any tag.
        super.onRetryWebservice(from);

    }

    /**
     * Callback event which is triggered when the Quantity added to the Card is changed using the Quantity Button
     */
    public void onItemChanged() {
        // Recomputes only the footer total from the adapter's current items and sends no request.
        calculateTotal();
    }

    /**
     * Helper method to show the total amount of the customer cart, as given by the cart adapter.
     * Also displays the following based on this :
     * 1.Cart Layout with total amount and
     * 2.Information message stating that cart is empty upon deleting all cart items.
     */
    private void calculateTotal() {
        // Reads the RecyclerView's adapter, which is the one from setAdapterOnce. Zero items hides
        // the footer and shows the empty-cart layout.
        rl_footer.setVisibility(recyclerView.getAdapter().getItemCount() == 0 ? View.GONE : View.VISIBLE);
        ll_empty_cart.setVisibility(recyclerView.getAdapter().getItemCount() == 0 ? View.VISIBLE : View.GONE);
        double total = cartAdapter.getTotalAmount();
        // Formats to two decimals, so 1234.5 becomes 1234.50. The default locale can make
        // DecimalFormat emit Arabic-Indic digits and the Arabic decimal separator, so each is
        // mapped back to an ASCII digit or a dot.
        DecimalFormat df = new DecimalFormat("0.00");
        String formate = df.format(Double.valueOf(total)).replace("٠", "0").replace("١", "1").replace("٢", "2").replace("٣", "3").replace("٤", "4").replace("٥", "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩", "9").replace("٫", ".");
        // With the stored language value equal to 1, the symbol and amount come first and the bar
        // follows; otherwise the bar comes first.
        if (new PreferencesManager(this).getString("language ").equals("1")) {
            tv_total.setText(AppSettings.CURRENCY_SYMBOL + formate + " | ");
        } else
            tv_total.setText("  |  " + AppSettings.CURRENCY_SYMBOL + formate);

    }

    /**
     * Dialog listener that navigates to {@link ShippingActivity} when the positive button is clicked.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button reacts; other buttons just close the dialog.
        if (which == DialogInterface.BUTTON_POSITIVE)
            startActivity(new Intent(CartActivity.this, ShippingActivity.class));

    }

    /**
     * Coupon- Add Coupon
     */
    @OnClick(R.id.btn_apply)
    public void onClickCouponApply() {
        // A coupon that is empty or only spaces gets a prompt and no request, though the text
        // getCoupon sends is untrimmed.
        if (edt_coupon.getText().toString() != null && edt_coupon.getText().toString().trim().length() != 0) {
            showLoadingDialog();
            new WebClient().getService().addCoupon(getCoupon()).enqueue(new Callback<BasePojo>() {
                @Override
                public void onResponse(Call<BasePojo> call, Response<BasePojo> response) {
                    hideLoadingDialog();
                    // On success the coupon panel is closed if it was open, and the cart is
                    // fetched again so the totals come from the server. A null body shows the
                    // generic retry message, otherwise the first server error.
                    if (BasePojo.isSuccess(getApplicationContext(), response.body())) {
                        Toast.makeText(getApplicationContext(), R.string.couopn_applied, Toast.LENGTH_SHORT).show();
                        if (rl_footer_coupon.getVisibility() == View.VISIBLE) {
                            TransitionManager.beginDelayedTransition(cardview_coupon);
                            rl_footer_coupon.setVisibility(View.GONE);
                            img_down_c.setRotation(0);
                        }
                        /*Reset the cart adapter*/
                        resetAdapter();

                    } else   //response not successful
                    {
                        Toast.makeText(getApplicationContext(), response.body() == null ? getString(R.string.error_failed_try_again) : "" + response.body().getError().get(0), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<BasePojo> call, Throwable t) {
                    hideLoadingDialog();
                }
            });
        } else {
            Toast.makeText(getApplicationContext(), R.string.enter_coupon, Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Event Listener for clicking the apply button in the rewards card to apply the selected reward points to the cart
     */
    @OnClick(R.id.btn_reward)
    public void onClickRewardApply() {
        // Zero points is refused with a message, and any positive slider value is sent.
        if (seekBar.getProgress() != 0) {
            callRewardsApply();
        } else {
            Toast.makeText(this, R.string.error_input_valid_amount, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Webservice call to apply rewards
     */
    private void callRewardsApply() {
        showLoadingDialog();
        // Follows the coupon flow: success closes the rewards panel and refetches the cart, while
        // failure only hides the loading dialog.
        new WebClient().getService().addReward(getReward()).enqueue(new Callback<BasePojo>() {
            @Override
            public void onResponse(Call<BasePojo> call, Response<BasePojo> response) {
                hideLoadingDialog();
                if (BasePojo.isSuccess(getApplicationContext(), response.body())) {
                    Toast.makeText(getApplicationContext(), R.string.rewards_applied, Toast.LENGTH_SHORT).show();
                    if (rl_footer_rewards.getVisibility() == View.VISIBLE) {
                        TransitionManager.beginDelayedTransition(cardview_reward);
                        rl_footer_rewards.setVisibility(View.GONE);
                        img_down_r.setRotation(0);
                    }
                    /*Reset the cart adapter*/
                    resetAdapter();
                } else   //response not successful
                {
                    Toast.makeText(getApplicationContext(), response.body() == null ? getString(R.string.error_failed_try_again) : "" + response.body().getError().get(0), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BasePojo> call, Throwable t) {
                hideLoadingDialog();
            }
        });
    }

    /**
     * Method to set coupon value from Edittext to JSON object to be sent to server
     */
    private JsonObject getCoupon() {
        // Sends the text as entered, for example {"coupon":"ABC"}.
        JsonObject obj = new JsonObject();
        obj.addProperty("coupon", edt_coupon.getText().toString());
        return obj;
    }

    /**
     * Method to set reward value from SeekBar to JSON object to be sent to server
     */
    private JsonObject getReward() {
        // The slider's progress is sent as a number, for example {"reward":120}.
        JsonObject obj = new JsonObject();
        obj.addProperty("reward", seekBar.getProgress());
        return obj;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Method to reset the cart adapter
     */
    public void resetAdapter() {
        // Refetches the whole cart rather than rebuilding the adapter; callWebservice1 refills the
        // existing one through setAdapter.
        Log.v("response", "resetting cart adapter");
        callWebservice1();
    }

    public void clearAdapter() {
        // Restarts this screen with its launch intent, which builds fresh views and loads the cart
        // again on resume.
        finish();
        startActivity(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so changes made in the promo, login or checkout
        // screens show up here.
        callWebservice1();
    }

    public void showOutOfStockMessage(boolean visibility) {
        // true shows the payment banner and false hides it, leaving its text unchanged.
        if (visibility)
            ll_payment.setVisibility(View.VISIBLE);
        else
            ll_payment.setVisibility(View.GONE);
    }
}
