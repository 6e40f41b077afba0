/*
 * onCreate sets the layout and a back arrow that finishes the screen. The base hooks do the rest:
 * setData reads the extras, stores the splash flag and builds the message, and callWebservice
 * fills the list with the served places. The continue button reads the flag that setData stored.
 */
package com.gartator.app.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartator.app.R;
import com.gartator.app.pojo.DeliveryPlaces;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import studio.syrovia.view.activity.BaseActivity;

/**
 * Shown when the chosen place is not served: says so and lists the places the shop delivers to.
 * Started by PickupLocationActivity with "pin_code" (may be null), "place_name" (optional) and
 * "is_from_splash" (no screen to go back to: continuing opens the home screen).
 */
public class DeliveryPlacesActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_msg)
    TextView tv_msg;
    @BindView(R.id.list_places)
    ListView list_places;

    /**
     * Written only in setData; until then it is false, so continue would just finish the screen.
     */
    private boolean isFromSplash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_places);
        setUpToolbar();
        toolbar.setNavigationIcon(R.drawable.vc_arrow_back);
        toolbar.setElevation(4.0f);
        toolbar.setNavigationOnClickListener(v -> finish());
        setTitle(getString(R.string.title_delivery_places));
    }

    @Override
    public void setData() {
        super.setData();
        isFromSplash = getIntent().getBooleanExtra("is_from_splash", false);
        String place = getIntent().getStringExtra("place_name");
        String pinCode = getIntent().getStringExtra("pin_code");
        // Examples: place "North" with pin "123" gives "North (123)"; an empty or null place with
        // pin "123" gives "123"; a place with an empty or null pin stays unchanged.
        if (place == null || place.equals(""))
            place = pinCode;
        else if (pinCode != null && !pinCode.equals(""))
            place = place + " (" + pinCode + ")";
        // Only when both place and pin are missing does the generic message show, without a place
        // name.
        tv_msg.setText(place == null ? getString(R.string.message_place_not_served)
                : getString(R.string.message_place_not_served_named, place));
    }

    @Override
    public void callWebservice() {
        super.callWebservice();
        showLoadingDialog();
        getWebservice().getDeliveryPlaces().enqueue(new Callback<DeliveryPlaces>() {
            @Override
            public void onResponse(Call<DeliveryPlaces> call, Response<DeliveryPlaces> response) {
                hideLoadingDialog();
                // Stays empty when the response is not a success or has no data, so the list then
                // shows no rows.
                List<String> places = new ArrayList<>();
                if (DeliveryPlaces.isSuccess(DeliveryPlacesActivity.this, response.body()) && response.body().getData() != null) {
                    for (DeliveryPlaces.Data data : response.body().getData()) {
                        // A row reads "Name - Postcode", or just the name when the postcode is
                        // null or empty.
                        places.add(data.getPostcode() == null || data.getPostcode().equals("")
                                ? data.getName() : data.getName() + " - " + data.getPostcode());
                    }
                }
                // A new adapter is set on each response, so a repeated call replaces the rows.
                list_places.setAdapter(new ArrayAdapter<>(DeliveryPlacesActivity.this, android.R.layout.simple_list_item_1, places));
            }

            @Override
            public void onFailure(Call<DeliveryPlaces> call, Throwable t) {
                // On failure only the dialog is closed; the list keeps whatever it showed before.
                hideLoadingDialog(true);
            }
        });
    }

    /**
     * From the start flow there is no screen below, so the home screen opens; otherwise the user
     * goes back to choose another place.
     */
    @OnClick(R.id.btn_continue)
    public void onClickContinue() {
        // FLAG_ACTIVITY_CLEAR_TOP removes any screens above an existing home screen in the task
        // instead of stacking a second one.
        if (isFromSplash) {
            Intent intent = new Intent(this, HomeNavActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        // The screen finishes in both cases; without the splash flag this returns to the previous
        // screen.
        finish();
    }
}
