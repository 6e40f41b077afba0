/*
 * Robolectric tests that boot the app from SplashActivity against AppRun.backend() and follow the
 * chain of activities it starts. Each test seeds preferences, and sometimes a server cart, through
 * AppSteps (prefs, addToCart, storedToken), then launches a screen. It then checks the stored
 * token and counters, the headers of the last request the backend saw, and the next started
 * activity via AppRun.nextStarted or AppRun.follow. The keys "language " and "notification_count "
 * are spelled with a trailing space; writing them without it sets a different key.
 */
package com.gartator.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.gartator.app.db.adapter.CartDbAdapter;
import com.gartator.app.view.activity.CartActivity;
import com.gartator.app.view.activity.HomeNavActivity;
import com.gartator.app.view.activity.LanguageChooserActivity;
import com.gartator.app.view.activity.SplashActivity;
import com.gartator.app.view.activity.StaticPageActivity;
import com.gartator.app.view.activity.WishlistActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import backend.BackendServer;
import studio.syrovia.preferences.PreferencesManager;
import studio.syrovia.webservice.WebClient;

import static com.gartator.app.AppSteps.addToCart;
import static com.gartator.app.AppSteps.prefs;
import static com.gartator.app.AppSteps.storedToken;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * J1 start, J2 language, J4 home dashboard and J38 session/maintenance handling, from SplashActivity on,
 * against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /** J1: a first start fetches a guest token, loads its cart with it and asks for the language. */
    @Test
    public void firstStartGetsGuestTokenLoadsCartAndAsksForLanguage() throws Exception {
        // Taken before the launch so the backend's last request headers can be read afterwards.
        BackendServer backend = AppRun.backend();
        SplashActivity splash = AppRun.launch(SplashActivity.class);

        String key = prefs().getString(PreferencesManager.KEY);
        // "Bearer " is 7 characters, so a length over 10 needs at least 4 more and rules out a
        // bare prefix. The first argument prints the key if the check fails.
        assertTrue(key, key.startsWith("Bearer ") && key.length() > 10);
        // the last request was the cart, sent with the token the stand-in just gave
        assertEquals(key, backend.lastRequestHeaders().get("authorization"));
        // A new guest's cart is empty, so CartDb holds 0 lines.
        assertEquals(0, new CartDbAdapter(splash).getCartItemCount());
        assertEquals(LanguageChooserActivity.class, AppRun.startedClass(AppRun.nextStarted()));
        assertTrue(splash.isFinishing());
    }

    /** J1 cart sync: a logged-in start loads the server cart into CartDb and, with a language chosen, goes home. */
    @Test
    public void loggedInStartLoadsServerCartAndGoesStraightHome() throws Exception {
        AppRun.backend();
        // The token request is sent with the fixed token constant as KEY. The reply then replaces
        // KEY with "type access_token", the same form the splash stores.
        prefs().setString(PreferencesManager.KEY, PreferencesManager.KEY_OPENCART_TOKEN);
        com.gartator.app.pojo.TokenBearer.Data token = new WebClient().getService().getToken().execute().body().getData();
        prefs().setString(PreferencesManager.KEY, token.getToken_type() + " " + token.getAccess_token());
        // Two lines: 2 of 108 and 1 of 107. The home test shows one 108 at 10.00 saving 2.00, so
        // two give 20.00 and 4.00. The 26.50 total then leaves 6.50 for the one 107, which adds no
        // saving.
        addToCart(token.getAccess_token(), "108", 2);
        addToCart(token.getAccess_token(), "107", 1);
        // Login "1" and language "0" already set let the splash skip the chooser and go home.
        prefs().setString(PreferencesManager.KEY_LOGIN_TOKEN, "1");
        prefs().setString("language ", "0");

        SplashActivity splash = AppRun.launch(SplashActivity.class);

        assertEquals(2, new CartDbAdapter(splash).getCartItemCount());
        assertEquals("2", new CartDbAdapter(splash).getQtyOfProduct("108", ""));
        // Both counters count cart lines (2), not units (3).
        assertEquals("2", prefs().getString("key_count"));
        assertEquals(2, prefs().getInt("notification_count "));
        assertEquals("₹ 26.50", prefs().getString("price_total"));
        assertEquals("4.00", prefs().getString("key_savings"));
        assertEquals(HomeNavActivity.class, AppRun.startedClass(AppRun.nextStarted()));
    }

    /** J2: choosing Arabic stores "1", switches to Arabic right-to-left with Arabic texts and tells the server "arabi". */
    @Test
    public void arabicChoiceSetsLocaleRtlAndSendsArabi() throws Exception {
        BackendServer backend = AppRun.backend();
        AppRun.launch(SplashActivity.class);
        Activity chooser = AppRun.follow();
        assertEquals(LanguageChooserActivity.class, chooser.getClass());

        AppRun.click(chooser, "btn_arabic");

        assertEquals("1", prefs().getString("language "));
        // The JVM default locale and the app's resource configuration must both switch.
        assertEquals("ar", Locale.getDefault().getLanguage());
        assertEquals("ar", RuntimeEnvironment.getApplication().getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("arabi", backend.lastRequestHeaders().get("x-oc-merchant-language"));
        Activity home = AppRun.follow();
        assertEquals(HomeNavActivity.class, home.getClass());
        assertEquals(View.LAYOUT_DIRECTION_RTL, home.getWindow().getDecorView().getLayoutDirection());
        assertTrue(AppRun.screenTexts(home).toString(), AppRun.screenTexts(home).contains("الرئيسية"));
    }

    /** J4: after English, home shows its five pages and tabs, the cart bar from the server cart and the drawer. */
    @Test
    public void homeShowsPagesTabsCartBarAndDrawer() throws Exception {
        BackendServer backend = AppRun.backend();
        AppRun.launch(SplashActivity.class);
        Activity chooser = AppRun.follow();
        // The item is added with the guest token after the chooser shows but before English is
        // picked, so home loads a cart of one 108.
        addToCart(storedToken(), "108", 1);
        AppRun.click(chooser, "btn_english");
        assertEquals("en-gb", backend.lastRequestHeaders().get("x-oc-merchant-language"));
        HomeNavActivity home = (HomeNavActivity) AppRun.follow();

        ViewPager2 pager = (ViewPager2) AppRun.view(home, "container");
        TabLayout tabs = (TabLayout) AppRun.view(home, "tabs");
        assertEquals(5, pager.getAdapter().getItemCount());
        assertEquals(0, pager.getCurrentItem());
        String[] pages = home.getResources().getStringArray(R.array.home_pages);
        assertEquals(5, tabs.getTabCount());
        for (int i = 0; i < pages.length; i++) {
            assertEquals(pages[i], tabs.getTabAt(i).getText().toString());
        }
        // Selecting tab 3 moves the pager and stores "3" as current_fragment. The orders shortcut
        // then jumps to page 4, the last of the five.
        tabs.getTabAt(3).select();
        AppRun.settle();
        assertEquals(3, pager.getCurrentItem());
        assertEquals("3", prefs().getString("current_fragment"));
        AppRun.click(home, "layout_orders");
        assertEquals(4, pager.getCurrentItem());

        assertEquals(View.VISIBLE, AppRun.view(home, "bottom_checkout").getVisibility());
        // The count text carries a trailing " | " separator before the total.
        assertEquals("1 item | ", AppRun.text(home, "tv_total_count"));
        assertEquals("₹ 10.00", AppRun.text(home, "tv_total"));
        assertEquals("You save 2.00", AppRun.text(home, "tv_saved_amt"));
        AppRun.click(home, "view_cart");
        assertEquals(CartActivity.class, AppRun.startedClass(AppRun.nextStarted()));

        // the drawer: guest items and header, and the screens its items start
        assertTrue(home.navigationView.getMenu().findItem(R.id.nav_login).isVisible());
        assertFalse(home.navigationView.getMenu().findItem(R.id.nav_wallet).isVisible());
        assertEquals(home.getString(R.string.welcome_guest), AppRun.text(home, "username"));
        // performIdentifierAction runs the item's handler as a tap would. Settling lets the start
        // go through before nextStarted reads it.
        home.navigationView.getMenu().performIdentifierAction(R.id.nav_wishlist, 0);
        AppRun.settle();
        assertEquals(WishlistActivity.class, AppRun.startedClass(AppRun.nextStarted()));
        home.navigationView.getMenu().performIdentifierAction(R.id.nav_about, 0);
        Intent about = AppRun.nextStarted();
        assertEquals(StaticPageActivity.class, AppRun.startedClass(about));
        // The about page is a StaticPageActivity, picked by the "type_name" extra holding the
        // about title.
        assertEquals(home.getString(R.string.action_about), about.getStringExtra("type_name"));
    }

    /** J38: a server in maintenance (HTTP 503) stops the start at the maintenance dialog. */
    @Test
    public void serverInMaintenanceShowsMaintenanceDialog() throws Exception {
        BackendServer backend = AppRun.backend();
        // Maintenance is switched off in finally, so it is reset even when an assertion fails.
        backend.setMaintenance(true);
        try {
            SplashActivity splash = AppRun.launch(SplashActivity.class);
            assertTrue(AppRun.dialogTexts().toString(), AppRun.dialogTexts().contains(splash.getString(R.string.maintance_mode)));
            assertNull(AppRun.nextStarted());
        } finally {
            backend.setMaintenance(false);
        }
    }

    /**
     * J38: an invalid token at start makes the user a guest with a new token and goes on; a session that
     * expires while home shows (HTTP 401) logs out and starts over at the splash.
     */
    @Test
    public void invalidOrExpiredTokenStartsOverAsGuest() throws Exception {
        BackendServer backend = AppRun.backend();
        // A token the backend does not know, with login set. The splash swaps it for a new guest
        // token and resets login to "0", then still goes home since language is set.
        prefs().setString(PreferencesManager.KEY, "Bearer xyz");
        prefs().setString(PreferencesManager.KEY_LOGIN_TOKEN, "1");
        prefs().setString("language ", "0");

        AppRun.launch(SplashActivity.class);

        String key = prefs().getString(PreferencesManager.KEY);
        assertTrue(key, key.startsWith("Bearer "));
        assertNotEquals("Bearer xyz", key);
        assertEquals("0", prefs().getString(PreferencesManager.KEY_LOGIN_TOKEN));
        assertEquals(key, backend.lastRequestHeaders().get("authorization"));
        assertEquals(HomeNavActivity.class, AppRun.startedClass(AppRun.nextStarted()));

        // Second half: the user is marked logged in again, and the new token is expired, so home's
        // requests get HTTP 401.
        prefs().setString(PreferencesManager.KEY_LOGIN_TOKEN, "1");
        backend.expireToken(key);
        HomeNavActivity home = AppRun.launch(HomeNavActivity.class);
        assertEquals("0", prefs().getString(PreferencesManager.KEY_LOGIN_TOKEN));
        assertEquals(home.getString(R.string.your_session_expired), AppRun.toast());
        // Logging out sends the app back through SplashActivity and closes home.
        assertEquals(SplashActivity.class, AppRun.startedClass(AppRun.nextStarted()));
        assertTrue(home.isFinishing());
    }
}
