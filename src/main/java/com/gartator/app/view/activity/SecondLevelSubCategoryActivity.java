/*
 * Shows the products of one sub-category as a list with banners mixed in, with an auto-rotating
 * inner banner pager above it and a checkout bar with cart totals below. onCreate reads the
 * sub-category from the intent, sizes the banner area and loads products for the first child
 * category or, when there are no children, for the sub-category's own id. onResume refreshes the
 * cart bar and reloads products using the child id kept in preferences under "sub_category". Both
 * loads are asynchronous Retrofit calls whose callbacks update the views. A Handler runnable and a
 * page listener share the page field to rotate banners, and onPause and onDestroy remove the
 * runnable.
 */
package com.gartator.app.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartator.app.R;
import com.gartator.app.db.adapter.CartDbAdapter;
import com.gartator.app.pojo.Items;
import com.gartator.app.pojo.SubCategory;
import com.gartator.app.pojo.ViewCart;
import com.gartator.app.view.adapter.recyclerview.ItemsAdapter;
import com.gartator.app.view.adapter.viewpager.InnerCategoryBannerAdapter;
import com.google.android.material.tabs.TabLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import studio.syrovia.preferences.PreferencesManager;
import studio.syrovia.utils.AppSettings;
import studio.syrovia.view.activity.CountMenuActivity;
import studio.syrovia.webservice.WebClient;
import studio.syrovia.webservice.pojo.BasePojo;

/**
 * ItemsAdapter reports through this class: onItemAdded refreshes the menu count and the checkout
 * bar after an item is added.
 */
