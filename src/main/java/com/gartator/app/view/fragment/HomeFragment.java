/*
 * Builds the home screen. On attach it requests banners and featured products; once the activity
 * exists it sizes the banner area and requests categories, with the fragment itself as the
 * categories callback. Each Retrofit response fills one part of the screen: banners feed a
 * ViewPager with dot tabs and a separate bottom image, featured products feed a horizontal list,
 * and categories feed a three-column grid. The page field and handler are shared by the
 * auto-advancing runnable, the page-change listener and the pause and resume hooks, which start
 * and stop the slideshow.
 */
package com.gartator.app.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gartator.app.R;
import com.gartator.app.pojo.BannerPogo;
import com.gartator.app.pojo.BrandCategoryModel;
import com.gartator.app.pojo.Categories;
import com.gartator.app.pojo.FeaturedProducts;
import com.gartator.app.pojo.LatestProducts;
import com.gartator.app.view.activity.DetailsActivity;
import com.gartator.app.view.activity.HomeNavActivity;
import com.gartator.app.view.activity.ItemsActivity;
import com.gartator.app.view.activity.SearchActivity;
import com.gartator.app.view.activity.SplashActivity;
import com.gartator.app.view.activity.TodaysBestOfferActivity;
import com.gartator.app.view.adapter.recyclerview.CategoriesAdapter;
import com.gartator.app.view.adapter.recyclerview.FeaturedProductsAdapter;
import com.gartator.app.view.adapter.viewpager.HomeBannerAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import studio.syrovia.preferences.ApiManager;
import studio.syrovia.preferences.PreferencesManager;
import studio.syrovia.utils.ItemOffsetDecoration;
import studio.syrovia.utils.glide.GlideUtil;
import studio.syrovia.view.fragment.BaseFragment;
import studio.syrovia.webservice.WebClient;

/**
 * Serves as the Retrofit callback for the categories request, so the onResponse and onFailure
 * overrides here handle only Categories; the banner and featured requests use anonymous callbacks.
 */
public class HomeFragment extends BaseFragment implements Callback<Categories> {

