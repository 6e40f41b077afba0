/*
 * Supplies the five fragments of the home ViewPager2 in a fixed order: home, category, my list,
 * offers and my orders. A fresh instance is created each time the pager asks for a position.
 */
package com.gartator.app.view.adapter.viewpager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.gartator.app.view.fragment.HomeFragment;
import com.gartator.app.view.fragment.MyListFragment;
import com.gartator.app.view.fragment.MyOrdersFragment;
import com.gartator.app.view.fragment.NewCategoryFragment;
import com.gartator.app.view.fragment.OfferFragment;

public class HomeAdapter  extends FragmentStateAdapter {
    private Context context;

    public HomeAdapter(FragmentActivity fa) {
        super(fa);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Fragment fragment = null;
        // Positions 0 to 4 each map to one fragment, and any other position leaves fragment null.
        // getItemCount keeps requests inside that range, so changing the count means adding cases
        // here.
        switch (position){
            case 0:
                fragment = new HomeFragment();
                break;
            case 1:
                fragment=new  NewCategoryFragment();
                break;
            case 2:
                fragment=new MyListFragment();
                break;
            case 3:
                fragment=new OfferFragment();
                break;
            case 4:
                fragment=new MyOrdersFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getItemCount() {
        return 5;
    }
}
