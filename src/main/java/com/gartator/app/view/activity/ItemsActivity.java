/*
 * Shows the products of one category whose id and title arrive as Intent extras. callWebservice
 * requests the product feed with this activity as the Retrofit callback. onResponse mixes banners
 * into the product list for ItemsAdapter and fills a top pager of inner banners. timeCounter
 * advances that pager on the shared handler, and page tracks the visible slide. showFiltersDialog
 * fills a brand spinner through callGetManufactures and sends the chosen price, manufacturer id
 * and name to FilterActivity. getCartItemCount reads a fresh count from CartDbAdapter, and the
 * options menu is rebuilt whenever ItemsAdapter reports an added item.
 */
package com.gartator.app.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.gartator.app.R;
import com.gartator.app.db.adapter.CartDbAdapter;
import com.gartator.app.pojo.Items;
import com.gartator.app.pojo.Manufactures;
import com.gartator.app.view.adapter.recyclerview.ItemsAdapter;
import com.gartator.app.view.adapter.viewpager.InnerCategoryBannerAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import studio.syrovia.utils.AppSettings;
import studio.syrovia.view.activity.CountMenuActivity;
import studio.syrovia.webservice.WebClient;
import studio.syrovia.webservice.pojo.BasePojo;

/**
 * Receives both the product response, as Callback<Items>, and row events from ItemsAdapter, as
 * ItemListener.
 */
