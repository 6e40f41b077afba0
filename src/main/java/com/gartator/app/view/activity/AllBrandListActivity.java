/*
 * Shows the brands passed in the launching intent as a three-column, vertically scrolling grid,
 * with an up arrow in the action bar and the fixed title "Brands".
 */
package com.gartator.app.view.activity;

import android.os.Bundle;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gartator.app.R;
import com.gartator.app.pojo.BrandCategoryModel;
import com.gartator.app.view.adapter.recyclerview.AllBrandListAdapter;

import studio.syrovia.view.activity.BaseActivity;

public class AllBrandListActivity extends BaseActivity {

    @BindView(R.id.rv_brandedlist)
    RecyclerView rvBrandedList;
    private BrandCategoryModel brands_list;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_brand_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Brands");
        // The list arrives as a Serializable extra. setSubCategoryAdapter reads its data, so
        // callers must supply "brands_list".
        if (getIntent().hasExtra("brands_list"))
            brands_list = (BrandCategoryModel) getIntent().getSerializableExtra("brands_list");

        setSubCategoryAdapter();

    }

    private void setSubCategoryAdapter() {
        // Span count 3 with vertical orientation fills rows of three, e.g. 7 brands make rows of
        // 3, 3 and 1.
        rvBrandedList.setLayoutManager(new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false));
        rvBrandedList.setAdapter(new AllBrandListAdapter(this, brands_list.getData()));
        ViewCompat.setNestedScrollingEnabled(rvBrandedList, true);
    }
}
