/*
 * Shows the wallet screen. onCreate sizes the banner area from the screen width, sets up the
 * toolbar and starts two requests: one for the profile balance and one for banner images.
 * setAdapter builds a two-tab pager of credit and debit history. Once banners arrive, a
 * Handler-posted Runnable and a shared page counter advance the banner pager every three seconds,
 * and a page listener keeps the counter in step with manual swipes. Add money opens AddMoney for a
 * result; a successful result closes and restarts this screen so everything loads again.
 */
package com.gartator.app.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartator.app.R;
import com.gartator.app.pojo.Profile;
import com.gartator.app.pojo.WalletBannerPojo;
import com.gartator.app.view.adapter.viewpager.TransactionAdapter;
import com.gartator.app.view.adapter.viewpager.WalletBannerAdapter;
import com.google.android.material.tabs.TabLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import studio.syrovia.view.activity.BaseActivity;
import studio.syrovia.webservice.WebClient;

public class WalletActivity extends BaseActivity  {


    @BindView(R.id.tabDots)
    TabLayout tabDots;
    /**
     * Index of the banner page shown last; both the auto-scroll step and the page listener write
     * it.
     */
    int page = 0;
    /**
     * Created while the activity is constructed on the main thread, so posted runs update the
     * pager on that thread.
     */
    Handler handler = new Handler();
    /* Advances the banner pager every 3 seconds while it has an adapter */
    Runnable timeCounter = new Runnable() {
        public void run() {

            if (BannerImage.getAdapter() != null) {
                // Wraps at the last page: with 4 banners, page 3 goes back to 0 and other pages
                // move forward one. With a single banner it stays on 0.
                if (page >= BannerImage.getAdapter().getCount() - 1) {

                    page = 0;
                } else {

                    page++;
                }


                BannerImage.setCurrentItem(page, true);

                // Reposts itself only while the pager has an adapter, so the loop stops if the
                // adapter is absent.
                handler.postDelayed(timeCounter, 3000);

            }
        }
    };
    @BindView(R.id.vp_banner)
    ViewPager BannerImage;
    @BindView(R.id.cv_banner)
    CardView cv_banner;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    DisplayMetrics displayMetrics;
    @BindView(R.id.balance)
    TextView wallet_balance;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.rl_banner)
    RelativeLayout rlBanner;

    boolean bool;
    private static final int PAY_DONE = 212;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);

        /*Banner height adjustment ratio to screen*/
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // This value is the screen width; the banner height is derived from it.
        int height = displayMetrics.widthPixels;
        // Integer division gives about 59% of the width. For example, 1080 px gives 540 + 98 = 638
        // px.
        int finHeight = height / 2 + height / 11;
        rlBanner.getLayoutParams().height = finHeight;
        // requestLayout applies the changed height; editing the params object alone does not
        // trigger a new layout pass.
        rlBanner.requestLayout();
        setUpToolbar();

        toolbar.setNavigationIcon(R.drawable.vc_arrow_back);
        toolbar.setElevation(4.0f);


        toolbar.setNavigationOnClickListener(view -> finish());

        setTitle(getString(R.string.e_wallet));

        getBanners();
        displayDetails();
        // Two listeners keep tabs and pager in step both ways: a swipe selects the matching tab,
        // and a tab tap moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    public void setAdapter() {
        super.setAdapter();

        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.credit_history)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.debit_history)));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The adapter receives the tab count, 2 here, so both tabs must be added before it is
        // built.
        TransactionAdapter adapter = new TransactionAdapter(WalletActivity.this, getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Removes the queued banner step so it does not run against this activity after it is
        // destroyed.
        handler.removeCallbacks(timeCounter);
        super.onDestroy();
    }

    public void displayDetails() {
        // getBanners also calls hideLoadingDialog, so whichever of the two requests returns first
        // closes this dialog.
        showLoadingDialog();
        Call<Profile> call = new WebClient().getService().getProfile();
        call.enqueue(new Callback<Profile>() {
            @Override
            public void onResponse(Call<Profile> call, Response<Profile> response) {
                // The balance text comes straight from the profile data; an unsuccessful result
                // shows a zero rupee balance instead.
                if (Profile.isSuccess(WalletActivity.this, response.body())) {
                    hideLoadingDialog();
                    wallet_balance.setText(response.body().getData().getUserBalance());
                } else {
                    hideLoadingDialog();
                    Toast.makeText(WalletActivity.this, "Failed to get balance", Toast.LENGTH_SHORT).show();
                    wallet_balance.setText("₹ 0");
                }
            }

            @Override
            public void onFailure(Call<Profile> call, Throwable t) {
                hideLoadingDialog(true);
                // The toast appears only when there is a message, but the zero balance is set in
                // both cases.
                if (t != null && t.getMessage() != null)
                    Toast.makeText(WalletActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                wallet_balance.setText("₹ 0");
            }
        });
    }

    public void getBanners() {
        Call<WalletBannerPojo> call = new WebClient().getService().getWalletBanners();
        call.enqueue(new Callback<WalletBannerPojo>() {
            @Override
            public void onResponse(Call<WalletBannerPojo> call, Response<WalletBannerPojo> response) {
                if (WalletBannerPojo.isSuccess(WalletActivity.this, response.body())) {
                    hideLoadingDialog();
                    // The banner card becomes visible only for a non-empty list; an empty or
                    // missing list hides it.
                    if (response.body() != null && response.body().getData() != null && response.body().getData().size() > 0) {
                        cv_banner.setVisibility(View.VISIBLE);
                        BannerImage.setAdapter(new WalletBannerAdapter(WalletActivity.this, response.body().getData()));
                        tabDots.setupWithViewPager(BannerImage);
                        ViewCompat.setNestedScrollingEnabled(BannerImage, false);
                        // Calling run directly moves one page at once, from 0 to 1 when there are
                        // several banners, then schedules the next step three seconds later.
                        timeCounter.run();

                        BannerImage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                            @Override
                            public void onPageSelected(int position) {
                                // Keeps the counter at the page the user swiped to, so the next
                                // automatic step continues from there.
                                page = position;
                            }
                        });
                    } else {
                        cv_banner.setVisibility(View.GONE);
                    }
                } else {
                    hideLoadingDialog();
                }
            }

            @Override
            public void onFailure(Call<WalletBannerPojo> call, Throwable t) {
                hideLoadingDialog(true);
                if (t != null && t.getMessage() != null)
                Toast.makeText(WalletActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }




    @OnClick(R.id.add_money)
    public void addMoney() {
        // PAY_DONE identifies this request when the result comes back in onActivityResult.
        startActivityForResult(new Intent(WalletActivity.this, AddMoney.class), PAY_DONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for PAY_DONE restarts the screen; a cancelled payment leaves it as it
        // is.
        if (resultCode == RESULT_OK && requestCode == PAY_DONE) {
            Toast.makeText(WalletActivity.this, "Payment completed successfully", Toast.LENGTH_SHORT).show();
            // Finishing and then starting the same intent recreates the screen, so the profile,
            // banners and history are requested again.
            finish();
            startActivity(getIntent());
        }
    }


    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }


}
