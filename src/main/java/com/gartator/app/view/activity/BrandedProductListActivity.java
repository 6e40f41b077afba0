/*
 * Lists the products of one brand. onCreate sets the layout and a back arrow that finishes the
 * screen, and takes the title from the "brand_name" extra. callWebservice starts with the parent's
 * callWebservice(true), then asks the web service for the products of "brand_id". Each response
 * builds a new list adapter and shows the empty-state layout when nothing came back.
 */
package com.gartator.app.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gartator.app.R;
import com.gartator.app.pojo.Items;
import com.gartator.app.view.adapter.recyclerview.ItemsAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Products of one brand: extras "brand_id" (the manufacturer id) and "brand_name" (the title).
 */
public class BrandedProductListActivity extends ProductListActivity implements ItemsAdapter.ItemListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_no_products)
    LinearLayout ll_no_products;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branded_product_list);

        setUpToolbar();
        toolbar.setNavigationIcon(R.drawable.vc_arrow_back);
        toolbar.setNavigationOnClickListener((View v) -> finish());
        // Without the extra the title is left as it is. The replacement turns an HTML-escaped
        // ampersand back into a plain one, so "A &amp; B" becomes "A & B".
        if (getIntent().getStringExtra("brand_name") != null)
            setTitle(getIntent().getStringExtra("brand_name").replaceAll("&amp;", "&"));
    }

    @Override
    public void callWebservice() {
        super.callWebservice(true);
        getWebservice().getBrandedproducts(getIntent().getStringExtra("brand_id")).enqueue(new Callback<Items>() {
            @Override
            public void onResponse(Call<Items> call, Response<Items> response) {
                // The dialog is closed before the body is checked, so it also closes when the
                // response is not a success.
                hideLoadingDialog();
                // This list stays empty when the response is not a success or has no data or
                // product list, so the screen then shows the empty state.
                List<Object> products = new ArrayList<>();
                if (Items.isSuccess(BrandedProductListActivity.this, response.body()) && response.body().getData() != null
                        && response.body().getData().getProducts() != null) {
                    products.addAll(response.body().getData().getProducts());
                }
                // A new layout manager and adapter are set on each response, so calling again
                // replaces the shown list instead of adding to it.
                recyclerView.setLayoutManager(new LinearLayoutManager(BrandedProductListActivity.this));
                adapter = new ItemsAdapter(BrandedProductListActivity.this, products, BrandedProductListActivity.this);
                recyclerView.setAdapter(adapter);
                ll_no_products.setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<Items> call, Throwable t) {
                // On failure only the dialog is closed; the list and the empty view keep their
                // previous state.
                hideLoadingDialog(true);
            }
        });
    }
}
