/*
 * Lists the products that match a price ceiling and one manufacturer, both passed in the launching
 * intent. callWebservice reads the intent extras through setData, shows the loading dialog and
 * posts a JSON filter built by getFilterCriteria. The response's products are interleaved with its
 * banners and handed to an ItemsAdapter in the recycler view. The no-products panel and the filter
 * card are toggled from the result. setData must run before the request because the criteria read
 * the price and manufacturer fields it fills.
 */
package com.gartator.app.view.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gartator.app.R;
import com.gartator.app.pojo.Items;
import com.gartator.app.view.adapter.recyclerview.ItemsAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import studio.syrovia.utils.AppSettings;
import studio.syrovia.view.activity.BaseActivity;
import studio.syrovia.webservice.WebClient;

public class FilterActivity extends BaseActivity implements ItemsAdapter.ItemListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private ItemsAdapter adapter;
    /**
     * Filter inputs from the intent; they stay empty strings until setData runs, and
     * getStringExtra returns null for an absent extra.
     */
    String price = "";
    String man_id = "";
    String manufacturer_name = "";
    @BindView(R.id.tag_brand)
    TextView tag_brand;
    @BindView(R.id.tag_price)
    TextView tag_price;
    @BindView(R.id.ll_no_products)
    LinearLayout ll_no_products;
    @BindView(R.id.filter)
    CardView filter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        initActionBar(true);

    }

    /**
     * No further pages are requested; the list comes from the single response.
     */
    @Override
    public void onLoadMore() {
    }

    @Override
    public void setAdapter() {
        super.setAdapter();
    }

    @Override
    public void setData() {
        super.setData();
        price = getIntent().getStringExtra("price");
        man_id = getIntent().getStringExtra("manufacturer_id");
        manufacturer_name = getIntent().getStringExtra("manufacturer_name");

        tag_brand.setText(manufacturer_name);
        // The price tag shows a range from zero to the ceiling: with symbol $ and price 50 it
        // reads "$0 - $50".
        tag_price.setText(AppSettings.CURRENCY_SYMBOL + "0 - " + AppSettings.CURRENCY_SYMBOL + price);
        Log.v("responce", "filter price " + price + ", manId " + man_id + ", manName " + manufacturer_name);
    }

    @Override
    public void callWebservice() {
        super.callWebservice();
        // setData must come before the request, because getFilterCriteria reads price and man_id,
        // which are only filled there.
        setData();
        showLoadingDialog();
        callgetFilteredProducts();
    }

    private void callgetFilteredProducts() {
        new WebClient().getService().addFilters(getFilterCriteria()).enqueue(new Callback<Items>() {
            @Override
            public void onResponse(Call<Items> call, Response<Items> response) {

                // The dialog is hidden before any branch, so it closes whether the body succeeded,
                // failed or lacked data.
                hideLoadingDialog();

                if (Items.isSuccess(FilterActivity.this, response.body())) {
                    if (response.body().getData() != null) {

                        List items = response.body().getData().getProducts();
                        List banners = response.body().getData().getBanners();

                        // a banner is inserted after every fourth product
                        List<Object> arrayList = new ArrayList<>();
                        int b_index = 0;
                        // Worked example with 10 products and 3 banners: banners go in after i = 3
                        // and i = 7, giving 12 rows; the third banner would need a twelfth
                        // product, so it is dropped.
                        for (int i = 0; i < items.size(); i++) {
                            arrayList.add(items.get(i));
                            // The try covers only the banner step, so if banners is null the
                            // exception is printed and the products are still added.
                            try {
                                if (i % 4 == 3) {
                                    if (b_index < banners.size()) {
                                        arrayList.add(banners.get(b_index));
                                        b_index++;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }


                        // The layout manager and adapter are built fresh on each response,
                        // replacing any earlier list.
                        recyclerView.setLayoutManager(new LinearLayoutManager(FilterActivity.this));
                        // Nested scrolling is turned off so an enclosing scroll container drives
                        // the scrolling.
                        ViewCompat.setNestedScrollingEnabled(recyclerView, false);

                        adapter = new ItemsAdapter(FilterActivity.this, arrayList, FilterActivity.this);
                        recyclerView.setAdapter(adapter);
                        // arrayList is empty exactly when there were no products, because a banner
                        // is only inserted after a product.
                        ll_no_products.setVisibility(arrayList.isEmpty() ? View.VISIBLE : View.GONE);
                    } else {
                        // Without data, the filter card and the empty panel appear only if nothing
                        // has been shown yet; an earlier non-empty list stays on screen.
                        filter.setVisibility(adapter == null || adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                        ll_no_products.setVisibility(adapter == null || adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    }
                } else {
                    filter.setVisibility(adapter == null || adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    ll_no_products.setVisibility(adapter == null || adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFailure(Call<Items> call, Throwable t) {
                hideLoadingDialog(true);
            }
        });
    }

    /**
     * Builds the request body: sort by quantity ascending, plus a price filter and a manufacturer
     * filter, the second joined with logical_operand "and". With price 50 and man_id 7: filters
     * [{field price, operand <=, value "50"}, {field manufacturer, operand in, logical_operand
     * and, value ["7"]}]. Both values are sent as strings.
     */
    private JsonObject getFilterCriteria() {
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("sort", "quantity");
        jsonObject.addProperty("order", "asc");

        JsonArray jsonArray_filters = new JsonArray();

        JsonObject jObjFilter1 = new JsonObject();
        jObjFilter1.addProperty("field", "price");
        jObjFilter1.addProperty("operand", "<=");
        jObjFilter1.addProperty("value", price);
        // The filters array is attached while still empty; the object holds that same array, so
        // the entries added below still appear, and the second add under the same key just
        // replaces it with itself.
        jsonObject.add("filters", jsonArray_filters);

        JsonObject jObjFilter2 = new JsonObject();
        jObjFilter2.addProperty("field", "manufacturer");
        jObjFilter2.addProperty("operand", "in");
        jObjFilter2.addProperty("logical_operand", "and");
        JsonArray asJsonArray = new JsonArray();
        asJsonArray.add(man_id);
        jObjFilter2.add("value", asJsonArray);

        jsonObject.add("filters", jsonArray_filters);
        jsonArray_filters.add(jObjFilter1);
        jsonArray_filters.add(jObjFilter2);
        return jsonObject;


    }


    /**
     * This adapter callback has no effect on this screen.
     */
    @Override
    public void onItemAdded() {

    }
}
