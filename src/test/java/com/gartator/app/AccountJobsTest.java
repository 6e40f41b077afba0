/*
 * Robolectric tests that exercise the account screens end to end. Each one starts the app to the
 * home screen, reaches a feature through the drawer or a menu, and drives it with the AppRun and
 * AppSteps helpers. It then checks both the backend's records (customers, carts, which customer
 * owns a token, OTPs) and the app's stored preferences. Tests that need a customer build its
 * e-mail from newPhone(), giving each test its own records on the shared backend. Static helpers
 * at the end wrap the form, dialog and menu paths used by several tests.
 */
package com.gartator.app;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gartator.app.db.schema.CartDb;
import com.gartator.app.view.activity.AboutUsActivity;
import com.gartator.app.view.activity.BrowserActivity;
import com.gartator.app.view.activity.ForgotPasswordActivity;
import com.gartator.app.view.activity.HomeNavActivity;
import com.gartator.app.view.activity.LoginActivity;
import com.gartator.app.view.activity.MapActivity;
import com.gartator.app.view.activity.ProfileActivity;
import com.gartator.app.view.activity.RegistrationActivity;
import com.gartator.app.view.activity.SearchActivity;
import com.gartator.app.view.activity.SelectStoreActivity;
import com.gartator.app.view.activity.SplashActivity;
import com.gartator.app.view.activity.StaticPageActivity;
import com.social.signin.SocialSignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import backend.BackendServer;
import studio.syrovia.preferences.PreferencesManager;

