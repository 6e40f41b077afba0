package com.gartator.app.view.adapter.viewpager;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.gartator.app.pojo.Categories;
import com.gartator.app.view.fragment.ItemsFragment;

import studio.syrovia.analytics.AnalyticsManager;

/**
 * Pager with one page per sub category of a category.
 */
public class SubCategoriesAdapter extends FragmentPagerAdapter {


    private Categories.Datum.Category category;

    public SubCategoriesAdapter(FragmentManager fm, Categories.Datum.Category category) {
        super(fm);
        this.category = category;
    }

    /**
     * Each page gets its own sub category's id as "category_id".
     */
    @Override
    public Fragment getItem(int position) {
        ItemsFragment fragment = new ItemsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category_id", category.getCategories().get(position).getCategoryId());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        // One page per entry in the category's sub category list.
        return category.getCategories().size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // An analytics event is recorded each time the pager asks for this title, not only when a
        // tab is selected.
        AnalyticsManager.countAnalytcis("Sub Category", "Select", category.getCategories().get(position).getName());
        // Only the "&amp;" entity is decoded. For example, "Fruits &amp; Veg" becomes "Fruits &
        // Veg".
        return category.getCategories().get(position).getName().replaceAll("&amp;", "&");
    }
}
