/*
 * Robolectric tests that start the app through its first-run flow in English and then drive
 * search, product details, list rows and the cart screen by view id names. They check two things
 * side by side: what the screens show, and the lines the backend (AppRun.backend()) holds for the
 * guest token that the start stored in preferences. dialogRow and firstList reach rows inside the
 * dialog on top. menu clicks options-menu items by id name. badge reads the cart count and inCart
 * reads the backend cart. Tests that change a product's stock restore it in a finally block, so
 * the rest of the test sees the original stock.
 */
package com.gartator.app;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gartator.app.db.adapter.CartDbAdapter;
import com.gartator.app.db.schema.CartDb;
import com.gartator.app.pojo.Items;
import com.gartator.app.view.activity.CartActivity;
import com.gartator.app.view.activity.DeliverySlotActivity;
import com.gartator.app.view.activity.DetailsActivity;
import com.gartator.app.view.activity.FullScreenViewActivity;
import com.gartator.app.view.activity.HomeNavActivity;
import com.gartator.app.view.activity.ItemsActivity;
import com.gartator.app.view.activity.SearchActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import studio.syrovia.view.activity.CountMenuActivity;
import studio.syrovia.view.dialog.LoadingDialog;

import static com.gartator.app.AppSteps.firstStartInEnglish;
import static com.gartator.app.AppSteps.storedToken;
import static com.gartator.app.AppSteps.submitLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J9–J13: search, product details, adding to the cart from lists and details, the cart screen and
 * its discounts, driven from the app's start against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CartJobsTest {

    /** The row showing this text in the list of the dialog on top. */
    static View dialogRow(String text) {
        // The newest dialog's decor view is searched for its first RecyclerView; if there is none,
        // rowShowing is handed null.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        return AppRun.rowShowing(firstList(root), text);
    }

    /**
     * Depth-first, in child order: returns the first RecyclerView met and does not look inside it;
     * a leaf view that is not a ViewGroup yields null.
     */
    private static RecyclerView firstList(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView found = firstList(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    static void menu(Activity a, String idName) {
        // The id name is resolved to its integer id in the app's package at run time; the click
        // goes through the Robolectric shadow of the activity.
        shadowOf(a).clickMenuItem(a.getResources().getIdentifier(idName, "id", a.getPackageName()));
        // Settling lets the work started by the click run before the caller reads the screen or
        // the backend.
        AppRun.settle();
    }

    static String badge(Activity a) {
        // The cast means this works only on screens that extend CountMenuActivity.
        TextView count = ((CountMenuActivity) a).tv_cart_item_count;
        // A hidden badge reads as "", so an emptied cart is asserted as "" rather than "0".
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    /** Quantity of a product (and option value) in the stand-in's cart of this token, 0 when absent. */
    static int inCart(String token, String productId, String optionValueId) {
        // A line matches on both the product id and the option value id; Objects.equals lets a
        // null option id match lines stored without one. For example, "102" with "303" finds only
        // the 500 g apples line, not the 1 kg one.
        for (Map<String, Object> l : AppRun.backend().cart(token)) {
            if (l.get("product_id").equals(productId) && Objects.equals(l.get("option_value_id"), optionValueId)) {
                // The first matching line wins, and its quantity is expected to be stored as an
                // Integer.
                return (Integer) l.get("quantity");
            }
        }
        // No matching line gives 0, so a removed line is asserted with assertEquals(0, ...).
        return 0;
    }

    static ItemsActivity freshFruits(HomeNavActivity home) throws Exception {
        // The home card opens the item list whose rows (Oranges, Red Apples, Bananas) the tests
        // look up by name.
        AppRun.click(home, "cardview_bottom");
        return (ItemsActivity) AppRun.follow();
    }

    /** The search screen, opened from this screen's menu, showing what it found for the query. */
    static SearchActivity searchFor(Activity from, String query) throws Exception {
        // The search screen is opened from the calling screen's options menu; the screen
        // AppRun.follow() returns is the one the query is typed into.
        menu(from, "action_search");
        SearchActivity search = (SearchActivity) AppRun.follow();
        AppRun.type(search, "edt_search", query);
        AppRun.click(search, "img_search");
        return search;
    }

    @Test
    public void j9_searchFindsProductsByNameAndRemembersTheQuery() throws Exception {
        HomeNavActivity home = firstStartInEnglish();
        String token = storedToken();
        // The query must match by name: bananas are listed and apples are not.
        SearchActivity search = searchFor(home, "banana");
        List<String> results = AppRun.texts(AppRun.view(search, "recyclerView"));
        assertTrue(results.toString(), results.contains("Bananas (loose)"));
        assertFalse(results.toString(), results.contains("Red Apples"));

        // The result is a loose (weight) row: its add puts the product in the stand-in's cart.
        AppRun.clickIn(AppRun.rowShowing(search, "recyclerView", "Bananas (loose)"), "btn_add");
        // A loose row adds the product with no option value, so the line is looked up with null.
        assertEquals(1, inCart(token, "101", null));
        assertEquals("1", badge(search));

        // A second query on the same screen that finds nothing shows the no-products view instead
        // of rows.
        AppRun.type(search, "edt_search", "caviar");
        AppRun.click(search, "img_search");
        assertEquals(View.VISIBLE, AppRun.view(search, "ll_no_products").getVisibility());

        // A new search screen opened from home must list both earlier queries in its history,
        // including the one that found nothing.
        menu(home, "action_search");
        SearchActivity again = (SearchActivity) AppRun.follow();
        List<String> history = AppRun.texts(AppRun.view(again, "rv_search_history"));
        assertTrue(history.toString(), history.contains("banana") && history.contains("caviar"));
        // Tapping a history row puts its query back into the search field.
        AppRun.clickIn(AppRun.rowShowing(again, "rv_search_history", "banana"), "layout_root");
        assertEquals("banana", AppRun.text(again, "edt_search"));
    }

    @Test
    public void j10_detailsShowImagesPriceVariantsColoursAndRelated() throws Exception {
        HomeNavActivity home = firstStartInEnglish();
        ItemsActivity list = freshFruits(home);
        AppRun.clickIn(AppRun.rowShowing(list, "recyclerView", "Red Apples"), "rl_root");
        DetailsActivity details = (DetailsActivity) AppRun.follow();
        List<String> shown = AppRun.screenTexts(details);
        assertTrue(shown.toString(), shown.contains("Red Apples"));
        // The image pager holds two pages for this product.
        assertEquals(2, ((ViewPager) AppRun.view(details, "vp_product_images")).getAdapter().getCount());
        List<String> related = AppRun.texts(AppRun.view(details, "recyclerView_related"));
        assertTrue(related.toString(), related.contains("Oranges 1 kg") && related.contains("Bananas (loose)"));

        AppRun.view(details, "img_banner").performClick();
        Activity full = AppRun.follow();
        assertTrue(full instanceof FullScreenViewActivity);

        // Tapping the quantity opens a dialog of variants with their prices.
        AppRun.click(details, "tv_quantity");
        List<String> variants = AppRun.dialogTexts();
        assertTrue(variants.toString(), variants.contains("500 g") && variants.contains("1 kg") && variants.contains("₹ 13.00"));
        // Choosing a variant opens a new details screen and finishes the old one, so later steps
        // must use the screen follow() returns.
        AppRun.clickIn(dialogRow("1 kg"), "ll_item");
        DetailsActivity oneKilo = (DetailsActivity) AppRun.follow();
        assertTrue(details.isFinishing());
        shown = AppRun.screenTexts(oneKilo);
        assertTrue(shown.toString(), shown.contains("1 kg") && shown.contains("₹ 13.00") && shown.contains("₹ 15.00"));
        String token = storedToken();
        AppRun.clickIn(AppRun.view(oneKilo, "add_controls"), "btn_add");
        // Adding from the 1 kg screen creates only the 1 kg line (option 304); the 500 g option
        // 303 stays out of the cart.
        assertEquals(1, inCart(token, "102", "304"));
        assertEquals(0, inCart(token, "102", "303"));
        assertEquals("1", badge(oneKilo));

        // A product whose first option is a colour shows swatches; picking one reopens it on that colour.
        SearchActivity search = searchFor(oneKilo, "toothbrush");
        AppRun.clickIn(AppRun.rowShowing(search, "recyclerView", "Soft Toothbrush"), "rl_root");
        DetailsActivity brush = (DetailsActivity) AppRun.follow();
        RecyclerView colours = (RecyclerView) AppRun.view(brush, "rv_color");
        // Three colour swatches; child index 2 is the third.
        assertEquals(3, colours.getAdapter().getItemCount());
        AppRun.clickIn(colours.getChildAt(2), "ll_color");
        // The reopened screen shows the third swatch marked as selected, and its add uses that
        // colour's option value 315.
        DetailsActivity green = (DetailsActivity) AppRun.follow();
        assertTrue(brush.isFinishing());
        View greenSwatch = ((RecyclerView) AppRun.view(green, "rv_color")).getChildAt(2);
        assertEquals(View.VISIBLE, AppRun.viewIn(greenSwatch, "selected").getVisibility());
        AppRun.clickIn(AppRun.view(green, "add_controls"), "btn_add");
        assertEquals(1, inCart(token, "113", "315"));
    }

    @Test
    public void j11_addAndChangeQuantityFromListRowsAndDetails() throws Exception {
        HomeNavActivity home = firstStartInEnglish();
        String token = storedToken();
        ItemsActivity list = freshFruits(home);

        // A quantity row: add, +, -, and - on the last unit removes the line.
        AppRun.clickIn(AppRun.rowShowing(list, "recyclerView", "Oranges 1 kg"), "btn_add");
        assertEquals(1, inCart(token, "103", null));
        assertEquals("1", badge(list));
        AppRun.clickIn(AppRun.rowShowing(list, "recyclerView", "Oranges 1 kg"), "img_add");
        assertEquals(2, inCart(token, "103", null));
        AppRun.clickIn(AppRun.rowShowing(list, "recyclerView", "Oranges 1 kg"), "img_remove");
        assertEquals(1, inCart(token, "103", null));
        AppRun.clickIn(AppRun.rowShowing(list, "recyclerView", "Oranges 1 kg"), "img_remove");
        assertEquals(0, inCart(token, "103", null));
        assertEquals("", badge(list));

        // A variant row adds its selected variant; a loose/weight row adds the product.
        AppRun.clickIn(AppRun.rowShowing(list, "recyclerView", "Red Apples"), "btn_add");
        // A variant row adds whichever variant its spinner shows; by default that is the 500 g
        // option 303.
        assertEquals(1, inCart(token, "102", "303"));
        AppRun.clickIn(AppRun.rowShowing(list, "recyclerView", "Bananas (loose)"), "btn_add");
        assertEquals(1, inCart(token, "101", null));
        // Two lines of one unit each (apples and bananas), so the badge shows 2.
        assertEquals("2", badge(list));

        // From details.
        AppRun.clickIn(AppRun.rowShowing(list, "recyclerView", "Oranges 1 kg"), "rl_root");
        DetailsActivity details = (DetailsActivity) AppRun.follow();
        AppRun.clickIn(AppRun.view(details, "add_controls"), "btn_add");
        assertEquals(1, inCart(token, "103", null));
        // Adding from details counts together with the list's lines: 3, and back to 2 once the
        // oranges are removed.
        assertEquals("3", badge(details));
        AppRun.clickIn(AppRun.view(details, "add_controls"), "img_add");
        assertEquals(2, inCart(token, "103", null));
        AppRun.clickIn(AppRun.view(details, "add_controls"), "img_remove");
        AppRun.clickIn(AppRun.view(details, "add_controls"), "img_remove");
        assertEquals(0, inCart(token, "103", null));
        assertEquals("2", badge(details));
    }

    /** J11 on variant and weight rows: an emptied weight field adds one, each variant is its own line, a refused add leaves the row as it was. */
    @Test
    public void j11_variantAndWeightRowsInTheList() throws Exception {
        HomeNavActivity home = firstStartInEnglish();
        String token = storedToken();
        ItemsActivity list = freshFruits(home);
        ((EditText) AppRun.viewIn(AppRun.rowShowing(list, "recyclerView", "Bananas (loose)"), "edt_qty")).setText("");
        AppRun.clickIn(AppRun.rowShowing(list, "recyclerView", "Bananas (loose)"), "btn_add");
        assertEquals(1, inCart(token, "101", null));

        // Both apple variants go in; removing the selected one leaves the other.
        AppRun.clickIn(AppRun.rowShowing(list, "recyclerView", "Red Apples"), "btn_add");
        addAndRemoveTheSecondApples(list, token);

        // Sold out since the list was loaded: the stand-in refuses, and the row lets go.
        int stock = AppRun.backend().setStock("102", 0);
        try {
            AppRun.clickIn(AppRun.rowShowing(list, "recyclerView", "Red Apples"), "btn_add");
        } finally {
            AppRun.backend().setStock("102", stock);
        }
        // After the refusal the toast names the product, no loading dialog stays open, and the
        // row's quantity field is back to "0".
        assertEquals("Red Apples is out of stock!", AppRun.toast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof LoadingDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("0", AppRun.text(AppRun.viewIn(AppRun.rowShowing(list, "recyclerView", "Red Apples"), "edt_qty")));
        // The spinner is still on the 1 kg variant from the helper, so the refused add would have
        // been option 304.
        assertEquals(0, inCart(token, "102", "304"));

        // The same in search results.
        addAndRemoveTheSecondApples(searchFor(home, "apples"), token);

        // A variant without a special price shows no offer of the one chosen before.
        ItemsActivity cleaning = AppRun.launch(ItemsActivity.class, new Intent(list, ItemsActivity.class).putExtra("title", "Cleaning").putExtra("id", "41"));
        // Variant 1 of the dish liquid shows an offer; switching back to variant 0 must hide both
        // the offer and the savings.
        chooseVariant(cleaning, "Dishwashing Liquid", 1);
        assertEquals(View.VISIBLE, AppRun.viewIn(AppRun.rowShowing(cleaning, "recyclerView", "Dishwashing Liquid"), "tv_offer").getVisibility());
        chooseVariant(cleaning, "Dishwashing Liquid", 0);
        View dish = AppRun.rowShowing(cleaning, "recyclerView", "Dishwashing Liquid");
        assertEquals(View.GONE, AppRun.viewIn(dish, "tv_offer").getVisibility());
        assertEquals(View.GONE, AppRun.viewIn(dish, "tv_savings").getVisibility());
    }

    /** Picks the variant at this position in the spinner of the product's row. */
    private static void chooseVariant(Activity screen, String product, int position) {
        ((Spinner) AppRun.viewIn(AppRun.rowShowing(screen, "recyclerView", product), "spn_variant")).setSelection(position);
        // Settling after setSelection lets the row rebind to the chosen variant before it is read.
        AppRun.settle();
    }

    /** With the apples' first variant in the cart, adds the second (1 kg) and removes it again: the first stays. */
    private static void addAndRemoveTheSecondApples(Activity screen, String token) {
        // Position 1 is the 1 kg variant. Its add and remove touch only option 304, while the 500
        // g line (303) keeps its one unit.
        chooseVariant(screen, "Red Apples", 1);
        AppRun.clickIn(AppRun.rowShowing(screen, "recyclerView", "Red Apples"), "btn_add");
        assertEquals(1, inCart(token, "102", "304"));
        AppRun.clickIn(AppRun.rowShowing(screen, "recyclerView", "Red Apples"), "img_remove");
        assertEquals(0, inCart(token, "102", "304"));
        assertEquals(1, inCart(token, "102", "303"));
    }

    /** A cart line saved as a wishlist line reads back as one. */
    @Test
    public void cartLinesKeepTheirWishlistFlag() {
        // No app start here: the line is written straight into the local cart database and read
        // back through its adapter.
        Context app = RuntimeEnvironment.getApplication();
        Items.Datum.Product product = new Gson().fromJson("{\"id\":\"104\",\"name\":\"Tomatoes 1 kg\"}", Items.Datum.Product.class);
        new CartDb(app).addToCart(product, "1", "", "60", "k104", true);
        // get(0) relies on this being the only line in the database.
        assertTrue(new CartDbAdapter(app).getCartItems().get(0).isWishlist());
    }

    @Test
    public void j12_cartShowsLinesAndTotalsEditsAndEmpties() throws Exception {
        HomeNavActivity home = firstStartInEnglish();
        String token = storedToken();
        ItemsActivity list = freshFruits(home);
        // One orange plus one 500 g apples gives a Sub-Total of ₹ 15.00.
        AppRun.clickIn(AppRun.rowShowing(list, "recyclerView", "Oranges 1 kg"), "btn_add");
        AppRun.clickIn(AppRun.rowShowing(list, "recyclerView", "Red Apples"), "btn_add");
        ((CountMenuActivity) list).cart_view.performClick();
        CartActivity cart = (CartActivity) AppRun.follow();
        List<String> bill = AppRun.texts(AppRun.view(cart, "rv_bill"));
        assertTrue(bill.toString(), bill.contains("Sub-Total") && bill.contains("₹ 15.00") && bill.contains("Total"));
        List<String> lines = AppRun.texts(AppRun.view(cart, "recyclerView"));
        assertTrue(lines.toString(), lines.contains("Oranges 1 kg") && lines.contains("Red Apples 500 g"));

        // A second orange raises it to ₹ 23.00, so an orange is ₹ 8.00 and the 500 g apples ₹
        // 7.00.
        AppRun.clickIn(AppRun.rowShowing(cart, "recyclerView", "Oranges 1 kg"), "img_add");
        assertEquals(2, inCart(token, "103", null));
        bill = AppRun.texts(AppRun.view(cart, "rv_bill"));
        assertTrue(bill.toString(), bill.contains("₹ 23.00"));
        AppRun.clickIn(AppRun.rowShowing(cart, "recyclerView", "Oranges 1 kg"), "img_remove");
        assertEquals(1, inCart(token, "103", null));
        // Removing a line brings up a new cart screen, so the test reads the one follow() returns.
        AppRun.clickIn(AppRun.rowShowing(cart, "recyclerView", "Red Apples 500 g"), "tv_remove");
        assertEquals(0, inCart(token, "102", "303"));
        cart = (CartActivity) AppRun.follow();
        assertFalse(AppRun.texts(AppRun.view(cart, "recyclerView")).contains("Red Apples 500 g"));

        // Emptying the cart needs the confirmation dialog's positive button; afterwards the
        // backend cart is empty and the new cart screen shows its empty view.
        menu(cart, "action_drop_cart");
        AppRun.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(AppRun.backend().cart(token).isEmpty());
        cart = (CartActivity) AppRun.follow();
        assertEquals(View.VISIBLE, AppRun.view(cart, "ll_empty_cart").getVisibility());
    }

    @Test
    public void cartRefusesCheckoutBelowTheMinimumOrderAndWithAnOutOfStockLine() throws Exception {
        HomeNavActivity home = firstStartInEnglish();
        String token = storedToken();
        SearchActivity search = searchFor(home, "bread");
        AppRun.clickIn(AppRun.rowShowing(search, "recyclerView", "White Bread"), "btn_add");
        search.cart_view.performClick();
        CartActivity cart = (CartActivity) AppRun.follow();
        // 4.50 is below the stand-in's minimum order of 5.00.
        assertFalse(AppRun.view(cart, "btn_order").isEnabled());
        String banner = AppRun.text(cart, "txt_payment");
        assertTrue(banner, banner.startsWith("Minimum order amount is"));

        // Two loaves come to ₹ 9.00, which is above the minimum, so ordering is enabled.
        AppRun.clickIn(AppRun.rowShowing(cart, "recyclerView", "White Bread"), "img_add");
        assertEquals(2, inCart(token, "109", null));
        assertTrue(AppRun.view(cart, "btn_order").isEnabled());

        // With stock 1 and two loaves in the cart, the order is refused with a toast and no screen
        // is started.
        int stock = AppRun.backend().setStock("109", 1);
        try {
            search.cart_view.performClick();
            cart = (CartActivity) AppRun.follow();
            AppRun.click(cart, "btn_order");
            assertEquals(cart.getString(R.string.message_cart_out_of_stock), AppRun.toast());
            assertNull(AppRun.nextStarted());
        } finally {
            AppRun.backend().setStock("109", stock);
        }
        // With the stock restored, the same order opens the delivery slot screen.
        search.cart_view.performClick();
        cart = (CartActivity) AppRun.follow();
        AppRun.click(cart, "btn_order");
        assertEquals(DeliverySlotActivity.class, AppRun.startedClass(AppRun.nextStarted()));
    }

    @Test
    public void j13_couponVoucherRewardPointsAndWalletCredit() throws Exception {
        HomeNavActivity home = firstStartInEnglish();
        ItemsActivity list = freshFruits(home);
        // Three oranges at ₹ 8.00 give the ₹ 24.00 total checked below.
        AppRun.clickIn(AppRun.rowShowing(list, "recyclerView", "Oranges 1 kg"), "btn_add");
        AppRun.clickIn(AppRun.rowShowing(list, "recyclerView", "Oranges 1 kg"), "img_add");
        AppRun.clickIn(AppRun.rowShowing(list, "recyclerView", "Oranges 1 kg"), "img_add");
        list.cart_view.performClick();
        CartActivity cart = (CartActivity) AppRun.follow();

        // Inline coupon: an unknown code is refused with the stand-in's message, a valid one lowers the total.
        AppRun.click(cart, "cardview_coupon");
        AppRun.type(cart, "edt_coupon", "NOSUCHCODE");
        AppRun.click(cart, "btn_apply");
        assertTrue(AppRun.toast(), AppRun.toast().contains("Coupon is either invalid"));
        List<String> bill = AppRun.texts(AppRun.view(cart, "rv_bill"));
        // The bill list holds each label followed by its amount, so the total is the text right
        // after "Total".
        assertEquals(bill.toString(), "₹ 24.00", bill.get(bill.indexOf("Total") + 1));
        AppRun.type(cart, "edt_coupon", "SAVE10");
        AppRun.click(cart, "btn_apply");
        bill = AppRun.texts(AppRun.view(cart, "rv_bill"));
        // SAVE10 takes 10%: 24.00 × 0.10 = 2.40 off, leaving 21.60.
        assertTrue(bill.toString(), bill.contains("Coupon (SAVE10)") && bill.contains("-₹ 2.40"));
        assertEquals(bill.toString(), "₹ 21.60", bill.get(bill.indexOf("Total") + 1));

        // The promo screen needs a login; a guest is sent to log in first.
        AppRun.click(cart, "cv_promo");
        // The guest's tap on the promo card opens the login screen; once logged in, the same tap
        // opens the promo screen.
        Activity login = AppRun.follow();
        submitLogin(login, "demo@example.com", "demo1234");
        assertTrue(login.isFinishing());
        AppRun.click(cart, "cv_promo");
        Activity promo = AppRun.follow();
        assertEquals(View.VISIBLE, AppRun.view(promo, "layout_coupon").getVisibility());
        // The expected balance is the backend customer's wallet_balance, formatted with two
        // decimals in English so the decimal point is '.'.
        assertEquals(String.format(Locale.ENGLISH, "₹ %.2f", AppSteps.customerByEmail("demo@example.com").get("wallet_balance")),
                AppRun.text(promo, "txt_balance").trim());

        // An amount larger than the balance is refused with the not-enough-balance message.
        AppRun.type(promo, "edt_wallet", "100000");
        AppRun.click(promo, "btn_apply_wallet");
        assertEquals(promo.getString(R.string.message_not_enough_balance), AppRun.toast());
        // ₹ 5 of wallet credit is applied and shown as a deduction of ₹ 5.00.
        AppRun.type(promo, "edt_wallet", "5");
        AppRun.click(promo, "btn_apply_wallet");
        assertEquals(promo.getString(R.string.ewallet_applied), AppRun.toast());
        assertEquals("-₹ 5.00", AppRun.text(promo, "txt_storecredit"));

        // Five reward points are applied and shown as a deduction of ₹ 5.00.
        AppRun.type(promo, "edt_reward", "5");
        AppRun.click(promo, "btn_apply_reward");
        assertEquals(promo.getString(R.string.rewards_applied), AppRun.toast());
        assertEquals("-₹ 5.00", AppRun.text(promo, "txt_reward_points"));

        // The total is read before the vouchers so that the valid voucher can be shown to change
        // it.
        String total = AppRun.text(promo, "txt_total");
        AppRun.type(promo, "edt_voucher", "NOSUCHVOUCHER");
        AppRun.click(promo, "btn_apply_voucher");
        assertEquals(promo.getString(R.string.voucher_invalid), AppRun.toast());
        AppRun.type(promo, "edt_voucher", "GIFT20");
        AppRun.click(promo, "btn_apply_voucher");
        assertEquals(promo.getString(R.string.voucher_code_applied), AppRun.toast());
        assertEquals(View.VISIBLE, AppRun.view(promo, "layout_voucher").getVisibility());
        assertFalse(total.equals(AppRun.text(promo, "txt_total")));
    }
}
