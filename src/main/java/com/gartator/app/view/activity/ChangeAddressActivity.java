package com.gartator.app.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gartator.app.R;
import com.gartator.app.pojo.Shipping;
import com.gartator.app.view.adapter.recyclerview.ChangeAddressAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import studio.syrovia.view.activity.BaseActivity;

/**
 * Lists the customer's addresses to choose the billing ("type" "1") or delivery ("type" "2")
 * address, or to edit or delete one. Started for result by ShippingActivity; the adapter sets the
 * chosen address, sets RESULT_OK and finishes this screen.
 */
public class ChangeAddressActivity extends BaseActivity implements ChangeAddressAdapter.reloadAdapter {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private static final int EDIT_ADDRESS = 2;

    String type = "1";
    String type_name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // read before setContentView, whose init() already calls callWebservice
        if (getIntent().hasExtra("type"))
            type = getIntent().getStringExtra("type");
        if (getIntent().hasExtra("type_name"))
            type_name = getIntent().getStringExtra("type_name");
        setContentView(R.layout.activity_change_address);
        setUpToolbar();
        toolbar.setNavigationIcon(R.drawable.vc_arrow_back);
        toolbar.setElevation(4.0f);
        toolbar.setNavigationOnClickListener(v -> finish());
        setTitle(type_name);
    }

    @Override
    public void setAdapter() {
        super.setAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Billing addresses come from the payment address route, delivery addresses from the shipping
     * address route.
     */
    @Override
    public void callWebservice() {
        super.callWebservice();
        showLoadingDialog();
        Call<Shipping> call = type.equals("1") ? getWebservice().getPaymentAddress() : getWebservice().getShippingAddress();
        call.enqueue(new Callback<Shipping>() {
            @Override
            public void onResponse(Call<Shipping> call, Response<Shipping> response) {
                hideLoadingDialog();
                if (Shipping.isSuccess(ChangeAddressActivity.this, response.body()) && response.body().getData() != null) {
                    recyclerView.setAdapter(new ChangeAddressAdapter(ChangeAddressActivity.this, response.body(), type, ChangeAddressActivity.this));
                } else if (response.body() != null && response.body().getError() != null && !response.body().getError().isEmpty()) {
                    Toast.makeText(ChangeAddressActivity.this, "" + response.body().getError().get(0), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ChangeAddressActivity.this, R.string.error_message_something_wrong, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Shipping> call, Throwable t) {
                hideLoadingDialog(true, "1");
            }
        });
    }

    /**
     * Called by the adapter after an address was deleted.
     */
    @Override
    public void isReloaded() {
        callWebservice();
    }

    /**
     * Back from editing an address (AddAddressActivity, request code 2 from the adapter): the list
     * is read again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EDIT_ADDRESS)
            callWebservice();
    }
}
