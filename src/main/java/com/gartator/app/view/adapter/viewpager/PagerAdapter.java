/*
 * Serves a ViewPager2 from fragments and titles registered in order through addFragment. It also
 * recolours the custom view of a TabLayout tab to mark it selected or unselected. The item count
 * is the size of the fragment list at the time it is asked.
 */
package com.gartator.app.view.adapter.viewpager;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.gartator.app.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager that holds a list of fragments and their titles.
 */
public class PagerAdapter extends FragmentStateAdapter {

    /**
     * List of fragments
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();


    private String userId;
    Context context;

    /**
     * List of titles
     */
    private final List<String> mFragmentTitleList = new ArrayList<>();

    public PagerAdapter(FragmentActivity fa) {
        super(fa);
        context = fa;
    }

    /**
     * Both lists grow together, so index i in each refers to the same page.
     */
    public void addFragment(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    public void SetOnSelectView(TabLayout mTabLayout, int position) {
        // The tab must exist and carry a custom view holding a TextView with id tab. Otherwise
        // getTabAt or getCustomView yields null and this line throws.
        View tabOne = mTabLayout.getTabAt(position).getCustomView();
        TextView tab_text = tabOne.findViewById(R.id.tab);
        tab_text.setTextColor(context.getResources().getColor(R.color.white));
    }

    public void SetUnSelectView(TabLayout mTabLayout, int position) {
        View tabOne = mTabLayout.getTabAt(position).getCustomView();
        TextView tab_text = tabOne.findViewById(R.id.tab);
        tab_text.setTextColor(context.getResources().getColor(R.color.card_bg_color));
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {

        // Returns the stored instance rather than a new one, so the same fragment object backs a
        // position each time.
        return mFragmentList.get(position);
    }

    @Override
    public int getItemCount() {
        return mFragmentList.size();
    }

    public Fragment getCurrentFragment(int position) {
        return mFragmentList.get(position);
    }

}
