/*
 * Provides the two transaction tabs of a FragmentPagerAdapter. Position 0 is a TransactionList
 * with the "credit" flag true, and position 1 is the same list with the flag false.
 */
package com.gartator.app.view.adapter.viewpager;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.gartator.app.view.fragment.TransactionList;

public class TransactionAdapter extends FragmentPagerAdapter {

    private Context myContext;
    int totalTabs;

    public TransactionAdapter(Context context, FragmentManager fm, int totalTabs) {
        super(fm);
        myContext = context;
        this.totalTabs = totalTabs;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        Bundle bundle = new Bundle();
        // Only positions 0 and 1 produce a fragment; others return null, so the totalTabs passed
        // in must not exceed 2.
        switch (position) {
            case 0:
                fragment = new TransactionList();
                bundle.putBoolean("credit", true);
                fragment.setArguments(bundle);
                break;
            case 1:
                fragment = new TransactionList();
                bundle.putBoolean("credit", false);
                fragment.setArguments(bundle);
                break;
            default:
                return null;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return totalTabs;
    }
}
