package com.gartator.app.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.gartator.app.R;
import com.gartator.app.pojo.ViewCart;
import com.gartator.app.view.fragment.HomeFragment;
import com.gartator.app.view.fragment.MyOrdersFragment;
import com.gartator.app.view.fragment.NewCategoryFragment;
import com.gartator.app.view.fragment.OfferFragment;
import com.gartator.app.view.fragment.ZxingScannerFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import studio.syrovia.preferences.PreferencesManager;
import studio.syrovia.view.activity.BaseNavigationViewActivity;

/**
 * Home dashboard: five pages (home, categories, scan, offers, orders) in the order of the bottom
 * bar, a cart summary bar and the navigation drawer. The page shown follows the pref
 * "current_fragment", which the bottom bar handlers of BaseActivity write.
 */
public class HomeNavActivity extends BaseNavigationViewActivity {

    private static final int PAGE_SCAN = 2;
    private static final int REQUEST_LOCATION = 7;

    @BindView(R.id.container)
    ViewPager2 pager;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @Nullable
    @BindView(R.id.img_hamburger)
    ImageView img_hamburger;
    @Nullable
    @BindView(R.id.username)
    TextView txt_username;
    @Nullable
    @BindView(R.id.phone)
    TextView txt_userphone;
    @Nullable
    @BindView(R.id.nameCircle)
    TextView nameCircle;
    @Nullable
    @BindView(R.id.profileSettings)
    ImageView profileSettings;
    @BindView(R.id.tv_total_count)
    TextView tv_total_count;
    @BindView(R.id.tv_total)
    TextView tv_total;
    @BindView(R.id.tv_saved_amt)
    TextView tv_saved_amt;
    @BindView(R.id.bottom_navigation)
    LinearLayout bottom_navigation;

