/*
 * Shows the user's referral code and a list of referral offers, and lets the user share or copy
 * the code. onCreate sets the layout and then starts two separate Retrofit requests. One fills the
 * code field and an optional banner; the other fills the offers list behind a pull-to-refresh
 * spinner. Pulling to refresh repeats only the offers request, and returning from the share
 * chooser repeats only the code request. Retrofit delivers both callbacks on the main thread,
 * where they write straight to the bound views.
 */
package com.gartator.app.view.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gartator.app.R;
import com.gartator.app.pojo.ReferralOffersPojo;
import com.gartator.app.pojo.body.ReferralPojo;
import com.gartator.app.view.adapter.recyclerview.ReferralOffersAdapter;
import com.google.android.material.textfield.TextInputEditText;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import studio.syrovia.view.activity.BaseActivity;
import studio.syrovia.webservice.WebClient;

/**
 * The activity is its own swipe listener, so the pull gesture runs onRefresh below.
 */
public class ReferFriendActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.edt_refer)
    TextInputEditText edt_refer;
    @BindView(R.id.static_banner_ref)
    ImageView static_banner_ref;
    @BindView(R.id.tv_your_earnings)
    TextView tv_your_earnings;
    @BindView(R.id.btn_refer)
    Button btn_refer;
    @BindView(R.id.rv_refferral_offers)
    RecyclerView rv_refferral_offers;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Rebuilt on every successful offers response, so it holds the latest fetched list and is
     * never updated in place.
     */
    ReferralOffersAdapter referralOffersAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_friend);


        setUpToolbar();
        toolbar.setNavigationIcon(R.drawable.vc_arrow_back);
        toolbar.setElevation(4f);
        toolbar.setNavigationOnClickListener(view -> finish());
        setTitle(getString(R.string.refer_and_earn));
        // The two requests are started back to back without waiting, so their responses can arrive
        // in either order.
        getRefferalCode();

        getRefferalOffers();

        swipeRefreshLayout.setOnRefreshListener(this);

    }

    /**
     * Shows the loading dialog while the request runs and hides it on every outcome. On success it
     * overwrites the field with the server's code, which handleRefer and CopyText later read back
     * from that field.
     */
    public void getRefferalCode() {

        showLoadingDialog();
        Call<ReferralPojo> call = new WebClient().getService().getReferralCode();
        call.enqueue(new Callback<ReferralPojo>() {
            @Override
            public void onResponse(Call<ReferralPojo> call, Response<ReferralPojo> response) {
                if (ReferralPojo.isSuccess(getApplicationContext(), response.body())) {
                    hideLoadingDialog();
                    edt_refer.setText(response.body().getData().getReferral_code());
                    // The banner is shown only when the placeholder is non-null and non-empty;
                    // otherwise it is set to GONE, so a blank value leaves no empty space in the
                    // layout.
                    if (response.body().getData().getPlaceholder() != null && !response.body().getData().getPlaceholder().equals("")) {
                        static_banner_ref.setVisibility(View.VISIBLE);
                        Glide.with(ReferFriendActivity.this)
                                .load(response.body().data.getPlaceholder())
                                .into(static_banner_ref);
                    } else {
                        static_banner_ref.setVisibility(View.GONE);
                    }


                } else {
                    hideLoadingDialog();
                    // A toast appears only when a body exists, and it shows just the first entry
                    // of that body's error list.
                    if (response.body() != null)
                        Toast.makeText(ReferFriendActivity.this, "" + response.body().getError().get(0), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ReferralPojo> call, Throwable t) {
                hideLoadingDialog(true);
            }
        });
    }

    /**
     * Turns the spinner on itself, so the first load looks the same as a manual refresh; both
     * callbacks turn it off again.
     */
    public void getRefferalOffers() {
        swipeRefreshLayout.setRefreshing(true);
        Call<ReferralOffersPojo> call = new WebClient().getService().getReferralOffers();
        call.enqueue(new Callback<ReferralOffersPojo>() {
            @Override
            public void onResponse(Call<ReferralOffersPojo> call, Response<ReferralOffersPojo> response) {
                hideLoadingDialog();
                if (swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);
                if (ReferralPojo.isSuccess(getApplicationContext(), response.body())) {

                    hideLoadingDialog();
                    // The earnings heading is made visible only when at least one offer comes
                    // back; with an empty list its visibility is left as it was.
                    if (response.body().getData().size() > 0) {
                        tv_your_earnings.setVisibility(View.VISIBLE);
                    }

                    // Each success installs a new adapter and layout manager, replacing whatever
                    // the previous refresh showed.
                    referralOffersAdapter = new ReferralOffersAdapter(ReferFriendActivity.this, response.body().getData());
                    rv_refferral_offers.setLayoutManager(new LinearLayoutManager(ReferFriendActivity.this));
                    rv_refferral_offers.setAdapter(referralOffersAdapter);


                } else {
                    hideLoadingDialog();
                    if (response.body() != null)
                        Toast.makeText(ReferFriendActivity.this, "" + response.body().getError().get(0), Toast.LENGTH_SHORT).show();
                }
            }

            // On a network failure the old list stays on screen; only the dialog and the spinner
            // are cleared.
            @Override
            public void onFailure(Call<ReferralOffersPojo> call, Throwable t) {
                hideLoadingDialog(true);
                if (swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Reads the code from edt_refer at click time, so the shared text contains whatever the field
     * holds at that moment.
     */
    @OnClick(R.id.btn_refer)
    public void handleRefer() {
        final String appPackageName = "com.gartator.app";
        String shareApp = getString(R.string.daily_fresh);


        // Builds the message from string resources around the current code and ends it with the
        // store listing link for the fixed package name.
        String sharebody = getString(R.string.havent_tried) + " " + shareApp + " " + getString(R.string.yet)
                + getString(R.string.download_and_use) + " " + edt_refer.getText().toString() + " " + getString(R.string.best_quality_products)
                + getString(R.string.two_new_line) + getString(R.string.download_colon) +
                "https://play.google.com/store/apps/details?id=" + appPackageName;

        // ACTION_SEND with text/plain offers the message to any app that accepts plain text, and
        // the chooser makes the system ask for a target each time.
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareApp);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, sharebody);

        // Request code 1121 identifies the share chooser result in onActivityResult
        startActivityForResult(Intent.createChooser(sharingIntent, getResources().getText(R.string.daily_fresh)), 1121);
    }

    @OnClick(R.id.edt_refer)
    public void onEdittextClick() {
        CopyText();
    }

    /**
     * Copies the code only when it is non-empty; an empty field gets a not-generated toast instead
     * of an empty clip.
     */
    public void CopyText() {
        String text = edt_refer.getText().toString();
        if (!text.isEmpty()) {
            getApplicationContext();
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // The label "key" is only metadata for the clip; apps that paste read the text.
            ClipData clip = ClipData.newPlainText("key", text);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getApplicationContext(), "Referral code has been copied to clipboard.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), "Referral code not generated", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so the code is fetched again whether the user shared the
        // message or backed out of the chooser.
        if (requestCode == 1121) {
            getRefferalCode();
        }
    }

    /**
     * Runs on the pull gesture and refetches only the offers, leaving the referral code as it was
     * loaded.
     */
    @Override
    public void onRefresh() {
        getRefferalOffers();
    }
}
