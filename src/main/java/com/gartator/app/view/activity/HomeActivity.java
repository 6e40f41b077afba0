/*
 * Shows the main screen as a swipeable ViewPager2 whose pages come from HomeAdapter, with a
 * toolbar menu for search, profile, store change and emptying the cart. On creation it may start
 * the notification registration service. It reads the cart count for its parent menu class from
 * the local cart database.
 */
package com.gartator.app.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.gartator.app.R;
import com.gartator.app.db.adapter.CartDbAdapter;
import com.gartator.app.db.schema.CartDb;
import com.gartator.app.view.adapter.viewpager.HomeAdapter;
import com.google.android.material.tabs.TabLayout;

import studio.syrovia.notification.RegistrationIntentService;
import studio.syrovia.preferences.PreferencesManager;
import studio.syrovia.view.activity.CountMenuActivity;

public class HomeActivity extends CountMenuActivity {
    @BindView(R.id.container)
    ViewPager2 pager;
    @BindView(R.id.tabs)
    TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // The registration service starts only when a login token is stored and the
        // notification_send_to_server flag is not set; once that flag is true, this code does not
        // start it again.
        if(new PreferencesManager(this).getString(PreferencesManager.KEY_LOGIN_TOKEN) != null && !new PreferencesManager(this).getBoolean("notification_send_to_server"))
            startService(new Intent(this, RegistrationIntentService.class));
    }

    @Override
    public void initActionBar() {
        setUpToolbar();
    }

    @Override
    public void setAdapter() {
        super.setAdapter();
        HomeAdapter adapter = new HomeAdapter(this);
        pager.setAdapter(adapter);
        // Keeps up to three pages on each side alive off screen, and opens on the second page
        // (index 1) rather than the first.
        pager.setOffscreenPageLimit(3);
        pager.setCurrentItem(1);

    }

    @Override
    public int getCartItemCount() {
        // Each call builds a new CartDbAdapter and queries the cart again, so the count reflects
        // the cart at call time.
        return new CartDbAdapter(this).getCartItemCount();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_search:
                startActivity(new Intent(this,SearchActivity.class));
                break;
            case R.id.action_drop_cart:
                new CartDb(this).dropTable();
                // Invalidating after the drop rebuilds the menu so it reflects the emptied cart.
                invalidateOptionsMenu();
                break;

            case R.id.nav_profile:
                startActivity(new Intent(this,ProfileActivity.class));
                break;
            case R.id.nav_change_store:
                startActivity(new Intent(this,SelectStoreActivity.class));
                break;
        }
        // Every item, whether handled above or not, also goes to the parent implementation, and
        // its result is returned.
        return super.onOptionsItemSelected(item);
    }
}
