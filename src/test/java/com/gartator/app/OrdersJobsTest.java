/*
 * Drives end-to-end customer jobs through the app's screens under Robolectric: the orders list and
 * details with a slot change and cancel, guest order tracking, the wishlist, notifications, the
 * wallet and its top-up, rewards and referrals. Each test first builds its data over HTTP through
 * the nested Customer class and the static helpers: registering, filling a cart, confirming an
 * order and paying on the payment page. It then works the app through AppRun. Finally it checks
 * both what the screens show and the records AppRun.backend() holds, read through customer() and
 * order(). Customer.register and guestToken write shared preferences, so a screen sees whichever
 * login state was written last.
 */
package com.gartator.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.Spinner;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gartator.app.view.activity.AddMoney;
import com.gartator.app.view.activity.DetailsActivity;
import com.gartator.app.view.activity.HomeNavActivity;
import com.gartator.app.view.activity.ItemsActivity;
import com.gartator.app.view.activity.NotificationActivity;
import com.gartator.app.view.activity.OrderActivity;
import com.gartator.app.view.activity.PaymentWebViewActivity;
import com.gartator.app.view.activity.ReferFriendActivity;
import com.gartator.app.view.activity.RegistrationActivity;
import com.gartator.app.view.activity.RewardsActivity;
import com.gartator.app.view.activity.TrackOrderActivity;
import com.gartator.app.view.activity.WalletActivity;
import com.gartator.app.view.activity.WishlistActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import studio.syrovia.preferences.PreferencesManager;