public class ItemsActivity extends CountMenuActivity implements Callback<Items>, ItemsAdapter.ItemListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.vp_banner)
    ViewPager BannerImage;

    @BindView(R.id.tabDots)
    TabLayout tabDots;

    private ItemsAdapter adapter;
    @BindView(R.id.rl_banner)
    RelativeLayout rl_banner;

    /**
     * Inner banners from the latest response; setBanner decides visibility from its size, so it
     * must be assigned before setBanner runs.
     */
    private List<Items.Datum.InnerBanner> data = new ArrayList<>();

    /**
     * Index of the banner on screen; timeCounter advances it and the page listener overwrites it
     * on swipes, so auto-advance continues from the slide the user chose.
     */
    int page = 0;
    /**
     * Made without a Looper argument, so it posts to the thread that builds the activity, where
     * timeCounter may touch views.
     */
    Handler handler = new Handler();
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.ll_no_products)
    LinearLayout ll_no_products;

    /**
     * Set only from the brand spinner; both stay null until a brand is selected, and the filter
     * button passes them on as they are.
     */
    private String manufacture_name, manufacture_id;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_items);

        setUpToolbar();
        toolbar.setNavigationIcon(R.drawable.vc_arrow_back);
        toolbar.setElevation(4);
        // The back arrow simply closes this screen.
        toolbar.setNavigationOnClickListener((View v) -> finish());

        // Makes Android call onCreateOptionsMenu again so the menu is rebuilt.
        invalidateOptionsMenu();

        // The "title" extra is required: getStringExtra returns null when it is absent, and
        // replaceAll would then throw. Encoded "&amp;" is shown as "&".
        setTitle(getIntent().getStringExtra("title").replaceAll("&amp;", "&"));
    }

    private String category_id;

    @Override
    public void callWebservice() {
        super.callWebservice(true);
        // Null if the launching Intent has no "id" extra, and then passed as is to getProducts.
        category_id = getIntent().getStringExtra("id");

        // enqueue sends the request in the background and delivers the result to onResponse or
        // onFailure below.
        new WebClient().getService()
                .getProducts("feed/rest_api/products", category_id)
                .enqueue(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_products, menu);
        // The filter action stays hidden, so the filter branch in onOptionsItemSelected runs only
        // if the item is made visible again.
        menu.findItem(R.id.action_filter).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Redraws all rows when the screen comes back to the front; adapter is null until the
        // first successful product response, hence the check.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the filter dialog and still lets the base class handle the same item.
        if (item.getItemId() == R.id.action_filter) {
           showFiltersDialog();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Builds a new dialog on each call; the brand list is requested again and fills the spinner
     * only when its response arrives, so the dialog can appear with no brands yet.
     */
    public void showFiltersDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View root = getLayoutInflater().inflate(R.layout.dialog_filter_products, null);
        builder.setView(root);

        builder.setTitle(R.string.filter_products);
        Spinner spinner_brand = root.findViewById(R.id.spinner_brand);
        Spinner spinner_discount = root.findViewById(R.id.spinner_discount);
        TextView txt_price_from = root.findViewById(R.id.txt_price_from);
        TextView txt_price_to = root.findViewById(R.id.txt_price_to);
        SeekBar seekBar = root.findViewById(R.id.seekBar);
        // holds the seek bar value for the filter button listener
        final  int price[] = new int[1];

        Button btn = root.findViewById(R.id.btn_filter);


       callGetManufactures(spinner_brand);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Shows the upper price as the currency symbol followed by the raw progress, so
                // progress 250 shows the symbol then 250.
                txt_price_to.setText(AppSettings.CURRENCY_SYMBOL + i);
                price[0] = i;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ItemsActivity.this, FilterActivity.class);
                // With the bar never moved, price[0] is still 0 and "0" is sent.
                String pr = String.valueOf(price[0]);
                intent.putExtra("price", pr);
                intent.putExtra("manufacturer_id", manufacture_id);
                intent.putExtra("manufacturer_name", manufacture_name);
                Log.v("responce", "items price " + pr + ", " + "manId " + manufacture_id
                        + ", " + "manName " + manufacture_name);
                // Dismisses the dialog before starting FilterActivity so it is not left over this
                // screen.
                alertDialog.dismiss();
                startActivity(intent);
            }
        });

    }




    @Override
    public int getCartItemCount() {
        // Opens a new database adapter on each call, so the count reflects the cart at that
        // moment.
        CartDbAdapter cartDbAdapter = new CartDbAdapter(this);
        return cartDbAdapter.getCartItemCount();
    }

    private void callGetManufactures(Spinner spinner_brand) {
        new WebClient().getService()
                .getManufactures().enqueue(new Callback<Manufactures>() {
            @Override
            public void onResponse(Call<Manufactures> call, Response<Manufactures> response) {
                if(Manufactures.isSuccess(ItemsActivity.this, response.body())){
                    List<String> manufactures = new ArrayList<>();
                    int i = 0;
                    // Copies names in response order, so spinner position i matches data index i,
                    // which onItemSelected relies on.
                    while (i < response.body().getData().size()){
                        manufactures.add(response.body().getData().get(i).getName());
                        i++;

                    }
                    ArrayAdapter aa = new ArrayAdapter(ItemsActivity.this, R.layout.support_simple_spinner_dropdown_item,manufactures);
                    spinner_brand.setAdapter(aa);
                    spinner_brand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Looks up the chosen brand by position in the same response body the
                            // spinner list was built from.
                            manufacture_id = response.body().getData().get(i).getManufacturerId();
                            manufacture_name = response.body().getData().get(i).getName();
                            Log.v("responce", "chosen brand: " + manufacture_name);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });


                }else if (response.body() != null) {
                    // An unsuccessful body shows only its first error entry; a null body shows
                    // nothing.
                    Toast.makeText(ItemsActivity.this, ""+response.body().getError().get(0), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<Manufactures> call, Throwable t) {

            }
        });
    }


    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemAdded() {
        // Called by ItemsAdapter after an add; the rebuilt menu runs onCreateOptionsMenu again.
        invalidateOptionsMenu();
    }

    @Override
    public void setAdapter() {
        // The base setup runs first; nested scrolling is then turned off so the list scrolls with
        // its parent. adapter may still be null here, leaving the list empty until onResponse sets
        // one.
        super.setAdapter();
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResponse(Call<Items> call, Response<Items> response) {
        // Hides the loading dialog on every response, successful or not.
        hideLoadingDialog();
        if (BasePojo.isSuccess(this, response.body())) {
            // A successful body with no data shows the empty-state view and builds no list.
            if (response.body().getData() == null)
                ll_no_products.setVisibility(View.VISIBLE);
            else {
                List<Items.Datum.Product> bachprodList = response.body().getData().getProducts();
                List<Items.Datum.Banner> bachcetBannerList = response.body().getData().getBanners();

                List<Object> prodBannerList = new ArrayList<>();
                int listSize = bachprodList.size();
                if (listSize != 0){
                    int j = 0;
                    // insert a banner after every fourth product
                    for (int i = 0; i < bachprodList.size(); i++){
                        prodBannerList.add(bachprodList.get(i));
                        try {
                            // For 10 products and 2 banners, banners follow indices 3 and 7,
                            // giving 12 entries; with 1 banner only index 3 gets one, because j
                            // stops at the banner count.
                            if (i % 4 == 3 && j < bachcetBannerList.size()){
                                prodBannerList.add(bachcetBannerList.get(j));
                                j++;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
                // A new layout manager and adapter are created on each response, replacing
                // whatever list was shown.
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                ViewCompat.setNestedScrollingEnabled(recyclerView, false);

                adapter = new ItemsAdapter(this, prodBannerList, this);
                recyclerView.setAdapter(adapter);

                // The empty-state view shows when the adapter reports no items, as when the feed
                // returned no products.
                ll_no_products.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        }

        // Runs whether or not isSuccess passed, as long as the body carries data.
        if (response.body() != null && response.body().getData() != null) {
            rl_banner.setVisibility(View.VISIBLE);
            BannerImage.setAdapter(new InnerCategoryBannerAdapter(this, response.body().getData().getInnerBanners()));
            tabDots.setupWithViewPager(BannerImage);
            ViewCompat.setNestedScrollingEnabled(BannerImage, false);
               // Removing pending posts first keeps a single timer chain when responses repeat;
               // run() then moves one page at once and reschedules itself.
               handler.removeCallbacks(timeCounter);
               timeCounter.run();
            data = response.body().getData().getInnerBanners();
            // setBanner then hides the whole banner area if the new inner banner list is empty,
            // overriding the VISIBLE set just above.
            setBanner();

            // Keeps page in step with manual swipes.
            BannerImage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    page = position;
                }
            });

        }
    }



    @Override
    public void onFailure(Call<Items> call, Throwable t) {
        // Only hides the loading dialog; the list and banners keep what they showed before.
        hideLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        // Drops pending timer posts so timeCounter does not run against this activity's views
        // after it is destroyed.
        handler.removeCallbacks(timeCounter);
        super.onDestroy();
    }

    private void setBanner() {

        // With no inner banners both the pager and its container are hidden; otherwise both are
        // shown.
        if (data.size() == 0) {
            BannerImage.setVisibility(View.INVISIBLE);
            rl_banner.setVisibility(View.GONE);
        } else {
            BannerImage.setVisibility(View.VISIBLE);
            rl_banner.setVisibility(View.VISIBLE);
        }

    }
    // advances the banner pager every three seconds
    Runnable timeCounter = new Runnable() {
        public void run() {

            // Without a pager adapter the runnable returns without rescheduling, so the timer
            // chain ends.
            if (BannerImage.getAdapter() != null) {
                // With 3 banners, page runs 1, 2 and then resets to 0. It resets once page
                // reaches the last index.
                if (page >= BannerImage.getAdapter().getCount() - 1) {
                    page = 0;
                } else {
                    page++;
                }
                BannerImage.setCurrentItem(page, true);
                // Posts itself again, so each run queues the next one 3000 ms later.
                handler.postDelayed(this, 3000);
            }

        }
    };
}