    private LatestProducts latestProducts;
    private BrandCategoryModel brands;
    /**
     * Holds the last successful categories body; setCategoriesAdapter reads it, so it must be
     * assigned before that call.
     */
    private Categories categories;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recyclerView_featured)
    RecyclerView recyclerView_featured;
    @BindView(R.id.ll_no_products)
    LinearLayout ll_no_products;

    /**
     * Filled in onCreateView and read in onActivityCreated to size the banner from the screen
     * width.
     */
    DisplayMetrics displayMetrics;
    @BindView(R.id.rl_banner)
    RelativeLayout rlBanner;
    @BindView(R.id.vp_banner)
    ViewPager BannerImage;
    @BindView(R.id.tv_featured)
    TextView tv_featured;
    @BindView(R.id.img_bottom)
    ImageView img_bottom;
    /**
     * Set by setFeaturedProdAdapter so viewAll can pass the full response, not the five-item
     * sublist; null until featured products load.
     */
    private FeaturedProducts featuredProducts;
    private Activity activity;
    @BindView(R.id.tabDots)
    TabLayout tabDots;
    /**
     * False until the first onResume, which lets onResume tell the first resume from later ones.
     */
    boolean resumedBefore;
    /**
     * Index of the banner page shown; the runnable advances it and the page-change listener syncs
     * it when the user swipes.
     */
    int page = 0;
    /**
     * Bound to the looper of the thread that creates the fragment and used only to schedule
     * timeCounter.
     */
    Handler handler = new Handler();

    // Advances the banner pager every 3 seconds, wrapping back to the first page
    Runnable timeCounter = new Runnable() {
        public void run() {
            // With no adapter it neither moves nor reposts, so a run before banners load ends the
            // loop.
            if (BannerImage.getAdapter() != null) {
                // Example: with 4 pages and page 3, 4 - 1 <= 3 so page wraps to 0; with page 1 it
                // becomes 2.
                if (BannerImage.getAdapter().getCount() - 1 <= page) {
                    page = 0;
                } else {
                    page++;
                }
                BannerImage.setCurrentItem(page, true);
                // Reposts itself, so one run keeps the slideshow going until removeCallbacks in
                // onPause or onDestroy.
                handler.postDelayed(timeCounter, 3000);
            }
        }
    };
    private BannerPogo.Data staticBanner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getViewWithErrorView(R.layout.fragment_home, inflater, container, savedInstanceState);
        displayMetrics = new DisplayMetrics();
        // Metrics are read here because onActivityCreated needs the width before any banner loads.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Turns off nested scrolling on both lists so they do not scroll on their own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView_featured.setNestedScrollingEnabled(false);
        int width = displayMetrics.widthPixels;
        // Height is half the width plus one eleventh, in integer division; a 1080 px wide screen
        // gives 540 + 98 = 638 px.
        int height = width / 2 + width / 11;
        rlBanner.getLayoutParams().height = height;
        rlBanner.requestLayout();
        // Requests categories by path; the result arrives in this fragment's onResponse or
        // onFailure.
        Call<Categories> categoriesCall = new WebClient().getService().getCategories("feed/rest_api/categories");
        categoriesCall.enqueue(this);
    }

    @Override
    public void callWebservice() {
        super.callWebservice(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        activity = (HomeNavActivity) context;
        // These two requests start at attach, earlier than the categories request made in
        // onActivityCreated.
        callGetBanners();
        callGetFeaturedProducts();
    }


    @OnClick(R.id.tv_view_all)
    void viewAll() {
        Intent intent = new Intent(getContext(), TodaysBestOfferActivity.class);
        // Sends the full featured response stored by setFeaturedProdAdapter, which is null if
        // featured products have not loaded yet.
        intent.putExtra("data", featuredProducts);
        startActivity(intent);
    }

    public void callGetBanners() {
        Call<BannerPogo> call = new WebClient().getService().getNewBanner();
        call.enqueue(new Callback<BannerPogo>() {
            @Override
            public void onResponse(Call<BannerPogo> call, Response<BannerPogo> response) {
                if (response.body() != null && BannerPogo.isSuccess(getContext(), response.body()) && getContext() != null) {
                    if (response.body().getData() != null && !response.body().getData().isEmpty()) {
                        // The first banner is the static bottom banner, the rest go into the pager
                        List<BannerPogo.Data> temp = new ArrayList<>();
                        // Copies entries 1 to n-1 into indices 0 to n-2; a response with a single
                        // banner gives an empty pager.
                        for (int i = 1; i < response.body().getData().size(); i++) {
                            temp.add(i - 1, response.body().getData().get(i));
                        }
                        HomeBannerAdapter homeBannerAdapter = new HomeBannerAdapter(getContext(), temp);
                        BannerImage.setAdapter(homeBannerAdapter);
                        BannerImage.requestTransparentRegion(BannerImage);
                        tabDots.setupWithViewPager(BannerImage);
                        ViewCompat.setNestedScrollingEnabled(BannerImage, false);
                        // Starts the slideshow now that the adapter is set; from page 0, the first
                        // run moves to page 1, or stays on 0 with one page, and schedules the next
                        // step.
                        timeCounter.run();
                        BannerImage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                            @Override
                            public void onPageSelected(int position) {
                                // Keeps page in sync with swipes so the next automatic step
                                // continues from the page the user chose.
                                page = position;
                            }
                        });

                        staticBanner = response.body().getData().get(0);
                        // The URL is the entry's base URL joined directly to its image path.
                        String image = response.body().getData().get(0).getBaseurl() + response.body().getData().get(0).getImage();
                        Glide.with(getContext()).load(image).apply(GlideUtil.getMyOptions()).into(img_bottom);
                    }
                }

            }

            @Override
            public void onFailure(Call<BannerPogo> call, Throwable t) {
                // Only logs; the pager and bottom image keep whatever they showed before.
                if (t != null && t.getMessage() != null) {
                    Log.v("response", t.getMessage());
                }
            }
        });
    }

    @OnClick(R.id.cardview_bottom)
    public void onClickStaticBanner() {
        // Clicks before banners load do nothing.
        if (staticBanner == null) {
            return;
        }
        Intent intent = null;
        // The type matches either a name or a numeric code: category or 2 opens the item list,
        // search or 3 the search screen, and any other value the details screen.
        if (staticBanner.getType().equals("category") || staticBanner.getType().equals("2")) {
            intent = new Intent(getContext(), ItemsActivity.class);
        } else if (staticBanner.getType().equals("search") || staticBanner.getType().equals("3")) {
            intent = new Intent(getContext(), SearchActivity.class);
        } else {
            intent = new Intent(getContext(), DetailsActivity.class);
        }
        intent.putExtra("title", staticBanner.getTitle());
        // The banner link is sent under the id key for every target screen.
        intent.putExtra("id", staticBanner.getLink());
        getActivity().startActivity(intent);

    }

    public void callGetFeaturedProducts() {
        Call<FeaturedProducts> featuredProductsCall = new WebClient().getService().getFeaturedProducts();
        featuredProductsCall.enqueue(new Callback<FeaturedProducts>() {
            @Override
            public void onResponse(Call<FeaturedProducts> call, Response<FeaturedProducts> response) {
                // Drops the response once the fragment has no context or view, so the bound views
                // are not touched.
                if (getContext() == null || getView() == null) {
                    return;
                }
                if (response.body() != null) {
                    // The heading shows only for a successful body; other outcomes hide it and
                    // leave the list as it was.
                    if (FeaturedProducts.isSuccess(getContext(), response.body())) {
                        tv_featured.setVisibility(View.VISIBLE);
                        setFeaturedProdAdapter(response.body());
                    } else {
                        tv_featured.setVisibility(View.GONE);
                    }
                } else {
                    tv_featured.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<FeaturedProducts> call, Throwable t) {
                // A network failure also hides the heading.
                tv_featured.setVisibility(View.GONE);

            }
        });


    }

    @Override
    public void onResponse(Call<Categories> call, Response<Categories> response) {
        // Stores the call and response through ApiManager before the lifecycle check, so this step
        // runs even when the fragment is gone.
        if (call != null)
            new ApiManager<Categories>().putApi(call, response);
        if (getContext() == null || getView() == null) {
            return;
        }
        // An unsuccessful body first tries to toast its first error; if that throws, for example
        // on a null body or an empty error list, the catch checks for 401 and shows the error
        // view.
        if (Categories.isSuccess(getActivity(), response.body())) {
            categories = response.body();
            setCategoriesAdapter(true);
        } else {
            try {
                Toast.makeText(getActivity(), "" + response.body().getError().get(0), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
                // A 401 toasts the session-expired message and logs out before the error view is
                // shown.
                if (response.code() == 401) {
                    Toast.makeText(getActivity(), R.string.your_session_expired, Toast.LENGTH_SHORT).show();
                    forceLogout();
                }
                showErrorView();
            }
        }
        if (getContext() != null)
            hideLoadingView(response.body() == null);
    }


    @Override
    public void onFailure(Call<Categories> call, Throwable t) {
        // Hands the failed call, the Categories type and this fragment to ApiManager.getApi before
        // logging and showing the error view.
        new ApiManager<Categories>().getApi(call, Categories.class, this);
        if (t != null && t.getMessage() != null)
            Log.v("response falied : ", t.getMessage());
        showErrorView();
    }

    private void forceLogout() {
        PreferencesManager preferencesManager = new PreferencesManager(getActivity());
        // Overwrites the login token with "0" instead of removing it, then restarts at the splash
        // screen and closes this activity.
        preferencesManager.setString(PreferencesManager.KEY_LOGIN_TOKEN, "0");
        Intent intent = new Intent(getActivity(), SplashActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

    private void setCategoriesAdapter(boolean isAllCategory) {
        // Three columns per row; the flag passed in becomes the adapter's isAllCategory argument.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new CategoriesAdapter(getActivity(), categories, isAllCategory, true));
        recyclerView.addItemDecoration(
                new ItemOffsetDecoration(Objects.requireNonNull(getContext()), R.dimen.dimen_5dp));
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        // The empty-state layout shows only when the adapter reports zero items.
        ll_no_products.setVisibility(recyclerView.getAdapter().getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }


    private void setFeaturedProdAdapter(FeaturedProducts products) {
        this.featuredProducts = products;
        // A one-row horizontal grid, so products scroll sideways.
        recyclerView_featured.setLayoutManager(new GridLayoutManager(recyclerView_featured.getContext(), 1, GridLayoutManager.HORIZONTAL, false));

        // Show at most five featured products on the home screen
        if (products.getData().get(0).getProducts().size() > 5) {
            // Only the first data group's products are shown; with eight products, subList(0, 5)
            // shows indices 0 to 4 while the stored featuredProducts keeps all eight.
            recyclerView_featured.setAdapter(new FeaturedProductsAdapter(getActivity(), products.getData().get(0).getProducts().subList(0, 5)));
        } else {
            recyclerView_featured.setAdapter(new FeaturedProductsAdapter(getActivity(), products.getData().get(0).getProducts()));
        }

        recyclerView_featured.addItemDecoration(
                new ItemOffsetDecoration(Objects.requireNonNull(getContext()), R.dimen.dimen_4dp));
        ViewCompat.setNestedScrollingEnabled(recyclerView_featured, false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any pending slideshow step so none runs after the fragment is destroyed.
        handler.removeCallbacks(timeCounter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the slideshow while the fragment is paused; onResume restarts it from the current
        // page.
        handler.removeCallbacks(timeCounter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skip the first resume; the banner response starts the slideshow itself
        if (resumedBefore) {
            // The restart moves one page forward at once, then reschedules.
            timeCounter.run();
        } else {
            resumedBefore = true;
        }
    }

}