import static com.gartator.app.AppSteps.AL_SADD;
import static com.gartator.app.AppSteps.WEST_BAY;
import static com.gartator.app.AppSteps.addToCart;
import static com.gartator.app.AppSteps.allowLocation;
import static com.gartator.app.AppSteps.customerByEmail;
import static com.gartator.app.AppSteps.deviceAt;
import static com.gartator.app.AppSteps.drawer;
import static com.gartator.app.AppSteps.logIn;
import static com.gartator.app.AppSteps.moveMapTo;
import static com.gartator.app.AppSteps.newPhone;
import static com.gartator.app.AppSteps.prefs;
import static com.gartator.app.AppSteps.startToHome;
import static com.gartator.app.AppSteps.storedToken;
import static com.gartator.app.AppSteps.submitLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs J29–J32 and J34–J37, each driven from the home screen's drawer as the app reaches
 * them, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * The same backend instance that AppRun.backend() returns to the static helpers, so customers
     * made by newReferrer are visible here.
     */
    private final BackendServer backend = AppRun.backend();

    @Test
    public void j29_logInWithEmailOrPhoneAndPassword_thenLogOut() throws Exception {
        // The e-mail embeds the phone so a later lookup finds only this test's customer.
        String phone = newPhone();
        String email = "lena" + phone + "@example.com";
        // The returned id is what the token's owner must equal after login.
        int id = backend.addCustomer("Lena", "Haddad", email, phone, "pass4321");
        HomeNavActivity home = startToHome();
        // Captured before login: logging in must attach the customer to this same token rather
        // than issue a new one.
        String token = storedToken();
        // a product put in the cart as a guest
        addToCart(token, "101", 1);

        LoginActivity login = (LoginActivity) drawer(home, R.id.nav_login);
        // A wrong password leaves the screen open and the token still without a customer.
        submitLogin(login, email, "wrong-pass");
        assertEquals("Warning: No match for E-Mail Address and/or Password.", AppRun.toast());
        assertFalse(login.isFinishing());
        assertNull(backend.customerOf(token));

        // the phone number as typed, without its country code
        submitLogin(login, phone, "pass4321");
        assertTrue(login.isFinishing());
        assertEquals(Integer.valueOf(id), backend.customerOf(token));
        // After login the flag reads "1" and the stored profile fields hold the customer's name,
        // e-mail, phone as typed and id.
        assertEquals("1", prefs().getString(PreferencesManager.KEY_LOGIN_TOKEN));
        assertEquals("Lena Haddad", prefs().getString("current_user"));
        assertEquals(email, prefs().getString("mail"));
        assertEquals(phone, prefs().getString("phone"));
        assertEquals(String.valueOf(id), prefs().getString("cust_id"));
        // the cart is the server's again: the guest's product, now the customer's, with its cart key
        assertEquals(backend.cart(token).get(0).get("key").toString(), new CartDb(login).getItemIdOfProduct("101"));

        ProfileActivity profile = (ProfileActivity) drawer(home, R.id.nav_profile);
        // Logging out through the profile's options menu detaches the customer from the token,
        // sets the flag back to "0", clears the stored name, and leaves the local cart key of the
        // product reading "0".
        selectOption(profile, "Logout");
        assertNull(backend.customerOf(token));
        assertEquals("0", prefs().getString(PreferencesManager.KEY_LOGIN_TOKEN));
        assertEquals("", prefs().getString("current_user"));
        assertEquals("0", new CartDb(profile).getItemIdOfProduct("101"));
        // back to the start as a guest: a new guest token and the home screen
        assertTrue(AppRun.follow() instanceof SplashActivity);
        assertTrue(AppRun.follow() instanceof HomeNavActivity);
        String guest = storedToken();
        // The new token differs from the old one and its cart is empty, so nothing from the
        // logged-out session is carried into the new guest cart.
        assertFalse(guest.equals(token));
        assertNull(backend.customerOf(guest));
        assertTrue(backend.cart(guest).isEmpty());
    }

    @Test
    public void j30_socialSignInCompletesThroughTheSignUpDialog() throws Exception {
        String phone = newPhone();
        String email = "ann" + phone + "@mail.example";
        // The social sign-in result is set before the app starts, so the provider button returns
        // this user.
        SocialSignIn.setUser("g" + phone, "Ann Marie Smith", email);
        HomeNavActivity home = startToHome();
        String token = storedToken();
        LoginActivity login = (LoginActivity) drawer(home, R.id.nav_login);
        AppRun.click(login, "google");

        // The provider button opens a sign-up dialog, found by its fragment tag, instead of
        // logging in at once.
        DialogFragment dialog = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("social_sign_up");
        View form = dialog.requireView();
        // With a three-word name, the first two words fill the first name and the last word the
        // surname.
        assertEquals("Ann Marie", AppRun.text(form.findViewById(R.id.edt_fname)));
        assertEquals("Smith", AppRun.text(form.findViewById(R.id.edt_lname)));
        assertEquals(email, AppRun.text(form.findViewById(R.id.edt_email)));
        // The e-mail comes from the provider and cannot be focused, so it cannot be edited.
        assertFalse(form.findViewById(R.id.edt_email).isFocusable());

        // nine characters are refused by the dialog's own rule, and nothing is sent
        ((EditText) form.findViewById(R.id.edt_phone)).setText("+97412345");
        form.findViewById(R.id.btn_update).performClick();
        AppRun.settle();
        assertEquals("Invalid Mobile Number", AppRun.toast());
        assertTrue(dialog.getDialog().isShowing());
        assertNull(customerByEmail(email));

        ((EditText) form.findViewById(R.id.edt_phone)).setText("+974" + phone);
        form.findViewById(R.id.btn_update).performClick();
        AppRun.settle();
        Map<String, Object> customer = customerByEmail(email);
        assertEquals("Ann Marie", customer.get("firstname"));
        assertEquals("Smith", customer.get("lastname"));
        assertEquals("+974" + phone, customer.get("telephone"));
        // The social id is stored prefixed with the provider name and a dash.
        assertEquals("google-g" + phone, customer.get("social_id"));
        // The new customer is attached to the token the app already held.
        assertEquals(customer.get("customer_id"), backend.customerOf(token));
        assertEquals("1", prefs().getString(PreferencesManager.KEY_LOGIN_TOKEN));
        assertEquals("Ann Marie Smith", prefs().getString("current_user"));
        assertEquals("google", prefs().getString("login_type"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void j31_forgotPasswordReachesItsConfirmation() throws Exception {
        String phone = newPhone();
        backend.addCustomer("Omar", "Saleh", "omar" + phone + "@example.com", phone, "pass4321");
        LoginActivity login = (LoginActivity) drawer(startToHome(), R.id.nav_login);
        AppRun.click(login, "btn_forgot_password");
        // The reset screen is the next activity started from the login screen.
        ForgotPasswordActivity forgot = (ForgotPasswordActivity) AppRun.follow();
        AppRun.type(forgot, "etPhone", phone);
        AppRun.click(forgot, "btn_reset_pass");
        // On success the form is hidden and the confirmation panel with the server's message is
        // shown instead.
        assertEquals(View.GONE, AppRun.view(forgot, "forgot_pass_form").getVisibility());
        assertEquals(View.VISIBLE, AppRun.view(forgot, "pass_reset_confirmed").getVisibility());
        assertEquals("Success: A reset code has been sent to your mobile number.", AppRun.text(forgot, "tv_success_msg"));
        // Here the OTP is recorded under the phone exactly as typed, without a country code,
        // unlike in registration below.
        assertNotNull(backend.lastOtp(phone));
    }

    @Test
    public void j32_registerWithOtpReferralCodeAndMapPickedAddress() throws Exception {
        String phone = newPhone();
        String email = "rana" + phone + "@example.com";
        String referrer = newReferrer();
        // Location permission and the device position are set before the app starts, so the
        // registration flow sees them from its first screen.
        allowLocation();
        deviceAt(WEST_BAY);
        HomeNavActivity home = startToHome();
        String token = storedToken();
        RegistrationActivity reg = registrationForm(home);
        fillRegistration(reg, "Rana", "Khalil", email, "rana2024", "Al Sadd Street 12", "Doha");
        // The country is preselected; the state spinner is then moved to its second entry.
        assertEquals("Qatar", ((Spinner) AppRun.view(reg, "spinner_country")).getSelectedItem());
        ((Spinner) AppRun.view(reg, "spinner_state")).setSelection(1);
        AppRun.settle();

        AppRun.type(reg, "edt_ref", referralCode(referrer));
        // The referral code belongs to a customer made just for this test; the applied marker
        // shows once the code is accepted, and the referrer's points are checked after
        // registering.
        AppRun.click(reg, "btn_ref");
        assertEquals(View.VISIBLE, AppRun.view(reg, "txt_referral_apply").getVisibility());

        AppRun.type(reg, "edt_mobile", phone);
        AppRun.click(reg, "btn_generate_otp");
        // The OTP goes to the number with the +974 prefix added, and is looked up under that full
        // number.
        assertEquals("OTP sent to +974" + phone, AppRun.text(reg, "txt_info"));
        AppRun.type(reg, "edt_otp", backend.lastOtp("+974" + phone));
        AppRun.click(reg, "btn_verify");
        assertEquals("OTP verified", AppRun.text(reg, "txt_info"));

        // the address point: the map opens, the user moves it and confirms
        AppRun.click(reg, "change_addr");
        Intent mapIntent = AppRun.nextStarted();
        // The address link starts MapActivity with "from" set to 5; the test launches that intent
        // itself and hands the map's result back to the registration screen.
        assertEquals(5, mapIntent.getIntExtra("from", 0));
        MapActivity map = AppRun.launch(MapActivity.class, mapIntent);
        moveMapTo(map, AL_SADD);
        AppRun.click(map, "set_loctn");
        AppRun.giveResult(reg, mapIntent, map);
        // The address text is the one resolved for the point the map was moved to, not for the
        // device's starting position.
        assertEquals("Al Sadd Plaza, Suhaim Bin Hamad St, Al Sadd, Doha", AppRun.text(reg, "reg_addr_txt"));

        AppRun.click(reg, "agree_terms");
        AppRun.click(reg, "btn_register");
        assertTrue(reg.isFinishing());
        Map<String, Object> customer = customerByEmail(email);
        assertEquals("Rana", customer.get("firstname"));
        assertEquals("+974" + phone, customer.get("telephone"));
        String address = ((List<?>) customer.get("addresses")).get(0).toString();
        // The typed street and city become the stored address, while the stored point ends with
        // the map position to four decimal places.
        assertTrue(address, address.endsWith("Al Sadd Street 12, Doha"));
        String point = ((List<?>) customer.get("address_points")).get(0).toString();
        assertTrue(point, point.endsWith(": 10002 @25.2846,51.5038"));
        // Registering with the code gives the referrer 50 points.
        assertEquals(50, points(referrer));
        // the new customer is logged in on the app's token
        assertEquals(customer.get("customer_id"), backend.customerOf(token));
        assertEquals("1", prefs().getString(PreferencesManager.KEY_LOGIN_TOKEN));
        assertEquals("Rana Khalil", prefs().getString("current_user"));
        assertEquals(String.valueOf(customer.get("customer_id")), prefs().getString("cust_id"));

        // logged out, the customer logs in again with the password chosen here
        selectOption(drawer(home, R.id.nav_profile), "Logout");
        assertTrue(AppRun.follow() instanceof SplashActivity);
        // The drawer must now be driven on the new home screen, so home is replaced.
        home = (HomeNavActivity) AppRun.follow();
        logIn(home, email, "rana2024");
        assertEquals(customer.get("customer_id"), backend.customerOf(storedToken()));
    }

    @Test
    public void j34_profileShowsAndSavesNameChangesPasswordTogglesNewsletter() throws Exception {
        String phone = newPhone();
        String email = "sara" + phone + "@example.com";
        backend.addCustomer("Sara", "Nasser", email, phone, "pass4321");
        HomeNavActivity home = startToHome();
        logIn(home, email, "pass4321");
        ProfileActivity profile = (ProfileActivity) drawer(home, R.id.nav_profile);
        assertEquals("Sara", AppRun.text(profile, "edt_fname"));
        assertEquals("Nasser", AppRun.text(profile, "edt_lname"));
        assertEquals(email, AppRun.text(profile, "edt_email"));
        // The phone shows as it was stored, without a country code, and a new customer has 0
        // reward points.
        assertEquals(phone, AppRun.text(profile, "edt_phone"));
        assertEquals("0", AppRun.text(profile, "txt_reward"));

        // Only the first name changes; the stored current_user is rebuilt from the new first name
        // and the surname.
        AppRun.type(profile, "edt_fname", "Sarah");
        AppRun.click(profile, "btn_update");
        assertEquals("Profile updated", AppRun.toast());
        assertEquals("Sarah", customerByEmail(email).get("firstname"));
        assertEquals("Sarah Nasser", prefs().getString("current_user"));

        // Both password fields match; the backend record then holds the new password.
        changePassword(profile, "newpass99", "newpass99");
        assertEquals("Password changed", AppRun.toast());
        assertEquals("newpass99", customerByEmail(email).get("password"));

        // The switch writes on every click: the first subscribes and shows a toast, the second
        // unsubscribes.
        AppRun.click(profile, "switch_newsletter");
        assertEquals(true, customerByEmail(email).get("newsletter"));
        assertEquals("Subscribed to the newsletter", AppRun.toast());
        AppRun.click(profile, "switch_newsletter");
        assertEquals(false, customerByEmail(email).get("newsletter"));
    }

    @Test
    public void j35_aChosenStoreIsKept() throws Exception {
        HomeNavActivity home = startToHome();
        SelectStoreActivity select = (SelectStoreActivity) drawer(home, R.id.nav_change_store);
        RecyclerView list = (RecyclerView) AppRun.view(select, "recyclerView");
        assertTrue(AppRun.screenTexts(select).containsAll(java.util.Arrays.asList("West Bay Store", "Al Rayyan Store")));
        // The first store is checked before any choice is made.
        assertTrue(storeRow(list, 0).isChecked());
        // Choosing the second row and continuing closes the screen and records that a store was
        // chosen.
        AppRun.clickRow(list, 1, "rl_root");
        AppRun.click(select, "btn_continue");
        assertTrue(select.isFinishing());
        assertTrue(prefs().getBoolean("is_store_selected"));

        // Continuing leads to a new home screen; reopening the store list from it shows the second
        // store still checked and the first not.
        HomeNavActivity again = (HomeNavActivity) AppRun.follow();
        select = (SelectStoreActivity) drawer(again, R.id.nav_change_store);
        list = (RecyclerView) AppRun.view(select, "recyclerView");
        assertFalse(storeRow(list, 0).isChecked());
        assertTrue(storeRow(list, 1).isChecked());
    }

    @Test
    public void j36_aboutAndTermsShowTheServersPages() throws Exception {
        HomeNavActivity home = startToHome();
        StaticPageActivity about = (StaticPageActivity) drawer(home, R.id.nav_about);
        // The test checks the activity title and the HTML handed to the web view, both filled from
        // the backend's page.
        assertEquals("Daily Fresh", about.getTitle().toString());
        assertTrue(page(about).contains("A neighbourhood grocery that delivers fresh food to your door."));

        StaticPageActivity terms = (StaticPageActivity) drawer(home, R.id.nav_tc);
        assertEquals("Terms and Conditions", terms.getTitle().toString());
        assertTrue(page(terms).contains("Orders are delivered in the chosen slot."));

        // the twins the category screen's menu opens: about without extras, terms with its title
        assertTrue(page(AppRun.launch(AboutUsActivity.class, new Intent(RuntimeEnvironment.getApplication(), AboutUsActivity.class))).contains("A neighbourhood grocery"));
        Intent tc = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class);
        tc.putExtra("type_name", "Terms and Conditions");
        assertTrue(page(AppRun.launch(BrowserActivity.class, tc)).contains("Orders are delivered in the chosen slot."));
    }

    @Test
    public void j37_shareRateAndContactSendTheirIntents() throws Exception {
        HomeNavActivity home = startToHome();
        String pkg = home.getPackageName();
        // Menu items are triggered directly on the navigation view's menu, and each started intent
        // is read back in turn.
        home.navigationView.getMenu().performIdentifierAction(R.id.nav_share, 0);
        // Share goes through a chooser; the unwrapped intent is plain text whose body ends with
        // the app's store page link.
        Intent share = AppRun.chosen(AppRun.nextStarted());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=" + pkg));

        home.navigationView.getMenu().performIdentifierAction(R.id.nav_review_us, 0);
        Intent rate = AppRun.nextStarted();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rating opens the market scheme for this package.
        assertEquals("market://details?id=" + pkg, rate.getDataString());

        home.navigationView.getMenu().performIdentifierAction(R.id.nav_contact_us, 0);
        Intent mail = AppRun.chosen(AppRun.nextStarted());
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("feedback@app.example", mail.getData().getSchemeSpecificPart());
        // Contact from the drawer is a mailto chooser with a subject naming the app and its
        // version.
        assertEquals("Gartator 1.0 Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // the options item of the screens with the cart badge, here the search screen
        shadowOf(home).clickMenuItem(R.id.action_search);
        SearchActivity search = (SearchActivity) AppRun.follow();
        shadowOf(search).clickMenuItem(R.id.nav_contact_us);
        mail = AppRun.chosen(AppRun.nextStarted());
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // The search screen's contact item mails a different address from the drawer's.
        assertEquals("help@shop.example", mail.getData().getSchemeSpecificPart());
    }

    // ------------------------------------------------------------------ helpers

    /** From the drawer's login item to the registration form. */
    static RegistrationActivity registrationForm(HomeNavActivity home) throws Exception {
        LoginActivity login = (LoginActivity) drawer(home, R.id.nav_login);
        AppRun.click(login, "btn_no_account");
        return (RegistrationActivity) AppRun.follow();
    }

    /**
     * The password is typed into both password fields so they match.
     */
    static void fillRegistration(RegistrationActivity reg, String firstname, String lastname, String email, String password,
                                 String address, String city) {
        AppRun.type(reg, "editText_firstname", firstname);
        AppRun.type(reg, "editText_lastname", lastname);
        AppRun.type(reg, "editText_email", email);
        AppRun.type(reg, "editText_pass", password);
        AppRun.type(reg, "editText_confirm_pass", password);
        AppRun.type(reg, "editText_address", address);
        AppRun.type(reg, "editText_city", city);
    }

    /** The profile's password dialog, filled in and submitted; returns the dialog. */
    static AlertDialog changePassword(ProfileActivity profile, String password, String confirmation) {
        AppRun.click(profile, "img_edit_item_password");
        // Taken as the latest dialog, which is the one the edit icon just opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_new_pass)).setText(password);
        ((EditText) dialog.findViewById(R.id.edt_confirm_new_pass)).setText(confirmation);
        AppRun.pressDialogButton(AlertDialog.BUTTON_POSITIVE);
        return dialog;
    }

    /**
     * Finds an options menu item by title, selects it through onOptionsItemSelected and settles;
     * when no item matches, an AssertionError names the title.
     */
    static void selectOption(Activity activity, String title) {
        android.view.Menu menu = shadowOf(activity).getOptionsMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // contentEquals compares the title's characters, since getTitle returns a CharSequence
            // that need not be a String.
            if (title.contentEquals(item.getTitle())) {
                activity.onOptionsItemSelected(item);
                AppRun.settle();
                return;
            }
        }
        throw new AssertionError("no option " + title);
    }

    static int points(String email) {
        // Read as a Number so any numeric type in the record works.
        return ((Number) customerByEmail(email).get("reward_points")).intValue();
    }

    /** A customer with no reward points yet, whose referral code others may enter; returns the e-mail. */
    static String newReferrer() {
        String phone = newPhone();
        String email = "ref" + phone + "@example.com";
        AppRun.backend().addCustomer("Ref", "Errer", email, phone, "pass4321");
        return email;
    }

    static String referralCode(String email) {
        // The code others enter at registration, read from the referrer's record.
        return customerByEmail(email).get("referral_code").toString();
    }

    private static android.widget.RadioButton storeRow(RecyclerView list, int position) {
        // The radio button inside the row at that position shows whether the store is chosen.
        return AppRun.rowAt(list, position).findViewById(R.id.radioButton);
    }

    /** What the static page's web view was given to show. */
    private static String page(StaticPageActivity activity) {
        WebView webView = (WebView) AppRun.view(activity, "web_view");
        // The data last passed to loadDataWithBaseURL, so the check is on the page content rather
        // than on a URL.
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }
}
