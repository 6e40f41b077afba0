/*
 * Shows one order's details and lets the user change its delivery time slot or cancel it.
 * callWebservice requests the order by the id in the intent. onResponse fills the header, product
 * list, delivery and payment rows, sets the progress radio buttons and cancel visibility from the
 * status, stores the order id, delivery date and slot, then calls callDeliverSlots to load that
 * date's slots into the spinner. Choosing a different slot asks for confirmation and posts the
 * change; the cancel button opens a bottom sheet whose confirm posts a cancellation. Field
 * order_id is set only by a successful details reply, and both requests send it.
 */
package com.gartator.app.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartator.app.R;
import com.gartator.app.pojo.EditTimeSlotPojo;
import com.gartator.app.pojo.OrderHistory;
import com.gartator.app.view.adapter.recyclerview.OrderDetailsAdapter;
import com.gartator.app.view.fragment.MyOrdersFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import studio.syrovia.view.activity.BaseActivity;
import studio.syrovia.webservice.WebClient;
import studio.syrovia.webservice.pojo.BasePojo;

public class OrderActivity extends BaseActivity implements Callback<OrderHistory> {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.cancel_order)
    Button cancel_order;

    @BindView(R.id.tv_order_no)
    TextView tv_order_no;

    @BindView(R.id.tv_order_status)
    TextView tv_order_status;

    @BindView(R.id.tv_order_date)
    TextView tv_order_date;

    @BindView(R.id.tv_no_item)
    TextView tv_no_item;

    @BindView(R.id.tv_order_shipping_method)
    TextView tv_order_shipping_method;

    @BindView(R.id.tv_order_payment_method)
    TextView tv_order_payment_method;

    @BindView(R.id.rd_placed)
    RadioButton rd_placed;

    @BindView(R.id.rd_shipped)
    RadioButton rd_shipped;

    @BindView(R.id.rd_delivered)
    RadioButton rd_delivered;

    @BindView(R.id.tv_delivery_date)
    TextView tv_delivery_date;

    @BindView(R.id.tv_delivery_address)
    TextView tv_delivery_address;

    @BindView(R.id.lyt_delivery)
    LinearLayout lyt_delivery;

    @BindView(R.id.lyt_delivery_address)
    LinearLayout lyt_delivery_address;

    ArrayAdapter<String> spinnerArrayAdapter;
    /**
     * Slot labels backing the spinner; spinner positions index into this list.
     */
    List<String> dslots = new ArrayList<>();

    String order_id;
    String order_status;
    OrderHistory order;

    private OrderDetailsAdapter adapter;

    @BindView(R.id.spinner_delivery_slots)
    Spinner spinnerDeliverySlots;

    private String order_status_id;

    private static final String TAG = "tag";

    @BindView(R.id.tv_ref_no)
    TextView tv_ref_no;

    /**
     * time_slot tracks the currently selected slot and prev_time_slot the one before it, so a
     * rejected or failed change can be rolled back.
     */
    private String time_slot;
    private String prev_time_slot;


    /**
     * Set from the order details and passed to editTimeSlot to fetch that day's slots; it stays
     * empty if the order has no delivery date.
     */
    String delivery_date = "";


    /**
     * False until the first onItemSelected callback, so the selection made when the spinner is
     * first filled does not open the confirm dialog.
     */
    private boolean isNotFirstTime=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        setUpToolbar();
        toolbar.setNavigationIcon(R.drawable.vc_arrow_back);
        toolbar.setElevation(4);
        toolbar.setNavigationOnClickListener(v -> finish());
        setTitle(getString(R.string.order_details));

        spinnerDeliverySlots.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Example: with slots A and B and A selected, picking B gives prev A and time B;
                // since they differ, ignoring case, a confirmation is asked.
                prev_time_slot = time_slot;
                time_slot = dslots.get(position);
                if (!time_slot.equalsIgnoreCase(prev_time_slot)&&isNotFirstTime)
                    showConfirmDslotDialog();
                isNotFirstTime=true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    private void showConfirmDslotDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.change_delivery_slot));
        builder.setMessage(getString(R.string.do_you_want_to_continue));
        builder.setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The slot sent is read back from the spinner, which at this point shows the newly
                // chosen one.
                JsonObject parms = new JsonObject();
                parms.addProperty("order_id", order_id);
                parms.addProperty("time_slot", spinnerDeliverySlots.getSelectedItem().toString());
                showLoadingDialog();
                WebClient webClient = new WebClient();
                webClient.getService().changeOrderTimeSlot(parms).enqueue(new Callback<BasePojo>() {
                    @Override
                    public void onResponse(@NonNull Call<BasePojo> call, @NonNull Response<BasePojo> response) {
                        hideLoadingDialog();
                        // The else pairs with the inner if: a body reporting failure gets an error
                        // toast, while a null body shows nothing. In both cases the spinner keeps
                        // the new slot.
                        if (response.body() != null)
                            if (response.body().isSuccess())
                                Toast.makeText(getApplicationContext(), getString(R.string.delivery_slot_changed_successfully), Toast.LENGTH_SHORT).show();
                            else
                        Toast.makeText(getApplicationContext(), getString(R.string.some_error_occured), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(@NonNull Call<BasePojo> call, @NonNull Throwable t) {
                        // On failure an error is shown and the previous slot is restored.
                        hideLoadingDialog();
                        Toast.makeText(getApplicationContext(), getString(R.string.some_error_occured), Toast.LENGTH_SHORT).show();
                        time_slot = prev_time_slot;
                        spinnerDeliverySlots.setSelection(spinnerArrayAdapter.getPosition(prev_time_slot));
                    }
                });
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // time_slot is reset before setSelection because setSelection fires onItemSelected
                // again. With A restored, prev and time both become A, so the dialog does not
                // reopen.
                time_slot = prev_time_slot;
                spinnerDeliverySlots.setSelection(spinnerArrayAdapter.getPosition(prev_time_slot));
                dialog.dismiss();
            }
        });
        builder.show();

    }

    @OnClick(R.id.down_arrow)
    void onClickDown() {
        // The separate arrow view opens the spinner's dropdown as if the spinner itself were
        // tapped.
        spinnerDeliverySlots.performClick();
    }

    private void callDeliverSlots() {
        showLoadingDialog();
        WebClient webClient = new WebClient();
        webClient.getService().editTimeSlot(delivery_date).enqueue(new Callback<EditTimeSlotPojo>() {
            @Override
            public void onResponse(@NonNull Call<EditTimeSlotPojo> call, @NonNull Response<EditTimeSlotPojo> response) {
                hideLoadingDialog();
                // Without a body or data the spinner keeps whatever adapter it had; the loading
                // dialog is hidden either way.
                if (response.body() == null || response.body().getData() == null)
                    return;
                int size = response.body().getData().getTime_slot().size();
                // Labels are appended to dslots in the order the reply lists them.
                for (int i = 0; i < size; i++) {
                    dslots.add(response.body().getData().getTime_slot().get(i).getTime_slot());
                }
                spinnerArrayAdapter = new ArrayAdapter<>(OrderActivity.this, android.R.layout.simple_spinner_item, dslots);
                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerDeliverySlots.setAdapter(spinnerArrayAdapter);
                // Preselects the order's current slot; ArrayAdapter.getPosition returns -1 when
                // the label is not in the list.
                spinnerDeliverySlots.setSelection(spinnerArrayAdapter.getPosition(time_slot));

            }

            @Override
            public void onFailure(@NonNull Call<EditTimeSlotPojo> call, @NonNull Throwable t) {
                hideLoadingDialog();
            }
        });

    }

    @Override
    public void callWebservice() {
        super.callWebservice(true);
        // The id read here is used only for this request; the field order_id is filled later from
        // the reply.
        String order_id = this.getIntent().getStringExtra("order_id");
        // The order_status read from the intent is only logged in onResponse before being replaced
        // by the server's value.
        order_status = this.getIntent().getStringExtra("order_status");
        getWebservice().getOrderDetails("rest/order/orders", order_id).enqueue(this);
    }

    @Override
    public void onResponse(@NonNull Call<OrderHistory> call, @NonNull Response<OrderHistory> response) {
        hideLoadingDialog();
        // Both a successful body and non-null data are required before any view is filled.
        if (OrderHistory.isSuccess(this, response.body()) && response.body().getData() != null) {

            // The delivery row needs both a date and a non-empty slot; otherwise it is hidden.
            if (response.body().getData().getDelivery_date() == null || response.body().getData().getTime_slot() == null
            || response.body().getData().getTime_slot().equals("")) {
                lyt_delivery.setVisibility(View.GONE);
            } else {
                lyt_delivery.setVisibility(View.VISIBLE);
                tv_delivery_date.setText(response.body().getData().getDelivery_date() + " " + response.body().getData().getTime_slot());
            }

            // The address is HTML rendered through Html.fromHtml; a null address leaves its row as
            // the layout set it.
            if (response.body().getData().getDelivery_address() != null) {
                lyt_delivery_address.setVisibility(View.VISIBLE);
                tv_delivery_address.setText(Html.fromHtml(response.body().getData().getDelivery_address()));
            }

            if (response.body().getData().getDelivery_date() != null)
                delivery_date = response.body().getData().getDelivery_date();


            recyclerView.setLayoutManager(new LinearLayoutManager(OrderActivity.this));
            adapter = new OrderDetailsAdapter(OrderActivity.this, response.body());
            recyclerView.setAdapter(adapter);
            adapter.MetaInfo(order);

            tv_order_date.setText(response.body().getData().getDateAdded());
            tv_order_no.setText("#" + response.body().getData().getOrderId());

            tv_order_payment_method.setText(response.body().getData().getPaymentMethod());
            tv_order_shipping_method.setText(response.body().getData().getShippingMethod());

            // time_slot must be set before callDeliverSlots so the slot reply can preselect it in
            // the spinner.
            time_slot = response.body().getData().getTime_slot();

            callDeliverSlots();

            Log.d(TAG, "onResponse ord stat: " + order_status);

            order_id = response.body().getData().getOrderId();
            order_status = response.body().getData().getOrder_status_final();
            order_status_id = response.body().getData().getOrderStatusId();
            tv_order_status.setText(order_status);

            // Only status id "1" enables the spinner and shows the cancel button; any other id
            // disables slot changes.
            if (order_status_id.equals("1")) {
                spinnerDeliverySlots.setEnabled(true);

                rd_placed.setChecked(true);
                cancel_order.setVisibility(View.VISIBLE);
            } else

                spinnerDeliverySlots.setEnabled(false);

            // The text checks below run in order, and later matches override earlier ones; all are
            // case-sensitive except the last. Example: "Delivered" checks all three buttons and
            // hides cancel. A status containing "cancelled" in any case unchecks every button and
            // hides cancel, whatever matched before.
            if (order_status.contains("Processed")) {
                rd_placed.setChecked(true);
                cancel_order.setVisibility(View.VISIBLE);
            }

            if (order_status.contains("Dispatched")) {
                rd_placed.setChecked(true);
                rd_shipped.setChecked(true);
                cancel_order.setVisibility(View.GONE);
            }

            if (order_status.contains("Processing")) {
                rd_placed.setChecked(true);
                cancel_order.setVisibility(View.VISIBLE);
            }

            if (order_status.contains("Delivered")) {
                rd_placed.setChecked(true);
                rd_shipped.setChecked(true);
                rd_delivered.setChecked(true);
                cancel_order.setVisibility(View.GONE);
            }

            if (order_status.toLowerCase().contains("cancelled")) {
                rd_placed.setChecked(false);
                rd_shipped.setChecked(false);
                rd_delivered.setChecked(false);
                cancel_order.setVisibility(View.GONE);
            }

            // The count is the products list size; for example, three products give the purchased
            // text, 3 and the items text, separated by spaces.
            tv_no_item.setText(getString(R.string.purchased) + " " + response.body().getData().getProducts().size() + " " + getString(R.string.items));

            // The reference row is shown only for a value that is non-null, not "0" and not empty;
            // otherwise it is hidden.
            if (response.body().getData().getBank_refno() != null && !response.body().getData().getBank_refno().equals("0") &&
                    !response.body().getData().getBank_refno().equals("")) {
                tv_ref_no.setText("Reference Number : " + response.body().getData().getBank_refno());
            } else {
                tv_ref_no.setVisibility(View.GONE);
            }

        } else {
            // When a body exists but fails the check or has no data, its first error is toasted; a
            // null body shows nothing.
            if (response.body() != null)
                Toast.makeText(this, "" + response.body().getError().get(0), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onFailure(@NonNull Call<OrderHistory> call, @NonNull Throwable t) {
        // Failure only hides the loading dialog; no message is shown.
        hideLoadingDialog(true);
    }

    @OnClick(R.id.cancel_order)
    public void cancelOrder() {
        // The sheet is inflated with no parent, and its confirm button is found through the dialog
        // after setContentView.
        View viewBottomSheet = getLayoutInflater().inflate(R.layout.canel_order_btm_sheet, null);
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(viewBottomSheet);
        Button ok = dialog.findViewById(R.id.confirm_cancel);

        // Cancellation runs only from the sheet's confirm button; dismissing the sheet leaves the
        // order untouched.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
                dialog.dismiss();
            }

        });
        dialog.setCancelable(true);
        dialog.show();


    }

    private void cancel() {
        showLoadingDialog();
        WebClient webClient = new WebClient();
        webClient.getService().cancelOrder(getParams_2()).enqueue(new Callback<BasePojo>() {
            @Override
            public void onResponse(@NonNull Call<BasePojo> call, @NonNull Response<BasePojo> response) {
                hideLoadingDialog();

                if (BasePojo.isSuccess(OrderActivity.this, response.body())) {
                    // The static MyOrdersFragment.canceled flag is set before this screen is
                    // finished and restarted with its own intent, which reloads the order and
                    // shows its new status.
                    MyOrdersFragment.canceled = true;
                    finish();
                    startActivity(getIntent());
                    Toast.makeText(OrderActivity.this, getString(R.string.your_order_cancelled), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<BasePojo> call, @NonNull Throwable t) {
                hideLoadingDialog();
                // A failure without a message shows no toast and only hides the loading dialog.
                if (t != null && t.getMessage() != null)
                    Toast.makeText(OrderActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Builds the cancel request from the order_id field set by onResponse plus the fixed
     * order_status_id "7".
     */
    private JsonObject getParams_2() {
        JsonObject params = new JsonObject();
        params.addProperty("order_id", order_id);
        params.addProperty("order_status_id", "7");
        return params;
    }
}
