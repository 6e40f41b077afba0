/*
 * Shows the subcategories of one category as swipeable tabs. setData reads the category from the
 * intent and titles the screen with its name, then setAdapter builds a pager adapter from that
 * category and links the tab strip to the pager. The menu opens profile, store selection or
 * search, or empties the cart table. Each bottom navigation callback runs the base handling and
 * then opens HomeNavActivity.
 */
package com.gartator.app.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.gartator.app.R;
import com.gartator.app.db.adapter.CartDbAdapter;
import com.gartator.app.db.schema.CartDb;
import com.gartator.app.pojo.Categories;
import com.gartator.app.view.adapter.viewpager.SubCategoriesAdapter;
import com.google.android.material.tabs.TabLayout;

import studio.syrovia.view.activity.CountMenuActivity;

public class SubCategoriesActivity extends CountMenuActivity {
    @BindView(R.id.container)
    ViewPager pager;
    @BindView(R.id.tabs)
    TabLayout tabLayout;

    /**
     * Set from the intent in setData and passed to the adapter in setAdapter, so setData has to
     * run first.
     */
    Categories.Datum.Category category;
    private SubCategoriesAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_categories);
    }

    @Override
    public void setData() {
        super.setData();
        // Requires a "category" extra; without it category is null and the getName call below
        // throws.
        category = (Categories.Datum.Category) getIntent().getSerializableExtra("category");
        // Turns the HTML escape "&amp;" back into "&" for the title, e.g. "Fruits &amp; Veg"
        // becomes "Fruits & Veg".
        setTitle(category.getName().replaceAll("&amp;", "&"));
    }

    @Override
    public void initActionBar() {
        setUpToolbar();
        super.initActionBar(true);
    }

    @Override
    public void setAdapter() {
        super.setAdapter();
        adapter = new SubCategoriesAdapter(getSupportFragmentManager(), category);
        pager.setAdapter(adapter);
        // setupWithViewPager takes the tab titles from the pager's adapter, so the adapter must be
        // set before this call.
        tabLayout.setupWithViewPager(pager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Hides nav_tc and nav_about in the shared main menu, which must define both ids or
        // findItem returns null.
        menu.findItem(R.id.nav_tc).setVisible(false);
        menu.findItem(R.id.nav_about).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_profile:
                startActivity(new Intent(SubCategoriesActivity.this, ProfileActivity.class));
                break;
            case R.id.nav_change_store:
                startActivity(new Intent(SubCategoriesActivity.this, SelectStoreActivity.class));
                break;
            case R.id.action_drop_cart:
                new CartDb(this).dropTable();
                // invalidateOptionsMenu makes Android call onCreateOptionsMenu again, so the menu
                // is rebuilt after the cart table is dropped.
                invalidateOptionsMenu();
                break;
            case R.id.action_search:
                startActivity(new Intent(this, SearchActivity.class));
                break;
        }

        // Each case breaks out of the switch and still reaches the base handler, which sees every
        // item, including those handled here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getCartItemCount() {
        return new CartDbAdapter(this).getCartItemCount();
    }

    @Override
    public void onClickOffers() {
        super.onClickOffers();
        gotoDashboard();
    }

    @Override
    public void onClickHome() {
        super.onClickHome();
        gotoDashboard();
    }

    @Override
    public void onClickScan() {
        super.onClickScan();
        gotoDashboard();
    }

    @Override
    public void onClickOrders() {
        super.onClickOrders();
        gotoDashboard();
    }

    @Override
    public void onClickCategories() {
        super.onClickCategories();
        gotoDashboard();
    }

    private void gotoDashboard() {
        startActivity(new Intent(this, HomeNavActivity.class));
    }
}
