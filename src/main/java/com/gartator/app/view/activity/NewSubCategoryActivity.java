/*
 * Shows the subcategories of a category passed in the intent as a two-column grid. onCreate reads
 * the category and position extras and sets the title. It then fetches subcategories over Retrofit
 * with the optional cat_id extra. A successful reply fills the grid, and a network failure offers
 * a retry. The annotated view fields are filled by NewSubCategoryActivity_ViewBinding. The toolbar
 * menu opens the search, notification, about and terms screens.
 */
package com.gartator.app.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gartator.app.R;
import com.gartator.app.db.adapter.CartDbAdapter;
import com.gartator.app.pojo.BannerPogo;
import com.gartator.app.pojo.Categories;
import com.gartator.app.pojo.CategoryBannerModel;
import com.gartator.app.pojo.SubCategory;
import com.gartator.app.view.adapter.recyclerview.SubcategoryAdapter;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import studio.syrovia.utils.ItemOffsetDecoration;
import studio.syrovia.view.activity.CountMenuActivity;
import studio.syrovia.webservice.WebClient;

public class NewSubCategoryActivity extends CountMenuActivity {
    /**
     * Set from the 'category' extra, which must be present because onCreate reads its name.
     */
    private Categories.Datum category;
    @BindView(R.id.vp_banner)
    ViewPager BannerImage;
    @BindView(R.id.img_banner)
    ImageView imgBanner;
    @BindView(R.id.tabDots)
    TabLayout tabDots;
    @BindView(R.id.rl_banner)
    RelativeLayout rl_banner;



    /**
     * Parsed from the 'position' string extra; it selects the banner entry in setBannerImage.
     */
    private int position;
    /**
     * Index of the banner page the auto-slider shows next.
     */
    int page = 0;
    boolean bool;
    /**
     * Handler on the main thread that reruns timeCounter every 3 seconds.
     */
    Handler handler = new Handler();
    /*Creating a timer task for auto sliding the view pager*/
    Runnable timeCounter = new Runnable() {
        @Override
        public void run() {
            // Without an adapter the task does nothing and stops rescheduling itself.
            if (BannerImage.getAdapter() != null) {
                // With 3 banners, page runs 1, 2 and then resets to 0 at the last index.
                if (page >= BannerImage.getAdapter().getCount() - 1) {
                    page = 0;
                } else {
                    page++;
                }
                BannerImage.setCurrentItem(page, true);
                // Reposts itself, so a single post keeps the slides moving until the adapter is
                // gone or the callback is removed.
                handler.postDelayed(timeCounter, 3000);
            }

        }
    };

    @BindView(R.id.rv_subcategory)
    RecyclerView rvSubCategory;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_category);
        setUpToolbar();
        toolbar.setNavigationIcon(R.drawable.vc_arrow_back);
        toolbar.setElevation(4);
        toolbar.setNavigationOnClickListener(v -> {
            finish();
        });
        category = (Categories.Datum) getIntent().getSerializableExtra("category");
        // Integer.parseInt throws if the 'position' extra is missing or not a number.
        position = Integer.parseInt(getIntent().getStringExtra("position"));
        // The name may arrive HTML-escaped, so &amp; is turned back into & for the title.
        setTitle(category.getName().replaceAll("&amp;", "&"));
        // Starts the fetch; the grid stays empty until the reply arrives.
        getSubcategory();
    }

    private void getSubcategory() {
        // Both callbacks hide the dialog again.
        showLoadingDialog();
        WebClient webClient = new WebClient();
        // Without a cat_id extra, an empty string is sent.
        webClient.getService().getSubCategories( "feed/rest_api/categories",getIntent().hasExtra("cat_id") ? getIntent().getStringExtra("cat_id"):"" ).enqueue(new Callback<SubCategory>() {
            @Override
            public void onResponse(Call<SubCategory> call, Response<SubCategory> response) {
                hideLoadingDialog();
                if (response.body() != null) {
                    // Only a body that passes BannerPogo.isSuccess and carries data fills the
                    // grid; anything else leaves the grid as it was.
                    if (BannerPogo.isSuccess(NewSubCategoryActivity.this, response.body())) {
                        if (NewSubCategoryActivity.this != null) {
                            if (response.body().getData() != null) {
                                setSubCategoryAdapter(response.body().getData());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SubCategory> call, Throwable t) {
                hideLoadingDialog();
                // The indefinite snackbar stays until tapped; retry calls getSubcategory again,
                // which shows the loading dialog anew.
                Snackbar.make(rvSubCategory, R.string.error_failed_try_again, Snackbar.LENGTH_INDEFINITE)
                        .setAction(R.string.label_retry, v -> getSubcategory())
                        .show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Search and notification fall through to super after starting their screens, while about
        // and terms return true at once.
        switch (item.getItemId()) {
            case R.id.action_search:
                startActivity(new Intent(this, SearchActivity.class));
                break;

            case R.id.action_notification:
                startActivity(new Intent(this, NotificationActivity.class));
                break;

            case R.id.nav_about:
                startActivity(new Intent(this, AboutUsActivity.class));
                return true;

            case R.id.nav_tc:
                Intent browserIntent = new Intent(this, BrowserActivity.class);
                browserIntent.putExtra("type_name", getString(R.string.action_terms_condition));
                startActivity(browserIntent);

                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getCartItemCount() {
        // Reads the count from the cart database on each call.
        CartDbAdapter cartDbAdapter = new CartDbAdapter(this);
        return cartDbAdapter.getCartItemCount();
    }


    /**
     * Loads the banner at 'position' into imgBanner, with a store placeholder shown while loading
     * and on error.
     */
    private void setBannerImage(CategoryBannerModel categories) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.retail_store_bw);
        requestOptions.error(R.drawable.retail_store_bw);

            Glide.with(this)
                    .applyDefaultRequestOptions(requestOptions)
                    .load(categories.getData().get(position).getOriginal_banner_image())
                    .into(imgBanner);


    }

    private void setSubCategoryAdapter(SubCategory.Data subCategoryList) {
        // Two-column vertical grid with item offsets taken from dimen_5dp.
        rvSubCategory.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        rvSubCategory.setAdapter(new SubcategoryAdapter(this, subCategoryList));
        rvSubCategory.addItemDecoration(new ItemOffsetDecoration(this, R.dimen.dimen_5dp));
        ViewCompat.setNestedScrollingEnabled(rvSubCategory, true);
    }
}
