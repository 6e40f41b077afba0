/*
 * Hosts the wishlist screen as a single MyListFragment placed in the activity's content area, with
 * an up arrow in the action bar.
 */
package com.gartator.app.view.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gartator.app.R;
import com.gartator.app.view.fragment.MyListFragment;

import studio.syrovia.view.activity.BaseActivity;

public class WishlistActivity extends BaseActivity {

    Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wishlist);
        setTitle(getString(R.string.wishlist));

        // Assumes the theme provides an action bar, because a null result here would fail.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        setupFragment();




    }

    @Override
    public boolean isNetworkAvailable() {
        return super.isNetworkAvailable();
    }

    private void setupFragment() {

        FragmentManager fragmentManager = getSupportFragmentManager();

        // Looking up by tag first reuses the instance the fragment manager restores after
        // recreation, instead of adding a second copy.
        fragment = fragmentManager.findFragmentByTag("myFragmentTag");


        if (fragment == null) {

            FragmentTransaction ft = fragmentManager.beginTransaction();

            fragment = new MyListFragment();


            // android.R.id.content is the activity's root content container, so the fragment is
            // added inside it on top of the layout set above.
            ft.add(android.R.id.content, fragment, "myFragmentTag");

            ft.commit();
        }

    }

}