public class SecondLevelSubCategoryActivity extends CountMenuActivity implements ItemsAdapter.ItemListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.ll_no_products)
    LinearLayout ll_no_products;
    @BindView(R.id.tabDots)
    TabLayout tabDots;

    @BindView(R.id.vp_banner)
    ViewPager BannerImage;
    @BindView(R.id.rl_banner)
    RelativeLayout rlBanner;

    /**
     * Used only in onCreate, to read the screen width that sets the banner height.
     */
    DisplayMetrics displayMetrics;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    String image_url;

    private ItemsAdapter adapter;

    @BindView(R.id.bottom_checkout)
    LinearLayout bottom_navigation;

    @BindView(R.id.tv_total_count)
    TextView tv_total_count;

    @BindView(R.id.tv_total)
    TextView tv_total;

    @BindView(R.id.tv_saved_amt)
    TextView tv_saved_amt;
    /**
     * Set in onCreate and read again in onResume, so it must be non-null before onResume runs; a
     * missing extra fails earlier, in onCreate.
     */
    private SubCategory.SubCategories sub_category;
    /**
     * Holds the first child category id, and is set only when the sub-category has children.
     */
    String  subcategoryid;

    /**
     * Fetches the server cart from "rest/cart/cart" and fills the checkout bar. The bar shows only
     * when the response has data and at least one product. onFailure does nothing, so the bar
     * keeps whatever state it already had.
     */
    private void setBottomBar(){

        WebClient webClient = new WebClient();
        Call<ViewCart> call = webClient.getService().viewCartDB("rest/cart/cart");
        call.enqueue(new Callback<ViewCart>() {
            @Override
            public void onResponse(Call<ViewCart> call, Response<ViewCart> response) {

                if (ViewCart.isSuccess(getApplicationContext(), response.body())) {

                    if(response.body().getData()!=null){

                        bottom_navigation.setVisibility(View.VISIBLE);
                        // The "0.00" pattern always gives two decimals, e.g. 12.5 becomes "12.50".
                        // It uses the default locale's symbols, which is why the digit
                        // replacements follow.
                        DecimalFormat dformat = new DecimalFormat("0.00");

                        String market_price = dformat.format(response.body().getData().getTotalRaw());
                        /* Arabic-Indic digits to ASCII */
                        market_price = market_price.replace("\u0660","0");
                        market_price = market_price.replace("\u0661", "1");
                        market_price = market_price.replace("\u0662", "2");
                        market_price = market_price.replace("\u0663", "3");
                        market_price = market_price.replace("\u0664", "4");
                        market_price = market_price.replace("\u0665", "5");
                        market_price = market_price.replace("\u0666", "6");
                        market_price = market_price.replace("\u0667", "7");
                        market_price = market_price.replace("\u0668", "8");
                        market_price = market_price.replace("\u0669", "9");
                        market_price = market_price.replace("\u066b", ".");

                        // you_save arrives as a string and is parsed first, e.g. "3" becomes
                        // "3.00". A non-numeric value makes parseDouble throw inside this
                        // callback.
                        String you_save = dformat.format(Double.parseDouble(response.body().getData().getYou_save()));
                        // Same digit and decimal-point mapping as for market_price above.
                        you_save = you_save.replace("\u0660","0");
                        you_save = you_save.replace("\u0661", "1");
                        you_save = you_save.replace("\u0662", "2");
                        you_save = you_save.replace("\u0663", "3");
                        you_save = you_save.replace("\u0664", "4");
                        you_save = you_save.replace("\u0665", "5");
                        you_save = you_save.replace("\u0666", "6");
                        you_save = you_save.replace("\u0667", "7");
                        you_save = you_save.replace("\u0668", "8");
                        you_save = you_save.replace("\u0669", "9");
                        you_save = you_save.replace("\u066b", ".");


                        // A "language " preference of "1" puts the " | " separator after the
                        // total; any other value puts it after the item count. The keys, trailing
                        // spaces included, must match exactly whatever writes these preferences.
                        if(new PreferencesManager(SecondLevelSubCategoryActivity.this).getString("language ").equals("1")) {

                            tv_total.setText(AppSettings.CURRENCY_SYMBOL + market_price + " | ");

                            tv_total_count.setText(new PreferencesManager(SecondLevelSubCategoryActivity.this).getInt("notification_count ") + " " + getString(R.string.items));

                            tv_saved_amt.setText(String.format(getString(R.string.you_save) +"%s", you_save));
                        }else{
                            tv_total.setText(AppSettings.CURRENCY_SYMBOL + market_price);

                            tv_total_count.setText(new PreferencesManager(SecondLevelSubCategoryActivity.this).getInt("notification_count ") + " " + getString(R.string.items)+" | ");

                            tv_saved_amt.setText(String.format(getString(R.string.you_save) +"%s", you_save));
                        }
                        tv_saved_amt.setText(String.format(getString(R.string.you_save) +"%s", you_save));

                        // An empty product list hides the bar even though its texts have already
                        // been filled in.
                        if(response.body().getData().getProducts().size()==0){
                            bottom_navigation.setVisibility(View.GONE);
                        }
                    }else{
                        // With no cart data, the stored item count is reset to 0 so the count text
                        // starts from zero next time.
                        new PreferencesManager(SecondLevelSubCategoryActivity.this).setInt("notification_count ", 0);
                        bottom_navigation.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ViewCart> call, Throwable t) {
            }
        });
    }

    /**
     * Opens the cart screen; the view_cart handler below does the same.
     */
    @OnClick(R.id.btn_order)
    public void gotoCart(){
        Intent intent = new Intent(SecondLevelSubCategoryActivity.this, CartActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.view_cart)
    public void viewCart(){
        Intent intent = new Intent(SecondLevelSubCategoryActivity.this, CartActivity.class);
        startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_level_subcategory);

        setUpToolbar();
        toolbar.setNavigationIcon(R.drawable.vc_arrow_back);
        toolbar.setElevation(4.0f);
        // The back arrow closes this screen rather than navigating up.
        toolbar.setNavigationOnClickListener(view-> finish());

        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // Banner height is half the width plus one eleventh, using integer division, e.g. 1080 px
        // gives 540 + 98 = 638 px.
        width = (width/2) + (width/11);
        rlBanner.getLayoutParams().height = width;
        rlBanner.requestLayout();

        // Requires a serializable "sub_category" extra; without it, getName throws. Names come
        // HTML-escaped, so "&amp;" is turned back into "&".
        sub_category = (SubCategory.SubCategories) getIntent().getSerializableExtra("sub_category");
        setTitle(sub_category.getName().replaceAll("&amp;","&"));

        // When children exist, the first child's id is stored so onResume reloads that same
        // category.
        if(sub_category.getCategories().size()!=0){
            subcategoryid = String.valueOf(sub_category.getCategories().get(0).getCategory_id());
            new PreferencesManager(this).setString("sub_category", subcategoryid);
            setProductList(subcategoryid);
        }else{
            // With no children, the sub-category's own id is used, and nothing is stored in
            // preferences.
            setProductList(sub_category.getCategory_id());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so on first display both methods issue a
        // product request.
        setBottomBar();

        if(sub_category.getCategories().size()!=0){
            // This local shadows the field. An empty stored value, as left by onDestroy, falls
            // back to the first child's id.
            String subcategoryid = new PreferencesManager(this).getString("sub_category");
            if(subcategoryid.equals("")){
                subcategoryid = String.valueOf(sub_category.getCategories().get(0).getCategory_id());
                setProductList(subcategoryid);
            }else{
                setProductList(subcategoryid);
            }

        }else{
            setProductList(sub_category.getCategory_id());
        }

    }

    @Override
    public void initCartItemCount() {
        super.initCartItemCount();
    }

    @Override
    public int getCartItemCount() {
        // The menu count comes from the local cart database, while the checkout bar uses the
        // server cart.
        CartDbAdapter dbAdapter = new CartDbAdapter(this);
        return dbAdapter.getCartItemCount();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // Both handled items still fall through to super, which receives every selection.
        switch (item.getItemId()) {
            case R.id.action_notification:
                intent = new Intent(this, NotificationActivity.class);
                startActivity(intent);
                break;
            case R.id.action_search:
                intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Inner banners from the latest product response; setBanner hides the whole banner area when
     * this is empty.
     */
    private List<Items.Datum.InnerBanner> data = new ArrayList<>();
    private void setBanner() {
        if(data.size()==0){
            // The pager is made invisible and its container is removed from the layout, so the
            // space collapses.
            BannerImage.setVisibility(View.INVISIBLE);
            rlBanner.setVisibility(View.GONE);
        }else{
            BannerImage.setVisibility(View.VISIBLE);
            rlBanner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Index of the banner currently shown. The runnable advances it and pageSyncListener
     * overwrites it after a swipe, so the next tick continues from there.
     */
    int page=0;
    /**
     * Created while the activity is constructed on the main thread, so the runnable's view updates
     * run on the UI thread.
     */
    Handler handler = new Handler();

    // Keeps page in step with the page the user swiped to.
    private final ViewPager.OnPageChangeListener pageSyncListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            page = position;
        }
    };

    // Advances the banner pager every 3 seconds, wrapping back to the first page
    Runnable timeCounter = new Runnable() {
        @Override
        public void run() {
            // With no adapter the runnable returns without rescheduling, which ends the rotation.
            // Example with 3 pages: 0 becomes 1, 1 becomes 2, and 2 wraps to 0. With 0 pages the
            // test page >= -1 always resets page to 0.
            if (BannerImage.getAdapter() != null) {
                int viewcount = BannerImage.getAdapter().getCount();
                if (page >= viewcount - 1) {
                    page = 0;
                } else {
                    page++;
                }
                BannerImage.setCurrentItem(page, true);
                handler.postDelayed(this, 3000);
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Rotation stops while paused. It restarts only when a product reload succeeds, which
        // onResume triggers.
        handler.removeCallbacks(timeCounter);
    }

    /**
     * Shows the loading dialog, and both callbacks hide it. A response that fails
     * BasePojo.isSuccess leaves the views unchanged.
     */
    private void setProductList(String subcategoryid) {
        showLoadingDialog();
        final WebClient webClient = new WebClient();
        Call<Items> call = webClient.getService().getProducts("feed/rest_api/products", subcategoryid);

        call.enqueue(new Callback<Items>() {
            @Override
            public void onResponse(Call<Items> call, Response<Items> response) {
                hideLoadingDialog();

                if (BasePojo.isSuccess(SecondLevelSubCategoryActivity.this, response.body())) {

                    if(response.body().getData()!=null){
                        recyclerView.setVisibility(View.VISIBLE);
                        ll_no_products.setVisibility(View.GONE);

                        List<Items.Datum.Product> products = response.body().getData().getProducts();
                        List<Items.Datum.Banner> banners = response.body().getData().getBanners();

                        // Holds Product and Banner objects together in the order the list should
                        // show them.
                        List<Object> mixlist = new ArrayList<>();

                        int j = 0;
                        // Example with 10 products and 2 banners: P0–P3, B0, P4–P7, B1, P8, P9,
                        // giving 12 rows. With only 1 banner, B1 is skipped and there are 11 rows.
                        for (int i = 0; i < products.size(); i++) {
                            mixlist.add(products.get(i));

                            try {
                                // after every fourth product insert the next banner, while banners remain
                                if (i % 4 == 3 && j < banners.size()) {
                                    mixlist.add(banners.get(j));
                                    j++;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                        // Each load builds a new layout manager and adapter, which replaces the
                        // previous list.
                        recyclerView.setLayoutManager(new LinearLayoutManager(SecondLevelSubCategoryActivity.this));
                        ViewCompat.setNestedScrollingEnabled(recyclerView, false);

                        adapter = new ItemsAdapter(SecondLevelSubCategoryActivity.this, mixlist, SecondLevelSubCategoryActivity.this);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                        rlBanner.setVisibility(View.VISIBLE);
                        BannerImage.setAdapter(new InnerCategoryBannerAdapter(SecondLevelSubCategoryActivity.this, response.body().getData().getInnerBanners()));
                        tabDots.setupWithViewPager(BannerImage);
                        ViewCompat.setNestedScrollingEnabled(BannerImage, false);
                        // Removing queued callbacks before calling run directly keeps a single
                        // rotation chain. The direct call advances one page at once, e.g. from
                        // page 0 to 1.
                        handler.removeCallbacks(timeCounter);
                        timeCounter.run();
                        // This runs after the container was made visible above, so setBanner can
                        // hide it again when there are no inner banners.
                        data = response.body().getData().getInnerBanners();
                        setBanner();
                        // Removing the listener before adding it stops repeated reloads from
                        // stacking duplicate listeners.
                        BannerImage.removeOnPageChangeListener(pageSyncListener);
                        BannerImage.addOnPageChangeListener(pageSyncListener);
                    }else{
                        // A response without data shows the empty state and a toast instead of the
                        // list.
                        recyclerView.setVisibility(View.GONE);
                        ll_no_products.setVisibility(View.VISIBLE);
                        Toast.makeText(SecondLevelSubCategoryActivity.this, "Sorry! No Items Found!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<Items> call, Throwable t) {
                hideLoadingDialog();
            }
        });
    }

    @Override
    public void onItemAdded() {
        // Rebuilding the menu makes the count menu read getCartItemCount again.
        invalidateOptionsMenu();
        setBottomBar();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the stored id makes the next instance start from the first child category.
        new PreferencesManager(this).setString("sub_category", "");
        handler.removeCallbacks(timeCounter);
    }
}