    View cart_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_nav);
    }

    /**
     * BaseNavigationViewActivity needs drawer and navigationView before it sets up the toggle and
     * adds the header, so they are looked up here first. The header views are only in the tree
     * after that, so they are taken from the header itself.
     */
    @Override
    public void initDrawer() {
        drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        super.initDrawer();
        View header = getHeaderView();
        txt_username = header.findViewById(R.id.username);
        txt_userphone = header.findViewById(R.id.phone);
        nameCircle = header.findViewById(R.id.nameCircle);
        profileSettings = header.findViewById(R.id.profileSettings);
        profileSettings.setOnClickListener(v -> openScreen(R.id.nav_profile));
    }

    @Override
    public void setAdapter() {
        super.setAdapter();
        cart_bar = findViewById(R.id.bottom_checkout);
        pager.setAdapter(new DashboardAdapter(this));
        new TabLayoutMediator(tabLayout, pager, (tab, position) -> tab.setText(getResources().getStringArray(R.array.home_pages)[position])).attach();
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                new PreferencesManager(HomeNavActivity.this).setString("current_fragment", String.valueOf(position));
                markBottomNav(position);
                // ViewPager2 does not call setUserVisibleHint, which the scanner relies on to
                // stop its camera when it is no longer shown.
                if (position != PAGE_SCAN) {
                    for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                        if (fragment instanceof ZxingScannerFragment)
                            fragment.setUserVisibleHint(false);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        showCurrentFragment();
        setUserData();
        setCartBar();
        callViewCart();
    }

    /**
     * Shows the page stored under "current_fragment" ("0".."4"); the home page when none is stored.
     */
    private void showCurrentFragment() {
        String current = new PreferencesManager(this).getString("current_fragment");
        int position = current.equals("") ? 0 : Integer.parseInt(current);
        pager.setCurrentItem(position, false);
        markBottomNav(position);
    }

    private void markBottomNav(int position) {
        for (int i = 0; i < bottom_navigation.getChildCount(); i++) {
            bottom_navigation.getChildAt(i).setAlpha(i == position ? 1f : 0.5f);
        }
    }

    @Override
    public void onClickHome() {
        super.onClickHome();
        showCurrentFragment();
    }

    @Override
    public void onClickCategories() {
        super.onClickCategories();
        showCurrentFragment();
    }

    @Override
    public void onClickScan() {
        super.onClickScan();
        showCurrentFragment();
    }

    @Override
    public void onClickOffers() {
        super.onClickOffers();
        showCurrentFragment();
    }

    @Override
    public void onClickOrders() {
        super.onClickOrders();
        showCurrentFragment();
    }

    /**
     * Drawer header and drawer items follow the login state: a guest gets "Login", a logged-in
     * user the account screens.
     */
    private void setUserData() {
        PreferencesManager preferencesManager = new PreferencesManager(this);
        boolean loggedIn = preferencesManager.getString(PreferencesManager.KEY_LOGIN_TOKEN).equalsIgnoreCase("1");
        String name = preferencesManager.getString("current_user");
        if (!loggedIn || name.trim().equals(""))
            name = getString(R.string.welcome_guest);
        txt_username.setText(name);
        txt_userphone.setText(loggedIn ? preferencesManager.getString("phone") : "");
        nameCircle.setText(name.trim().substring(0, 1).toUpperCase());
        profileSettings.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        // the delivery place chosen with PickupLocationActivity
        String place = preferencesManager.getString(PreferencesManager.USER_PLACE);
        getSupportActionBar().setSubtitle(place.equals("") ? null : place);

        Menu menu = navigationView.getMenu();
        menu.findItem(R.id.nav_login).setVisible(!loggedIn);
        menu.findItem(R.id.nav_profile).setVisible(loggedIn);
        menu.findItem(R.id.nav_wallet).setVisible(loggedIn);
        menu.findItem(R.id.nav_rewards).setVisible(loggedIn);
        menu.findItem(R.id.nav_refer).setVisible(loggedIn);
    }

    /**
     * Cart bar from the cart prefs (written by SplashActivity and refreshed by callViewCart);
     * hidden while the cart is empty.
     */
    private void setCartBar() {
        PreferencesManager preferencesManager = new PreferencesManager(this);
        String count = preferencesManager.getString("key_count");
        if (count.equals("") || count.equals("0")) {
            cart_bar.setVisibility(View.GONE);
            return;
        }
        cart_bar.setVisibility(View.VISIBLE);
        tv_total_count.setText(count + " " + getString(count.equals("1") ? R.string.item : R.string.items) + " | ");
        tv_total.setText(preferencesManager.getString("price_total"));
        String savings = preferencesManager.getString("key_savings");
        if (savings.equals("") || savings.equals("0") || savings.equals("0.00"))
            tv_saved_amt.setVisibility(View.GONE);
        else {
            tv_saved_amt.setVisibility(View.VISIBLE);
            tv_saved_amt.setText(getString(R.string.you_save) + savings);
        }
    }

    /**
     * Reads the server cart into the cart prefs, as SplashActivity does, so the bar follows changes
     * made on other screens.
     */
    private void callViewCart() {
        getWebservice().viewCartDB("rest/cart/cart").enqueue(new Callback<ViewCart>() {
            @Override
            public void onResponse(Call<ViewCart> call, Response<ViewCart> response) {
                if (isFinishing())
                    return;
                PreferencesManager preferencesManager = new PreferencesManager(HomeNavActivity.this);
                if (ViewCart.isSuccess(HomeNavActivity.this, response.body()) && response.body().getData() != null) {
                    preferencesManager.setString("key_count", String.valueOf(response.body().getData().getProducts().size()));
                    preferencesManager.setString("price_total", response.body().getData().getTotal());
                    preferencesManager.setString("key_savings", response.body().getData().getYou_save());
                } else if (response.body() != null) {
                    preferencesManager.setString("key_count", "0");
                }
                setCartBar();
            }

            @Override
            public void onFailure(Call<ViewCart> call, Throwable t) {
            }
        });
    }

    @OnClick(R.id.btn_order)
    public void gotoCart() {
        startActivity(new Intent(this, CartActivity.class));
    }

    @OnClick(R.id.view_cart)
    public void viewCart() {
        startActivity(new Intent(this, CartActivity.class));
    }

    @Optional
    @OnClick(R.id.img_hamburger)
    public void onClickHamburgerMenu() {
        drawer.openDrawer(GravityCompat.START);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Dropping only the local cart would leave the server cart and this screen's cart bar
        // apart; the cart is emptied from the cart screen.
        menu.findItem(R.id.action_drop_cart).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:
                startActivity(new Intent(this, SearchActivity.class));
                return true;
            case R.id.action_notification:
                startActivity(new Intent(this, NotificationActivity.class));
                return true;
            case R.id.nav_profile:
            case R.id.nav_change_store:
            case R.id.nav_about:
            case R.id.nav_tc:
                openScreen(item.getItemId());
                return true;
            case R.id.nav_contact_us:
                return onNavigationItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Drawer items that open a screen are handled here; share, rate and contact go on to
     * BaseNavigationViewActivity, which also closes the drawer.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        openScreen(item.getItemId());
        return super.onNavigationItemSelected(item);
    }

    private void openScreen(int id) {
        Intent intent = null;
        switch (id) {
            case R.id.nav_profile:
                intent = new Intent(this, ProfileActivity.class);
                break;
            case R.id.nav_login:
                intent = new Intent(this, LoginActivity.class);
                break;
            case R.id.nav_wishlist:
                intent = new Intent(this, WishlistActivity.class);
                break;
            case R.id.nav_wallet:
                intent = new Intent(this, WalletActivity.class);
                break;
            case R.id.nav_rewards:
                intent = new Intent(this, RewardsActivity.class);
                break;
            case R.id.nav_refer:
                intent = new Intent(this, ReferFriendActivity.class);
                break;
            case R.id.nav_change_store:
                intent = new Intent(this, SelectStoreActivity.class);
                break;
            case R.id.nav_location:
                // "from": PickupLocationActivity finishes back here instead of opening home again
                startActivityForResult(new Intent(this, PickupLocationActivity.class).putExtra("from", "home"), REQUEST_LOCATION);
                break;
            case R.id.nav_about:
                intent = new Intent(this, StaticPageActivity.class);
                intent.putExtra("type_name", getString(R.string.action_about));
                break;
            case R.id.nav_tc:
                intent = new Intent(this, StaticPageActivity.class);
                intent.putExtra("type_name", getString(R.string.action_terms_condition));
                break;
        }
        if (intent != null)
            startActivity(intent);
    }

    /**
     * The five pages in bottom bar order. The older viewpager.HomeAdapter has the wishlist where
     * the bottom bar has the scanner, so it is not used here.
     */
    static class DashboardAdapter extends FragmentStateAdapter {

        DashboardAdapter(FragmentActivity fa) {
            super(fa);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            switch (position) {
                case 1:
                    return new NewCategoryFragment();
                case 2:
                    return new ZxingScannerFragment();
                case 3:
                    return new OfferFragment();
                case 4:
                    return new MyOrdersFragment();
                default:
                    return new HomeFragment();
            }
        }

        @Override
        public int getItemCount() {
            return 5;
        }
    }
}
