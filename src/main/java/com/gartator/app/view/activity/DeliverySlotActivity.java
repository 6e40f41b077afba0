/*
 * Shows the delivery dates and time slots fetched from the server as swipeable pages with one tab
 * per date, and passes the chosen date and slot on to checkout. The item count and order total
 * arrive as intent extras in setData and fill the footer once the slots load. The slot response
 * fills dateList, which then drives the pager pages, the tab labels and getDateValue, so all three
 * share one index per date. Tapping order first checks location permission, then proceedToCheckout
 * asks for confirmation in a dialog, and its yes button opens the shipping or guest checkout
 * screen depending on the stored login token.
 */
package com.gartator.app.view.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartator.app.R;
import com.gartator.app.pojo.DeliverySlot;
import com.gartator.app.view.adapter.DeliveryAdapter;
import com.gartator.app.view.adapter.DeliveryTimeSlotAdapter;
import com.gartator.app.view.adapter.viewpager.PagerAdapter;
import com.gartator.app.view.fragment.TimeSlotFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import studio.syrovia.preferences.PreferencesManager;
import studio.syrovia.utils.AppSettings;
import studio.syrovia.view.activity.BaseActivity;
import studio.syrovia.webservice.WebClient;

/**
 * Serves as the listener for both buttons of the confirmation dialog built in proceedToCheckout.
 */
public class DeliverySlotActivity extends BaseActivity implements DialogInterface.OnClickListener {

