/*
 * Lists featured products passed in through the intent. onCreate sets up a toolbar whose back
 * arrow finishes the screen. When a "data" extra is present, it hands that extra to
 * setFeaturedProdAdapter, which shows the products of its first entry in a single-column grid.
 */
package com.gartator.app.view.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gartator.app.R;
import com.gartator.app.pojo.FeaturedProducts;
import com.gartator.app.view.adapter.BestOfferAdapter;

import studio.syrovia.utils.ItemOffsetDecoration;
import studio.syrovia.view.activity.BaseActivity;

public class TodaysBestOfferActivity extends BaseActivity {

    @BindView(R.id.rvItems)
    RecyclerView rvItems;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private FeaturedProducts featuredProducts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todays_best_offer);
        setUpToolbar();
        toolbar.setNavigationIcon(R.drawable.vc_arrow_back);
        toolbar.setElevation(4);
        toolbar.setNavigationOnClickListener(view -> finish());
        setTitle(getString(R.string.today_s_best_offers));

        // Without this extra the list gets no adapter and stays empty.
        if (getIntent().hasExtra("data")) {
            featuredProducts = (FeaturedProducts) getIntent().getSerializableExtra("data");
            setFeaturedProdAdapter(featuredProducts);
        }
    }

    private void setFeaturedProdAdapter(FeaturedProducts featuredProducts) {
        this.featuredProducts = featuredProducts;
        // A span count of 1 makes the vertical grid lay items out as one column, one product per
        // row.
        rvItems.setLayoutManager(new GridLayoutManager(rvItems.getContext(), 1, GridLayoutManager.VERTICAL, false));
        // Only the first entry of getData is shown, so that list must hold at least one entry.
        rvItems.setAdapter(new BestOfferAdapter(this, featuredProducts.getData().get(0).getProducts()));
        rvItems.addItemDecoration(new ItemOffsetDecoration(this, R.dimen.dimen_4dp));
        ViewCompat.setNestedScrollingEnabled(rvItems, false);
    }
}
