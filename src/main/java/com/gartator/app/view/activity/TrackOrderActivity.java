/*
 * Looks up a guest order by email and order id, then shows its details, status and items, with an
 * option to cancel it. A search can start from the search icon, the keyboard search action or
 * intent extras. btn_search checks the network and both fields, then displayDetails calls
 * guestTrackOrder and fills the views from the reply. The reply also stores order_id and
 * order_status, which set the status radios and whether the cancel button shows. Cancelling goes
 * through a bottom sheet; cancel then posts getParams_2 and, on success, flags MyOrdersFragment
 * and restarts this screen with its original intent.
 */
package com.gartator.app.view.activity;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartator.app.R;
import com.gartator.app.pojo.OrderHistory;
import com.gartator.app.view.adapter.recyclerview.OrderDetailsAdapter;
import com.gartator.app.view.fragment.MyOrdersFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import studio.syrovia.view.activity.BaseActivity;
import studio.syrovia.webservice.WebClient;
import studio.syrovia.webservice.pojo.BasePojo;

public class TrackOrderActivity extends BaseActivity {
    @BindView(R.id.edt_email)
    EditText edt_email;
    @BindView(R.id.edt_order_id)
    EditText edt_order_id;
    @BindView(R.id.img_search)
    ImageView img_search;
    @BindView(R.id.tv_delivery_address)
    TextView tv_delivery_address;
    @BindView(R.id.tv_delivery_date)
    TextView tv_delivery_date;
    @BindView(R.id.tv_order_date)
    TextView tv_order_date;
    @BindView(R.id.tv_order_no)
    TextView tv_order_no;
    @BindView(R.id.tv_order_payment_method)
    TextView tv_order_payment_method;
    @BindView(R.id.tv_order_shipping_method)
    TextView tv_order_shipping_method;
    @BindView(R.id.tv_order_status)
    TextView tv_order_status;
    @BindView(R.id.tv_no_item)
    TextView tv_no_item;
    @BindView(R.id.tv_ref_no)
    TextView tv_ref_no;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_no_products)
    LinearLayout ll_no_products;
    @BindView(R.id.scrollView)
    LinearLayout scrollView;
    @BindView(R.id.lyt_delivery)
    LinearLayout lyt_delivery;
    @BindView(R.id.lyt_delivery_address)
    LinearLayout lyt_delivery_address;

    @BindView(R.id.rd_placed)
    RadioButton rd_placed;
    @BindView(R.id.rd_shipped)
    RadioButton rd_shipped;
    @BindView(R.id.rd_delivered)
    RadioButton rd_delivered;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.cancel_order)
    Button cancel_order;
    @BindView(R.id.cardview_reward_info)
    CardView cardview_reward_info;
    /**
     * Rebuilt on each successful lookup from the full response body.
     */
    private OrderDetailsAdapter adapter;
    /**
     * Overwritten with the order's final status text on each successful lookup, then read by the
     * status checks.
     */
    private String order_status = "order_status";
    /**
     * Taken from the last successful lookup; getParams_2 sends it when cancelling, so it is null
     * until a lookup succeeds.
     */
    private String order_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_order);

        setUpToolbar();
        toolbar.setNavigationIcon(R.drawable.vc_arrow_back);
        toolbar.setElevation(4);
        toolbar.setNavigationOnClickListener(view -> finish());
        setTitle(getString(R.string.track_order));

        edt_order_id.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled and consumed; returning false leaves other
                // actions to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    btn_search();
                    return true;
                }
                return false;
            }
        });

        // Both extras are needed; with only one, the fields stay empty and nothing is searched.
        if (getIntent().hasExtra("email") && getIntent().hasExtra("order_id")) {
            edt_email.setText(getIntent().getStringExtra("email"));
            edt_email.clearFocus();

            edt_order_id.setText(getIntent().getStringExtra("order_id"));
            // callOnClick runs the click handler attached for img_search, which is btn_search, so
            // the lookup starts at once with the prefilled values.
            img_search.callOnClick();
        }

    }

    @OnClick(R.id.img_search)
    public void btn_search() {
        // The checks run in order and stop at the first failure, so an empty email shows one toast
        // and the order id is not checked.
        if (isNetworkAvailable()) {
            if (!validate(edt_email)) {
                return;
            } else if (!validate(edt_order_id)) {
                return;
            } else {

                displayDetails();
            }

        } else {
            Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();

        }

    }

    private boolean validate(EditText editText) {
        // Returns false with a toast when the field is empty; any other text passes, even a single
        // space.
        if (editText.getText().toString().equals("")) {
            Toast.makeText(this, R.string.error_fields_empty, Toast.LENGTH_SHORT).show();
            return false;
        } else if (editText.getText().length() == 0) {
            Toast.makeText(this, R.string.invalid_input, Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    private void displayDetails() {
        if (isNetworkAvailable()) {
            showLoadingDialog();
            // The request runs asynchronously; the loading dialog stays up until onResponse or
            // onFailure hides it.
            new WebClient().getService().guestTrackOrder(edt_email.getText().toString(), edt_order_id.getText().toString()).enqueue(new Callback<OrderHistory>() {
                @Override
                public void onResponse(Call<OrderHistory> call, Response<OrderHistory> response) {
                    hideLoadingDialog();
                    // When this is false, the else branch reads the first entry of the error list
                    // from the body, when there is one.
                    if (OrderHistory.isSuccess(TrackOrderActivity.this, response.body())) {

                        // The delivery row needs a date and a non-empty time slot. For example, a
                        // date with slot "10-12" shows the date, a space and "10-12", while a null
                        // or empty slot hides the row.
                        if (response.body().getData().getDelivery_date() != null && response.body().getData().getTime_slot() != null && !response.body().getData().getTime_slot().equals("")) {
                            lyt_delivery.setVisibility(View.VISIBLE);
                            tv_delivery_date.setText(response.body().getData().getDelivery_date() + " " + response.body().getData().getTime_slot());
                        }else{
                            lyt_delivery.setVisibility(View.GONE);
                        }

                        // A null address leaves the address row at whatever visibility it had; a
                        // present one is parsed as HTML so its markup renders.
                        if (response.body().getData().getDelivery_address() != null) {
                            lyt_delivery_address.setVisibility(View.VISIBLE);
                            tv_delivery_address.setText(Html.fromHtml(response.body().getData().getDelivery_address()));
                        }

                        recyclerView.setLayoutManager(new LinearLayoutManager(TrackOrderActivity.this));
                        adapter = new OrderDetailsAdapter(TrackOrderActivity.this, response.body());
                        // Shows the results panel and hides the empty state; the else branch and
                        // onFailure do the reverse.
                        scrollView.setVisibility(View.VISIBLE);
                        ll_no_products.setVisibility(View.GONE);
                        recyclerView.setAdapter(adapter);
                        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
                        adapter.MetaInfo(response.body());
                        tv_order_date.setText(response.body().getData().getDateAdded());
                        tv_order_no.setText("#" + response.body().getData().getOrderId());
                        tv_order_payment_method.setText(response.body().getData().getPaymentMethod());
                        tv_order_shipping_method.setText(response.body().getData().getShippingMethod());
                        // order_status and order_id are kept in fields because the radio checks
                        // below and a later cancel read them.
                        order_status = response.body().getData().getOrder_status_final();
                        Log.d("respopse", "onResponse ord stat: " + order_status);
                        order_id = response.body().getData().getOrderId();
                        tv_order_status.setText(order_status);

                        // The checks are independent and run in this order. A later match decides
                        // cancel_order's visibility. Radios are cleared first, then checked by
                        // the matches. A status matching none leaves the button as it was.
                        rd_placed.setChecked(false);
                        rd_shipped.setChecked(false);
                        rd_delivered.setChecked(false);
                        // For example, "Shipped" checks placed and shipped and hides cancel_order,
                        // while "Complete" checks all three and hides it. "Processing" does not
                        // match the "Processed" check, because it does not contain that whole
                        // word.
                        if (order_status.contains("Confirmed")) {
                            rd_placed.setChecked(true);

                        }
                        if (order_status.contains("Processed")) {
                            rd_placed.setChecked(true);
                            cancel_order.setVisibility(View.VISIBLE);
                        }

                        if (order_status.contains("Shipped")) {
                            rd_placed.setChecked(true);
                            rd_shipped.setChecked(true);
                            cancel_order.setVisibility(View.GONE);
                        }
                        if (order_status.contains("Processing")) {
                            rd_placed.setChecked(true);
                            cancel_order.setVisibility(View.VISIBLE);
                        }
                        if (order_status.contains("Complete")) {
                            rd_placed.setChecked(true);
                            rd_shipped.setChecked(true);
                            rd_delivered.setChecked(true);
                            cancel_order.setVisibility(View.GONE);
                        }

                        // Counts the products in the reply; with three products the label reads
                        // the purchased text, " : 3", then "items".
                        tv_no_item.setText(getString(com.gartator.app.R.string.purchased) + " : " + response.body().getData().getProducts().size() + "items");
                        // The reference row shows only when the bank reference is present and is
                        // not the text "0".
                        if (response.body().getData().getBank_refno() != null && !response.body().getData().getBank_refno().equals("0") && !response.body().getData().getBank_refno().equals("0")) {
                            tv_ref_no.setVisibility(View.VISIBLE);
                            tv_ref_no.setText("Reference Number : " + response.body().getData().getBank_refno());

                        } else {
                            tv_ref_no.setVisibility(View.GONE);

                        }


                    } else {
                        scrollView.setVisibility(View.GONE);
                        ll_no_products.setVisibility(View.VISIBLE);
                        // Retrofit's body() is null for non-success HTTP replies, hence the null
                        // check before reading errors.
                        if (response.body() != null && response.body().getError() != null && response.body().getError().size() > 0)
                            Toast.makeText(TrackOrderActivity.this, "" + (response.body().getError().get(0)).toString(), Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<OrderHistory> call, Throwable t) {
                    // A failed call also switches to the empty state and shows the exception's
                    // message when there is one.
                    hideLoadingDialog(true);
                    scrollView.setVisibility(View.GONE);
                    ll_no_products.setVisibility(View.VISIBLE);
                    if (t != null && t.getMessage() != null)
                        Toast.makeText(TrackOrderActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();

        }

    }


    @OnClick(R.id.cancel_order)
    public void cancelOrder() {
        // Inflated without a parent because the bottom sheet supplies the container when
        // setContentView is called.
        View view = getLayoutInflater().inflate(R.layout.canel_order_btm_sheet, null);
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);
        // The confirm button is found through the dialog after setContentView, since it lives in
        // the inflated sheet layout.
        Button btnOpenBS = dialog.findViewById(R.id.confirm_cancel);
        btnOpenBS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the cancel request and closes the sheet at once, without waiting for the
                // reply.
                cancel();
                dialog.dismiss();
            }
        });
        // Being cancelable lets back or a tap outside close the sheet without cancelling the
        // order.
        dialog.setCancelable(true);
        dialog.show();


    }

    private void cancel() {
        showLoadingDialog();
        new WebClient().getService().cancelOrder(getParams_2()).enqueue(new Callback<BasePojo>() {
            @Override
            public void onResponse(Call<BasePojo> call, Response<BasePojo> response) {
                hideLoadingDialog();
                // Nothing else is done here when the reply is not a success.
                if (BasePojo.isSuccess(TrackOrderActivity.this, response.body())) {
                    // Sets a static flag on MyOrdersFragment, then finishes and relaunches this
                    // screen with the same intent; if that intent carried email and order_id,
                    // onCreate searches again and shows the new status.
                    MyOrdersFragment.canceled = true;
                    finish();
                    startActivity(getIntent());
                    Toast.makeText(TrackOrderActivity.this, "Your Order has been successfully Canceled", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BasePojo> call, Throwable t) {
                hideLoadingDialog();
                if (t != null && t.getMessage() != null)
                    Toast.makeText(TrackOrderActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private JsonObject getParams_2() {
        JsonObject jsonObject = new JsonObject();
        // Builds the cancel body, for example {"order_id": "123", "order_status_id": "7"}; the
        // status id is always the fixed string "7".
        jsonObject.addProperty("order_id", order_id);
        jsonObject.addProperty("order_status_id", "7");
        return jsonObject;

    }
}