    @BindView(R.id.viewPager)
    ViewPager2 viewPager;
    @BindView(R.id.tab)
    TabLayout tabLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_order)
    Button btn_order;
    @BindView(R.id.txt_count)
    TextView txt_count;
    @BindView(R.id.txt_total)
    TextView txt_total;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    DeliveryAdapter deliveryAdapter;
    /**
     * Built only after the slots load, so it is null until then, and getTimeValue uses that null
     * to tell that no pages exist.
     */
    PagerAdapter adapter;


    /**
     * Holds one entry per delivery date in response order; index i here is page i of the pager and
     * tab i of the tab row.
     */
    private ArrayList<DeliverySlot.Data.Date> dateList = new ArrayList<>();

    DeliveryTimeSlotAdapter deliveryTimeSlotAdapter;
    /**
     * Filled in the same loop as dateList, with one adapter per date over that date's slots.
     */
    ArrayList<DeliveryTimeSlotAdapter> timeslots = new ArrayList<>();
    /**
     * Both stay "" when the launching intent lacks the extra; bindView overwrites total with its
     * two-decimal form.
     */
    private String count = "";
    private String total = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_slot);
        setUpToolbar();
        toolbar.setNavigationIcon(R.drawable.vc_arrow_back);
        toolbar.setElevation(4.0f);
        toolbar.setNavigationOnClickListener(view -> finish());
        setTitle(getString(R.string.delivery_slot));
        // setData only reads the intent extras; the slots themselves are requested in
        // callDeliverySlots, which is reached through callWebservice.
        setData();


    }

    @Override
    public void setData() {
        super.setData();
        if (getIntent().hasExtra("count")) {
            count = getIntent().getStringExtra("count");
        }
        if (getIntent().hasExtra("total")) {
            total = getIntent().getStringExtra("total");
        }
    }

    @Override
    public void callWebservice() {
        super.callWebservice();
        callDeliverySlots();
    }

    /**
     * Requests the slots asynchronously with the progress bar shown; the success and failure
     * callbacks both hide it, so it does not stay visible after the call ends.
     */
    private void callDeliverySlots() {
        progressBar.setVisibility(View.VISIBLE);
        new WebClient().getService().getDeliverySlots().enqueue(new Callback<DeliverySlot>() {
            @Override
            public void onResponse(Call<DeliverySlot> call, Response<DeliverySlot> response) {
                progressBar.setVisibility(View.GONE);
                // On success, each date is copied into dateList and paired with a slot adapter,
                // then the UI is built in a fixed order: footer, pager pages, tabs attached by the
                // mediator, custom tab views, equal widths. setupTabView and the width step need
                // the tabs that the mediator creates from the adapter's page count, so they must
                // run after attach.
                if (DeliverySlot.isSuccess(getApplicationContext(), response.body())) {
                    for (int i = 0; i < response.body().getData().getDates().size(); i++) {
                        dateList.add(response.body().getData().getDates().get(i));

                        timeslots.add(new DeliveryTimeSlotAdapter(DeliverySlotActivity.this, response.body().getData().getDates().get(i).getTime_slot()));
                    }

                    bindView();
                    setUpViewPager(viewPager);

                    // The strategy leaves each tab blank because setupTabView afterwards replaces
                    // every tab with a custom view.
                    new TabLayoutMediator(tabLayout, viewPager,
                            new TabLayoutMediator.TabConfigurationStrategy() {
                                @Override
                                public void onConfigureTab(TabLayout.Tab tab, int position) {
                                }
                            }).attach();
                    setupTabView();
                    allotEachTabWithEqualWidth();
                } else if (response.body() != null) {
                    Toast.makeText(DeliverySlotActivity.this, "" + response.body().getError().get(0), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DeliverySlot> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fills the footer from the extras. A count of "1" takes the singular item string and any
     * other value takes the plural, so "0" and "3" both read as items.
     */
    private void bindView() {
        if (count.equals("1")) {
            txt_count.setText(count + " " + getString(R.string.item));
        } else {
            txt_count.setText(count + " " + getString(R.string.items));
        }

        // DecimalFormat follows the default locale, which can produce Arabic-Indic digits and the
        // Arabic decimal separator; the replace chain maps each of these back to ASCII, so an
        // input of 12.5 prints as 12.50.
        DecimalFormat df = new DecimalFormat("0.00");
        total = df.format(Double.parseDouble(total)).replace("٠", "0").replace("١", "1").replace("٢", "2").replace("٣", "3")
                .replace("٤", "4").replace("٥", "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩", "9").replace("٫", ".");
        txt_total.setText(getString(R.string.total) + " " + AppSettings.CURRENCY_SYMBOL + total);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Code 0 is the one used in onClickOrder. Checkout goes ahead when either requested
        // permission was granted. The toast shows only if neither fine nor coarse location is
        // currently held.
        switch (requestCode) {
            case 0:
                if (grantResults.length > 0
                        && (grantResults[0] == PackageManager.PERMISSION_GRANTED || grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                    proceedToCheckout();
                } else {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                        Toast.makeText(this, getString(R.string.please_enable_location_permission), Toast.LENGTH_SHORT).show();
                    }
                }
        }

    }

    @OnClick(R.id.btn_order)
    public void onClickOrder() {
        // Asks for location access only when neither fine nor coarse location is held; holding
        // either one goes straight to proceedToCheckout. The request uses code 0, which
        // onRequestPermissionsResult answers.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
        } else {
            proceedToCheckout();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Only the positive button ("yes") goes on; any other button does nothing.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The stored login token decides the route: "1" opens ShippingActivity with the date,
            // slot and total, and any other value opens GuestCheckoutActivity, which also receives
            // the count and the type "guest".
            PreferencesManager preferencesManager = new PreferencesManager(this);
            if (preferencesManager.getString(PreferencesManager.KEY_LOGIN_TOKEN).equalsIgnoreCase("1")) {
                Intent intent = new Intent(this, ShippingActivity.class);
                intent.putExtra("date", getDateValue());
                intent.putExtra("time_slot", getTimeValue());
                // Count and total are read again from the launching intent, so the raw extras are
                // passed on rather than the formatted total shown in the footer.
                intent.putExtra("total", "" + getIntent().getStringExtra("total"));
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, GuestCheckoutActivity.class);
                intent.putExtra("count", "" + getIntent().getStringExtra("count"));
                intent.putExtra("total", "" + getIntent().getStringExtra("total"));
                intent.putExtra("date", getDateValue());
                intent.putExtra("time_slot", getTimeValue());
                intent.putExtra("type", "guest");
                startActivity(intent);
            }

        }
    }

    /**
     * Returns the date string of the page now shown, which depends on page index matching dateList
     * index as built in setUpViewPager. The Log calls only write to logcat.
     */
    public String getDateValue() {
        Log.v("page no", "pager no : " + String.valueOf(viewPager.getCurrentItem()));
        String date_value = dateList.get(viewPager.getCurrentItem()).getDate();
        Log.v("response", "chosen date for delivery : " + date_value);
        return date_value;
    }

    /**
     * Reads the selected slot from the fragment on the current page. Returns "" when that fragment
     * has no time-slot adapter yet, and null while the pages are not built yet.
     */
    public String getTimeValue() {
        if (adapter == null) {
            return null;
        }
        // Fragments were added in dateList order, so the current page index selects the fragment
        // for the date at that same index.
        TimeSlotFragment fragment = (TimeSlotFragment) this.adapter.getCurrentFragment(viewPager.getCurrentItem());
        String time_value = "";
        if (fragment.deliveryTimeSlotAdapter != null) {
            time_value = fragment.deliveryTimeSlotAdapter.getTimeSlot();
            Log.v("response", "chosen time for delivery : " + time_value);
        }

        return time_value;
    }


    /**
     * Creates one TimeSlotFragment per date, gives each one that date's slot list, and labels it
     * with the date's title; the pager shows them in dateList order.
     */
    private void setUpViewPager(ViewPager2 viewPager2) {
        // init adapter
        adapter = new PagerAdapter(this);
        // add fragments
        for (int i = 0; i < dateList.size(); i++) {
            adapter.addFragment(new TimeSlotFragment(DeliverySlotActivity.this, "", dateList.get(i).getTime_slot()), dateList.get(i).getTitle());
        }
        viewPager2.setAdapter(adapter);

    }

    /**
     * Gives every tab a weight of 1 so the tabs share the row width evenly. This relies on the
     * TabLayout's first child being the tab strip whose children use LinearLayout params; each
     * tab's params are changed in place and set back so the layout updates.
     */
    private void allotEachTabWithEqualWidth() {
        ViewGroup viewGroup = (ViewGroup) tabLayout.getChildAt(0);
        int tabCount = tabLayout.getTabCount();

        for (int i = 0; i < tabCount; i++) {
            View tabItem = viewGroup.getChildAt(i);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabItem.getLayoutParams();
            layoutParams.weight = 1;
            tabItem.setLayoutParams(layoutParams);
        }
    }

    /**
     * Replaces each tab with the custom_tab layout, showing the date turned from day-month-year
     * digits into a day and short month name, with the date's title as the day label. dates is
     * built in dateList order, so its entry i matches tab i.
     */
    public void setupTabView() {


        ArrayList<String> dates = new ArrayList<>();

        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat dateFormate = new SimpleDateFormat("dd MMM");
        String formated_date = "";
        for (int i = 0; i < dateList.size(); i++) {
            Date date = null;
            try {
                date = formatter.parse(dateList.get(i).getDate());

            } catch (ParseException e) {
                e.printStackTrace();
            }

            // formated_date is reused across iterations; each pass overwrites it before adding it
            // to dates.
            formated_date = dateFormate.format(date);
            dates.add(formated_date);
        }

        //set custom tabs tab
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(R.layout.custom_tab);
            TextView tabdate = (TextView) tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tab);
            tabdate.setText("" + dates.get(i));
            TextView tabday = (TextView) tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tv_day);
            tabday.setText(dateList.get(i).getTitle());
        }

        // The listener bodies only read the position; the mediator already keeps tab selection and
        // pager page in step.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                int position = tab.getPosition();

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Opens the confirmation only when both a slot and a date are present; "0" counts as no
     * choice, and a null from getTimeValue means the pages are not built yet. Otherwise a toast
     * asks the user to pick a slot.
     */
    public void proceedToCheckout() {
        if (getTimeValue() != null && getDateValue() != null
                && !getTimeValue().equals("0") && !getDateValue().equals("0")) {
            new AlertDialog.Builder(this).
                    setNegativeButton(R.string.no, this)
                    .setPositiveButton(R.string.yes, this)
                    .setTitle(R.string.confirm_order)
                    .setMessage(R.string.message_proceed_with_the_order)
                    .show();
        } else {
            Toast.makeText(this, R.string.Please_choose_your_delivery_slot, Toast.LENGTH_SHORT).show();
        }
    }


}
