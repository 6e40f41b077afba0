/*
 * Shows the items of one category. onCreate sets the layout and takes the title from the
 * "category_name" extra. setData places an ItemsFragment, given the "category_id" extra, into the
 * fragment container. The menu hides the notification action and opens search. The cart badge
 * count comes from the local cart database, and the item listener callbacks do nothing here.
 */
package com.gartator.app.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gartator.app.R;
import com.gartator.app.db.adapter.CartDbAdapter;
import com.gartator.app.view.adapter.recyclerview.ItemsAdapter;
import com.gartator.app.view.fragment.ItemsFragment;

import studio.syrovia.view.activity.CountMenuActivity;

public class SingleLevelCategoryActivity extends CountMenuActivity implements ItemsAdapter.ItemListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_level_category);
        // Asks for the options menu to be rebuilt, so onCreateOptionsMenu runs again and the
        // notification item stays hidden.
        invalidateOptionsMenu();
        if (getIntent().getStringExtra("category_name") != null){
            // Only the "&amp;" entity is turned back into "&". For example, "Fruits &amp; Veg"
            // shows as "Fruits & Veg", while other entities stay as they are.
            setTitle(getIntent().getStringExtra("category_name").replaceAll("&amp;","&"));
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void setData() {
        super.setData();

        Log.v("responce","id --"+getIntent().getStringExtra("category_id"));
        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        ItemsFragment fragment = new ItemsFragment();

        Bundle bundle = new Bundle();
        // The id is passed on unchanged; if the extra is missing, the fragment receives a null
        // category_id.
        bundle.putString("category_id",getIntent().getStringExtra("category_id"));
        fragment.setArguments(bundle);

        // replace removes any fragment already in the container, so calling setData again swaps in
        // a fresh fragment instead of stacking a second one.
        fragmentTransaction.replace(R.id.fragment, fragment, "HELLO");
        fragmentTransaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // restrict from displaying the notification on this class
        menu.findItem(R.id.action_notification).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_search) {
            // Search opens a new screen, but control still falls through to super, whose result is
            // returned.
            startActivity(new Intent(SingleLevelCategoryActivity.this, SearchActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getCartItemCount() {

        // A new adapter is made on each call, so the count reflects the cart table at the moment
        // it is asked for.
        CartDbAdapter cartDbAdapter = new CartDbAdapter(this);
        return cartDbAdapter.getCartItemCount();
    }

    @Override
    public void onItemAdded() {

    }

    @Override
    public void onLoadMore() {

    }
}
