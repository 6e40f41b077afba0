/*
 * Loads a category's products and shows them in a list with a banner after every fourth product,
 * and runs an auto-advancing banner pager above the list. callWebservice sends the product request
 * with the category id from the fragment arguments. onResponse is the fragment's own Retrofit
 * callback: it builds the mixed list, creates the ItemsAdapter and gives the pager the inner
 * banners. The pager shares the page field and the handler with timeCounter, which reposts itself
 * every three seconds until onDestroyView removes it. The filter menu item opens a dialog whose
 * brand spinner is filled by a separate manufacturer request, and its button passes price and
 * brand to FilterActivity.
 */
package com.gartator.app.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.gartator.app.R;
import com.gartator.app.pojo.BannerPogo;
import com.gartator.app.pojo.Categories;
import com.gartator.app.pojo.Items;
import com.gartator.app.pojo.Manufactures;
import com.gartator.app.view.activity.FilterActivity;
import com.gartator.app.view.adapter.recyclerview.ItemsAdapter;
import com.gartator.app.view.adapter.viewpager.HomeBannerAdapter;
import com.gartator.app.view.adapter.viewpager.InnerCategoryBannerAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import studio.syrovia.utils.AppSettings;
import studio.syrovia.view.fragment.BaseFragment;
import studio.syrovia.webservice.WebClient;
import studio.syrovia.webservice.pojo.BasePojo;

/**
 * Acts both as the callback for the product request and as the adapter's item listener, so
 * responses and item events both arrive here.
 */
public class ItemsFragment extends BaseFragment implements Callback<Items>, ItemsAdapter.ItemListener {