import static com.gartator.app.AppSteps.addToCart;
import static com.gartator.app.AppSteps.drawer;
import static com.gartator.app.AppSteps.get;
import static com.gartator.app.AppSteps.http;
import static com.gartator.app.AppSteps.json;
import static com.gartator.app.AppSteps.link;
import static com.gartator.app.AppSteps.newPhone;
import static com.gartator.app.AppSteps.ok;
import static com.gartator.app.AppSteps.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J18–J24 and J26 through the app's screens against the backend stand-in. Setup (a customer, an
 * order) goes through the stand-in's HTTP routes; the job under test goes through the app.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersJobsTest {

    // ------------------------------------------------------------------ J23

    @Test
    public void myOrdersListsTheOrderItsDetailsChangeTheSlotAndCancel() throws Exception {
        // Registration also marks the app as logged in through prefs, so the orders tab lists this
        // customer's orders. The order is cash on delivery for two units of product 104.
        Customer c = Customer.register();
        String orderId = c.placeOrder("104", 2, "cod");

        HomeNavActivity home = AppRun.launch(HomeNavActivity.class);
        AppRun.click(home, "layout_orders");
        RecyclerView list = (RecyclerView) AppRun.view(home, "recyclerView");
        // The row is found by the label the list shows, the order_id_no string followed by the id,
        // so this test's order is picked and not another one already in the list.
        View row = AppRun.rowShowing(list, home.getString(R.string.order_id_no) + orderId);
        row.findViewById(R.id.rl_root).performClick();
        AppRun.settle();

        // follow() gives the activity the click started, which must be the order details screen.
        Activity details = AppRun.follow();
        assertTrue(details instanceof OrderActivity);
        List<String> texts = AppRun.screenTexts(details);
        // The backend record is read once here. Later checks call order() again because the slot
        // change and the cancel alter the record.
        Map<String, Object> order = order(orderId);
        assertTrue(texts.toString(), texts.contains("#" + orderId));
        assertTrue(texts.toString(), texts.contains("Tomatoes 1 kg"));
        assertTrue(texts.toString(), texts.contains("x 2"));
        View totals = AppRun.view(details, "recyclerView");
        // Two units at 5.00 give the 10.00 sub total. With 10.00 flat shipping the total is 20.00,
        // the same figure the backend stores as total.
        assertEquals("\u20b9 10.00", AppRun.text(totals.findViewById(R.id.tv_sub_total)));
        assertEquals("\u20b9 10.00", AppRun.text(totals.findViewById(R.id.tv_shipping)));
        assertEquals("\u20b9 20.00", AppRun.text(totals.findViewById(R.id.tv_total)));
        assertEquals(20.0, (Double) order.get("total"), 0.001);

        // change the delivery slot
        Spinner spinner = (Spinner) AppRun.view(details, "spinner_delivery_slots");
        assertTrue(spinner.isEnabled());
        String before = (String) order.get("time_slot");
        // Picks a position other than the current one: 0 becomes 1 and anything else becomes 0.
        // This needs at least two slots in the spinner.
        int other = spinner.getSelectedItemPosition() == 0 ? 1 : 0;
        String wanted = (String) spinner.getItemAtPosition(other);
        // The selection change is expected to raise a confirm dialog, which is checked once the
        // looper has settled.
        spinner.setSelection(other, false);
        AppRun.settle();
        assertTrue(AppRun.dialogTexts().toString(), AppRun.dialogTexts().contains(details.getString(R.string.change_delivery_slot)));
        // Only the positive press sends the change. The toast and the backend time_slot must then
        // match the chosen item.
        AppRun.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(details.getString(R.string.delivery_slot_changed_successfully), AppRun.toast());
        assertEquals(wanted, order(orderId).get("time_slot"));
        // Rejects a spinner whose two entries hold the same slot, which would let the equality
        // check above pass with no real change.
        assertFalse(wanted.equals(before));

        // cancel
        AppRun.click(details, "cancel_order");
        // The cancel button opens a dialog whose confirm_cancel view sends the cancel. The latest
        // shown dialog is taken as that sheet.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.confirm_cancel).performClick();
        AppRun.settle();
        // After the cancel the backend status_id must be "7". The screen is then reopened, reads
        // Cancelled and hides the cancel button.
        assertEquals("7", order(orderId).get("status_id"));
        Activity again = AppRun.follow();
        assertTrue(again instanceof OrderActivity);
        assertTrue(AppRun.screenTexts(again).toString(), AppRun.screenTexts(again).contains("Cancelled"));
        assertEquals(View.GONE, AppRun.view(again, "cancel_order").getVisibility());
    }

    // ------------------------------------------------------------------ J24

    @Test
    public void aGuestTracksAnOrderByEmailAndOrderIdAndCancelsIt() throws Exception {
        // nanoTime makes the e-mail unique, so the lookup can't match an order left by an earlier
        // test against the same backend.
        String guestEmail = "guest" + System.nanoTime() + "@example.com";
        String orderId = guestOrderPaidOnline(guestEmail, "109", 2);
        // A second order by a registered customer gives an id that exists but belongs to a
        // different e-mail. It serves below as the wrong pair.
        String otherId = Customer.register().placeOrder("104", 1, "cod");
        // register() left the app logged in. A fresh guest token and a login flag of "0" return it
        // to the guest state, which is why the orders tab shows the not-logged-in panel.
        Customer.guestToken();
        prefs().setString(PreferencesManager.KEY_LOGIN_TOKEN, "0");

        HomeNavActivity home = AppRun.launch(HomeNavActivity.class);
        AppRun.click(home, "layout_orders");
        assertEquals(View.VISIBLE, AppRun.view(home, "ll_not_logged_in").getVisibility());
        AppRun.click(home, "btn_goto_login");
        Activity track = AppRun.follow();
        assertTrue(track instanceof TrackOrderActivity);

        // a wrong pair is refused
        AppRun.type(track, "edt_email", guestEmail);
        // Pairs the guest's e-mail with the other customer's order id.
        AppRun.type(track, "edt_order_id", otherId);
        AppRun.click(track, "img_search");
        assertEquals("Warning: No order found for this e-mail and order number!", AppRun.toast());
        assertEquals(View.VISIBLE, AppRun.view(track, "ll_no_products").getVisibility());
        // On a failed lookup the no-products panel replaces the order view.
        assertEquals(View.GONE, AppRun.view(track, "scrollView").getVisibility());

        AppRun.type(track, "edt_order_id", orderId);
        AppRun.click(track, "img_search");
        List<String> texts = AppRun.screenTexts(track);
        assertTrue(texts.toString(), texts.contains("#" + orderId));
        assertTrue(texts.toString(), texts.contains("White Bread"));
        assertTrue(texts.toString(), texts.contains("Processing"));
        // The total is matched as a substring because it appears inside a formatted amount.
        assertTrue(texts.toString(), texts.toString().contains("19.00"));

        AppRun.click(track, "cancel_order");
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_cancel).performClick();
        AppRun.settle();
        assertEquals("Your Order has been successfully Canceled", AppRun.toast());
        assertEquals("7", order(orderId).get("status_id"));
        // The other order keeps status "1", so the cancel reached the tracked order alone.
        assertEquals("1", order(otherId).get("status_id"));
    }

    // ------------------------------------------------------------------ J22

    @Test
    public void aProductHeartedOnDetailsIsOnTheWishlistAndLeavesItWhenRemoved() throws Exception {
        Customer c = Customer.register();
        // The details screen is opened straight by product id rather than from a list; see
        // productDetails.
        DetailsActivity details = productDetails("107");
        assertEquals(View.VISIBLE, AppRun.view(details, "image_wishlist_unchecked").getVisibility());
        AppRun.click(details, "image_wishlist_unchecked");
        assertEquals(details.getString(R.string.added_to_wishlist), AppRun.toast());
        assertEquals(View.VISIBLE, AppRun.view(details, "image_wishlist_checked").getVisibility());
        // The backend keeps the wishlist as a list of product id strings, so one heart gives
        // exactly ["107"].
        assertEquals(List.of("107"), customer(c.id).get("wishlist"));

        HomeNavActivity home = AppRun.launch(HomeNavActivity.class);
        // drawer() returns the screen that the drawer item opened.
        Activity wishlist = drawer(home, R.id.nav_wishlist);
        assertTrue(wishlist instanceof WishlistActivity);
        RecyclerView list = (RecyclerView) AppRun.view(wishlist, "recyclerView");
        View row = AppRun.rowShowing(list, "Fresh Milk 1 L");

        row.performClick();
        AppRun.settle();
        Activity again = AppRun.follow();
        assertTrue(again instanceof DetailsActivity);
        assertEquals(View.VISIBLE, AppRun.view(again, "image_wishlist_checked").getVisibility());
        AppRun.click(again, "image_wishlist_checked");
        assertEquals(again.getString(R.string.remove_wishlist), AppRun.toast());
        assertEquals(View.VISIBLE, AppRun.view(again, "image_wishlist_unchecked").getVisibility());
        // Unhearting from the details screen empties the backend list again.
        assertEquals(List.of(), customer(c.id).get("wishlist"));

        // A new WishlistActivity is launched so the list is loaded afresh. The old screen's
        // adapter is not reused, so the empty state and its panel are shown.
        Activity emptied = AppRun.launch(WishlistActivity.class);
        assertEquals(0, ((RecyclerView) AppRun.view(emptied, "recyclerView")).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, AppRun.view(emptied, "ll_no_products").getVisibility());
    }

    // ------------------------------------------------------------------ J26

    @Test
    public void notificationsListAndOpenTheirProductOrCategory() throws Exception {
        // The notifications are checked as a guest, after a guest token has been fetched.
        Customer.guestToken();
        NotificationActivity notifications = AppRun.launch(NotificationActivity.class);
        RecyclerView list = (RecyclerView) AppRun.view(notifications, "recyclerView");
        List<String> texts = AppRun.texts(list);
        // texts() gathers the strings shown in the rows, so both titles and body text can be
        // matched.
        assertTrue(texts.toString(), texts.containsAll(List.of("Apples on offer", "Red apples now ₹ 7.00.", "Dairy week")));

        // This notification points at a product, so its card opens DetailsActivity for Red Apples.
        AppRun.rowShowing(list, "Apples on offer").findViewById(R.id.card_root).performClick();
        Activity product = AppRun.follow();
        assertTrue(product instanceof DetailsActivity);
        assertTrue(AppRun.screenTexts(product).toString(), AppRun.screenTexts(product).contains("Red Apples"));

        // This one points at a category. ItemsActivity takes the notification's title as its own
        // and lists the dairy products but not the apples.
        AppRun.rowShowing(list, "Dairy week").findViewById(R.id.card_root).performClick();
        Activity category = AppRun.follow();
        assertTrue(category instanceof ItemsActivity);
        assertEquals("Dairy week", category.getTitle().toString());
        List<String> items = AppRun.screenTexts(category);
        assertTrue(items.toString(), items.contains("Fresh Milk 1 L") && items.contains("Greek Yogurt 500 g"));
        assertFalse(items.toString(), items.contains("Red Apples"));
    }

    // ------------------------------------------------------------------ J18

    @Test
    public void theWalletShowsBalanceHistoryAndBanners() throws Exception {
        Customer c = Customer.register();
        // The top-up reference carries the customer id, so it is unique and can be spotted in the
        // credit history.
        c.topUp("TOPUP" + c.id, 80);
        // Pays with the wallet method: 80.00 topped up minus the 20.00 order total leaves 60.00,
        // checked before any screen opens.
        String orderId = c.placeOrder("104", 2, "wk_wallet_system_payment");
        assertEquals(60.0, AppRun.backend().walletBalance(c.id), 0.001);

        HomeNavActivity home = AppRun.launch(HomeNavActivity.class);
        Activity wallet = drawer(home, R.id.nav_wallet);
        assertTrue(wallet instanceof WalletActivity);
        assertEquals("\u20b9 60.00", AppRun.text(wallet, "balance"));
        assertEquals(View.VISIBLE, AppRun.view(wallet, "cv_banner").getVisibility());
        // The banner pager must hold two pages.
        assertEquals(2, ((ViewPager) AppRun.view(wallet, "vp_banner")).getAdapter().getCount());

        // The history pager's first page lists credits and its second page lists debits.
        ViewPager pages = (ViewPager) AppRun.view(wallet, "viewPager");
        List<String> credits = AppRun.texts(pages.getChildAt(0));
        assertTrue(credits.toString(), credits.toString().contains("TOPUP" + c.id) && credits.toString().contains("80.00"));
        // Switching to page 1 and settling lets that page be laid out before its texts are read.
        pages.setCurrentItem(1, false);
        AppRun.settle();
        List<String> debits = AppRun.texts(pages.getChildAt(1));
        // The debit row names the order id and its 20.00 total.
        assertTrue(debits.toString(), debits.toString().contains(orderId) && debits.toString().contains("20.00"));
    }

    // ------------------------------------------------------------------ J19

    @Test
    public void aTopUpThroughThePaymentPageRaisesTheBalance() throws Exception {
        Customer c = Customer.register();
        WalletActivity wallet = AppRun.launch(WalletActivity.class);
        // A freshly registered customer starts at 0.00.
        assertEquals("\u20b9 0.00", AppRun.text(wallet, "balance"));

        AppRun.click(wallet, "add_money");
        Activity addMoney = AppRun.follow();
        assertTrue(addMoney instanceof AddMoney);
        AppRun.click(addMoney, "btn_200");
        // confirmTopUp submits the form, confirms the dialog and returns the payment screen.
        Activity pay = confirmTopUp(addMoney);
        // The page's pay link is handed to the WebView client as a tap would hand it. The payment
        // screen then must finish with RESULT_OK.
        followOnPaymentPage(pay, payLinkOf(pay));
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());

        // giveResult hands the payment screen's result to AddMoney. AddMoney then finishes with
        // RESULT_OK, and by then the backend balance is 200.00 from the 200 button.
        AppRun.giveResult(addMoney, pay.getIntent(), pay);
        assertTrue(addMoney.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(addMoney).getResultCode());
        assertEquals(200.0, AppRun.backend().walletBalance(c.id), 0.001);

        // Passing AddMoney's result on to the wallet makes it start a new WalletActivity, which
        // reads the new balance.
        AppRun.giveResult(wallet, addMoney.getIntent(), addMoney);
        Activity reopened = AppRun.follow();
        assertTrue(reopened instanceof WalletActivity);
        assertEquals("\u20b9 200.00", AppRun.text(reopened, "balance"));
    }

    // ------------------------------------------------------------------ J20

    @Test
    public void rewardsShowThePoints() throws Exception {
        Customer c = Customer.register();
        // One unit of product 112 earns 5 reward points, recorded on the customer in the backend
        // as soon as the order is placed.
        String orderId = c.placeOrder("112", 1, "cod");
        assertEquals(5, customer(c.id).get("reward_points"));

        HomeNavActivity home = AppRun.launch(HomeNavActivity.class);
        Activity rewards = drawer(home, R.id.nav_rewards);
        assertTrue(rewards instanceof RewardsActivity);
        // trim drops the padding around the figure.
        assertEquals("5", AppRun.text(rewards, "tv_amount").trim());
        List<String> rows = AppRun.texts(AppRun.view(rewards, "recyclerView"));
        // Each history row names the order that earned the points.
        assertTrue(rows.toString(), rows.contains("Earned on order #" + orderId));
    }

    // ------------------------------------------------------------------ J21

    @Test
    public void referAFriendShowsCodeAndOffersSharesAndAWrongCodeIsRefused() throws Exception {
        Customer c = Customer.register();
        HomeNavActivity home = AppRun.launch(HomeNavActivity.class);
        Activity refer = drawer(home, R.id.nav_refer);
        assertTrue(refer instanceof ReferFriendActivity);
        String code = AppRun.text(refer, "edt_refer");
        // The code shown in the field must equal the referral_code from the register reply.
        assertEquals(c.referralCode, code);
        RecyclerView offers = (RecyclerView) AppRun.view(refer, "rv_refferral_offers");
        // Both offers must be listed. The first is kept to test copying its voucher code.
        View offer = AppRun.rowShowing(offers, "Your friend gets ₹ 5 off the first order and you get 50 reward points.");
        AppRun.rowShowing(offers, "New customers get 10% off orders above ₹ 50.");
        // Clicking the voucher code copies REFER5 to the clipboard and shows a toast.
        offer.findViewById(R.id.edt_vouchercode).performClick();
        AppRun.settle();
        assertEquals("Coupon code REFER5 has been copied to clipboard.", AppRun.toast());

        AppRun.click(refer, "btn_refer");
        // The started intent is a chooser. chosen() gives the ACTION_SEND intent wrapped inside
        // it.
        Intent share = AppRun.chosen(AppRun.nextStarted());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Spaces on both sides check that the code appears as a whole word in the share message.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).contains(" " + code + " "));

        // a friend enters the code at sign-up: a wrong one is refused, the right one is applied
        Customer.guestToken();
        prefs().setString(PreferencesManager.KEY_LOGIN_TOKEN, "0");
        Activity registration = AppRun.launch(RegistrationActivity.class);
        AppRun.click(registration, "btn_ref");
        // An empty field is refused with its own message.
        assertEquals(registration.getString(R.string.please_enter_referral_code), AppRun.toast());
        // A code that differs from the customer's real one.
        AppRun.type(registration, "edt_ref", "NOSUCH" + c.id);
        AppRun.click(registration, "btn_ref");
        assertEquals(registration.getString(R.string.invalid_referral_code), AppRun.toast());
        // After a wrong code the button stays enabled so another can be tried. After the right
        // code it is disabled.
        assertTrue(AppRun.view(registration, "btn_ref").isEnabled());
        AppRun.type(registration, "edt_ref", code);
        AppRun.click(registration, "btn_ref");
        assertEquals(registration.getString(R.string.referral_code_applied), AppRun.toast());
        assertFalse(AppRun.view(registration, "btn_ref").isEnabled());
    }

    // ------------------------------------------------------------------ helpers

    /** Submits the top-up on AddMoney and confirms it: the payment screen it opens. */
    static Activity confirmTopUp(Activity addMoney) throws Exception {
        // Submitting raises a confirm dialog, and its positive button starts the payment screen.
        AppRun.click(addMoney, "submit_payment");
        AppRun.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        Activity pay = AppRun.follow();
        assertTrue(pay instanceof PaymentWebViewActivity);
        return pay;
    }

    /** The "pay" link of the page the payment screen's WebView loaded. */
    static String payLinkOf(Activity pay) throws Exception {
        // The WebView's shadow records the last URL loaded. That page is fetched and its pay link
        // pulled out.
        String page = shadowOf((WebView) AppRun.view(pay, "webView")).getLastLoadedUrl();
        assertNotNull(page);
        return link(get(page), "pay");
    }

    /** The payment screen's WebView asks its client about a link's URL, as a tap on the link does. */
    static void followOnPaymentPage(Activity pay, String url) {
        WebView webView = (WebView) AppRun.view(pay, "webView");
        // Calling the client's shouldOverrideUrlLoading is how a link tap reaches the app's
        // handling. The tests expect the screen to finish there.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
        AppRun.settle();
    }

    /** A product's details, opened as a product row opens them. */
    static DetailsActivity productDetails(String productId) {
        // The product id travels in the product_id extra that DetailsActivity is launched with.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class);
        intent.putExtra("product_id", productId);
        return AppRun.launch(DetailsActivity.class, intent);
    }

    /**
     * Finds a backend customer record by id and fails the test when there is none.
     */
    static Map<String, Object> customer(int id) {
        for (Map<String, Object> c : AppRun.backend().customers()) {
            // The boxed Integer's equals matches only an Integer customer_id. A Long or String
            // value would fall through to the AssertionError.
            if (Integer.valueOf(id).equals(c.get("customer_id"))) {
                return c;
            }
        }
        throw new AssertionError("no customer " + id);
    }

    /** A guest's order (own token), paid on the stand-in's payment page before it is confirmed. */
    static String guestOrderPaidOnline(String email, String productId, int quantity) throws Exception {
        // A new guest token carries the cart. The same guest details go to both the guest and
        // guest-shipping routes, then flat shipping and the online payment method are chosen.
        String token = Customer.guestToken();
        addToCart(token, productId, quantity);
        JsonObject guest = json("firstname", "Gita", "lastname", "Guest", "email", email, "telephone", "55598765",
                "address_1", "Al Sadd Plaza 2", "city", "Doha", "country_id", "173", "zone_id", "2701", "postcode", "10002");
        ok(http("POST", "rest/guest/guest", token, guest));
        ok(http("POST", "rest/guest_shipping/guestshipping", token, guest));
        ok(http("POST", "rest/shipping_method/shippingmethods", token, json("shipping_method", "flat.flat")));
        ok(http("POST", "rest/payment_method/payments", token, json("payment_method", "razorpay", "agree", "1")));
        return confirm(token, "razorpay");
    }

    static String confirm(String token, String payment) throws Exception {
        // The POST creates the order and returns its id. The online method pays on the payment
        // page next, and only then does the PUT finalize the order, so the id must exist before
        // paying.
        String orderId = ok(http("POST", "rest/confirm/confirm", token, json("date", "2030-01-15", "time_slot", "08:00 AM - 10:00 AM")))
                .getAsJsonObject("data").get("order_id").getAsString();
        if (payment.equals("razorpay")) {
            payOnPage(ok(http("POST", "rest/payment_method/noQD", token, json("order_id", orderId))));
        }
        ok(http("PUT", "rest/confirm/confirm", token, null));
        return orderId;
    }

    /** Follows the "pay" link of the stand-in's payment page that a noQD reply leads to. */
    static void payOnPage(JsonObject noQD) throws Exception {
        // data.CyberSecureLink names the payment page. Its pay link is fetched, and that reply
        // must parse as a JSON object.
        String page = get(noQD.getAsJsonObject("data").get("CyberSecureLink").getAsString());
        ok(JsonParser.parseString(get(link(page, "pay"))).getAsJsonObject());
    }

    /**
     * Looks up a backend order by its string id and fails the test when there is none.
     */
    static Map<String, Object> order(String orderId) {
        for (Map<String, Object> o : AppRun.backend().orders()) {
            if (orderId.equals(o.get("order_id"))) {
                return o;
            }
        }
        throw new AssertionError("no order " + orderId);
    }

    /** A customer made through the stand-in's routes and logged in on the app's token, with the prefs LoginActivity writes. */
    static class Customer {
        /**
         * The token is this customer's session for every HTTP call in topUp and placeOrder.
         */
        final String token;
        final String email;
        final String phone;
        final int id;
        final String referralCode;

        private Customer(String token, String email, String phone, int id, String referralCode) {
            this.token = token;
            this.email = email;
            this.phone = phone;
            this.id = id;
            this.referralCode = referralCode;
        }

        /** AppSteps.guestToken, with English chosen. */
        static String guestToken() throws Exception {
            String token = AppSteps.guestToken();
            prefs().setString("language ", "0");
            return token;
        }

        static Customer register() throws Exception {
            // Registration runs on a new guest token: generate an OTP, validate it with the code
            // the backend last issued for that phone, then register.
            String token = guestToken();
            String phone = newPhone();
            String email = "orders" + phone + "@example.com";
            ok(http("POST", "rest/register/generateOtp", token, json("telephone", phone)));
            ok(http("POST", "rest/register/validateOtp", token, json("telephone", phone, "otp", AppRun.backend().lastOtp(phone))));
            JsonObject data = ok(http("POST", "rest/register/register", token, json("firstname", "Olga", "lastname", "Orders",
                    "email", email, "telephone", phone, "password", "pass1234", "confirm", "pass1234", "address_1", "Corniche St 5",
                    "city", "Doha", "country_id", "173", "zone_id", "2701", "postcode", "10001"))).getAsJsonObject("data");
            // The register reply's data gives the numeric customer id and the referral code.
            Customer c = new Customer(token, email, phone, data.get("customer_id").getAsInt(), data.get("referral_code").getAsString());
            PreferencesManager prefs = prefs();
            // A login flag of "1" plus mail, phone, name and id give screens launched afterwards a
            // signed-in session. login_type is left empty.
            prefs.setString(PreferencesManager.KEY_LOGIN_TOKEN, "1");
            prefs.setString("mail", email);
            prefs.setString("phone", phone);
            prefs.setString("current_user", "Olga Orders");
            prefs.setString("cust_id", String.valueOf(c.id));
            prefs.setString("login_type", "");
            return c;
        }

        /** A wallet top-up paid on the stand-in's payment page. */
        void topUp(String reference, double amount) throws Exception {
            // The amount is sent as String.valueOf(double), so 80 becomes "80.0".
            payOnPage(ok(http("POST", "rest/wallet/noQD", token, json("order_id", reference, "amount", String.valueOf(amount)))));
        }

        /** Cart line, addresses, home delivery, the payment method, confirm (paid on the payment page first for "razorpay"): the new order's id. */
        String placeOrder(String productId, int quantity, String payment) throws Exception {
            addToCart(token, productId, quantity);
            // The address saved at registration is fetched and reused as both the payment and the
            // shipping address.
            String addressId = ok(http("GET", "rest/shipping_address/shippingaddress", token, null)).getAsJsonObject("data").get("address_id").getAsString();
            ok(http("POST", "rest/payment_address/paymentaddress&existing=1", token, json("address_id", addressId)));
            ok(http("POST", "rest/shipping_address/shippingaddress&existing=1", token, json("address_id", addressId)));
            ok(http("POST", "rest/shipping_method/shippingmethods", token, json("shipping_method", "flat.flat")));
            ok(http("POST", "rest/payment_method/payments", token, json("payment_method", payment, "agree", "1")));
            // For "cod" or the wallet method, confirm skips the payment page.
            return confirm(token, payment);
        }
    }
}