    private ItemsAdapter adapter;
    /**
     * Read from the "category_id" argument and sent with each product request; once the adapter
     * holds items the last value is kept.
     */
    private String category_id;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_no_products)
    LinearLayout ll_no_products;

    Categories.Datum.Category.Category_ category;

    @BindView(R.id.vp_banner)
    ViewPager BannerImage;
    @BindView(R.id.tabDots)
    TabLayout tabDots;

    /**
     * Set by the brand spinner in the filter dialog and passed to FilterActivity; stays null until
     * the spinner reports a selection.
     */
    private String manufacture_id;
    private String manufacture_name;
    private MenuItem menu_list_grid;

    boolean gridView;
    /**
     * Current banner page, written both by timeCounter and by the page-change listeners, so
     * auto-advance continues from a page the user swiped to.
     */
    int page = 0;
    String url = "http://api.grocer.example/products?cat_id=";
    /**
     * Schedules timeCounter; calling removeCallbacks before each restart keeps a single pending
     * tick.
     */
    Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setHasOptionsMenu(true);
        return super.getViewWithErrorView(R.layout.fragment_items, inflater, container, savedInstanceState);
    }

    @Override
    public void callWebservice() {
        if (url == null) return;
        super.callWebservice(true);
        // The argument is read only while nothing is loaded; with items already shown, the earlier
        // category_id is sent again.
        if ((adapter == null || adapter.getItemCount() == 0) && getArguments () != null)
            category_id = getArguments().getString("category_id");

        // Success and failure both come back to this fragment's onResponse and onFailure.
        new WebClient().getService().getProducts ("feed/rest_api/products", category_id).enqueue (this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the current rows, and invalidating the options menu makes onCreateOptionsMenu
        // run again.
        if (adapter != null)
            adapter.notifyDataSetChanged();
        ActivityCompat.invalidateOptionsMenu(getActivity());
    }

    // Advances the banner pager every three seconds, wrapping back to the first page
    Runnable timeCounter = new Runnable() {
        @Override
        public void run() {
            // With no adapter nothing is reposted, so the cycle stops until a response starts it
            // again.
            if (BannerImage.getAdapter() != null) {
                // A page at or past the last index wraps back to 0. Any other value steps forward
                // by one.
                if (page >= BannerImage.getAdapter().getCount() - 1)
                    page = 0;

                else
                    page += 1;
                // Example with three banners and page 0: the first call shows page 1, later calls
                // show 2, then wrap to 0.
                BannerImage.setCurrentItem(page, true);
                // Reposting from inside run keeps the cycle going, so a direct call advances one
                // page at once and then every 3000 ms.
                handler.postDelayed(this, 3000);
            }
        }
    };

    public void callGetBanners() {
        new WebClient().getService().getNewBanner().enqueue(new Callback<BannerPogo>() {
            @Override
            public void onResponse(Call<BannerPogo> call, Response<BannerPogo> response) {
                // A response with no body is ignored.
                if (response.body() == null) {
                } else {
                    if (BannerPogo.isSuccess(getContext(), response.body()) && getContext() != null
                            && response.body().getData() != null) {
                        BannerImage.setAdapter((new HomeBannerAdapter(getContext(), response.body().getData())));
                        tabDots.setupWithViewPager(BannerImage);
                        ViewCompat.setNestedScrollingEnabled(BannerImage, false);
                        // Removing the pending tick before running one stops repeated responses
                        // from stacking several timers.
                        handler.removeCallbacks(timeCounter);
                        timeCounter.run();
                        BannerImage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

                            @Override
                            public void onPageSelected(int i) {
                                page = i;
                            }
                        });
                    } else {
                        try {
                            // Shows the first server error; the catch also covers a missing or
                            // empty error list.
                            Toast.makeText(getActivity(), "" + response.body().getError().get(0), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BannerPogo> call, Throwable t) {
                if (t == null || t.getMessage() == null)
                    return;
                Log.v("response", t.getMessage());
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_products, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns the base class result even when the filter item was handled here.
        if (item.getItemId() == R.id.action_filter)
            showFiltersDialog();
        return super.onOptionsItemSelected(item);
    }

    public void showFiltersDialog() {
        AlertDialog.Builder filterBuilder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_filter_products, null);
        filterBuilder.setView(view);
        filterBuilder.setTitle(R.string.filter_products);
        Spinner spinner_brand = view.findViewById(R.id.spinner_brand);
        Spinner spinner_discount = view.findViewById(R.id.spinner_discount);
        TextView txt_price_from = view.findViewById(R.id.txt_price_from);
        TextView txt_price_to = view.findViewById(R.id.txt_price_to);
        SeekBar seekBar = view.findViewById(R.id.seekBar);
        // A one-element array lets the anonymous seek bar listener store the price; it stays 0 if
        // the bar is never moved.
        final int[] price = new int[1];
        Button btn_filter = view.findViewById(R.id.btn_filter);
        // The brand request starts before the dialog shows and fills the spinner whenever its
        // response arrives.
        callGetManufactures(spinner_brand);

        final AlertDialog alertDialog = filterBuilder.create();
        alertDialog.show();


        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Shows the upper bound as the currency symbol followed by the progress, for
                // example the symbol then 250.
                txt_price_to.setText(AppSettings.CURRENCY_SYMBOL + progress);
                price[0] = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        btn_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), FilterActivity.class);
                // Price travels as a string; brand id and name are whatever the spinner last
                // reported, possibly null.
                String value = String.valueOf(price[0]);
                intent.putExtra("price", value);
                intent.putExtra("manufacturer_id", manufacture_id);
                intent.putExtra("manufacturer_name", manufacture_name);
                Log.v("responce", "items price " + value + ", manId " + manufacture_id + ", manName " + manufacture_name);
                alertDialog.dismiss();
                startActivity(intent);
            }
        });
    }

    private void callGetManufactures(final Spinner spinner_brand) {
        new WebClient().getService().getManufactures().enqueue(new Callback<Manufactures>() {
            @Override
            public void onResponse(Call<Manufactures> call, final Response<Manufactures> response) {
                // Dropped if the fragment lost its context or view before the response came back.
                if (getContext() == null || getView() == null) {
                    return;
                }
                if (Manufactures.isSuccess(getContext(), response.body())) {
                    List<String> manufactureName = new ArrayList<>();
                    // Names are added in response order, so a spinner position indexes the same
                    // entry in getData().
                    for (int i = 0; i < response.body().getData().size(); i++) {
                        manufactureName.add(response.body().getData().get(i).getName());
                    }
                    ArrayAdapter ManufactureAdapter = new ArrayAdapter(getContext(), R.layout.support_simple_spinner_dropdown_item, manufactureName);
                    spinner_brand.setAdapter(ManufactureAdapter);
                    spinner_brand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Reads from the captured response; for example, position 2 gives the
                            // third manufacturer's id and name.
                            manufacture_id = response.body().getData().get(position).getManufacturerId();
                            manufacture_name = response.body().getData().get(position).getName();
                            Log.v("responce", "chosen brand: " + manufacture_name);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                } else if (response.body() != null && response.body().getError() != null
                        && !response.body().getError().isEmpty()) {
                    // Shown only when the body carries at least one error message.
                    Toast.makeText(getActivity(), "" + response.body ().getError ().get (0), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Manufactures> call, Throwable t) {

            }
        });
    }

    @Override
    public void setAdapter() {
        super.setAdapter();
    }

    @Override
    public void onResponse(Call<Items> call, Response<Items> response) {
        // A response that arrives after the view is gone is ignored, before any loading state
        // changes.
        if (getContext() == null || getView() == null) {
            return;
        }
        hideLoadingView();
        // The else further down pairs with the data check, so a failed status leaves the list and
        // pager as they were.
        if (BasePojo.isSuccess(getActivity(), response.body()))
            if (response.body().getData() != null) {
                List<Items.Datum.Product> products = response.body().getData().getProducts();
                List<BannerPogo.Datum> banners = response.body().getData().getBanners();

                // Insert a banner after every fourth product while banners remain
                List<Object> list = new ArrayList<>();
                int bannerIndex = 0;
                // Example with ten products and two banners: p0 to p3, b0, p4 to p7, b1, p8, p9,
                // twelve rows in all; banners beyond the available slots are left out.
                for (int i = 0; i < products.size(); i++) {
                    list.add(products.get(i));
                    // A null banner list makes the size check throw; it is caught and printed at
                    // each slot, and every product is still added.
                    try {
                        if (i % 4 == 3) {
                            if (bannerIndex < banners.size()) {
                                list.add(banners.get(bannerIndex));
                                bannerIndex++;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // A new layout manager and adapter replace the old ones on every response.
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                ViewCompat.setNestedScrollingEnabled(recyclerView, false);
                // The fragment is the item listener, so any host activity will do.
                adapter = new ItemsAdapter(getActivity(), list, this);
                recyclerView.setAdapter(adapter);

                // The empty panel depends on the combined count of products plus inserted banners.
                if (adapter.getItemCount() == 0)
                    ll_no_products.setVisibility(View.VISIBLE);
                else
                    ll_no_products.setVisibility(View.GONE);


                // The pager switches to the response's inner banners, and auto-advance restarts
                // just as it does for home banners.
                BannerImage.setAdapter(new InnerCategoryBannerAdapter(getContext(), response.body().getData().getInnerBanners()));
                tabDots.setupWithViewPager(BannerImage);
                ViewCompat.setNestedScrollingEnabled(BannerImage, false);

                handler.removeCallbacks(timeCounter);
                timeCounter.run();
                // Each response adds one more listener; every one of them writes the selected page
                // into page.
                BannerImage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

                    @Override
                    public void onPageSelected(int i) {
                        page = i;
                    }
                });


            } else {
                // Reached when the status succeeds but the data is null: the list is hidden and
                // the empty panel shown.
                recyclerView.setVisibility(View.GONE);
                ll_no_products.setVisibility(View.VISIBLE);
                Toast.makeText(getActivity(), "Sorry! No Items Found!", Toast.LENGTH_SHORT).show();
            }
    }


    @Override
    public void onFailure(Call<Items> call, Throwable t) {
        // Unlike the success path, the loading view is hidden with true here.
        hideLoadingView(true);
    }

    @Override
    public void onDestroyView() {
        // Stops the banner timer before the view is released, so no tick runs against the pager
        // afterwards.
        handler.removeCallbacks(timeCounter);
        super.onDestroyView();
    }

    @Override
    public void onItemAdded() {
        // Rebuilds the options menu each time the adapter reports an added item.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onLoadMore() {
        if(url == null){

        }
    }
}
