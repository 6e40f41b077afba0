package com.gartator.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.gartator.app.view.activity.AddAddressActivity;
import com.gartator.app.view.activity.CartActivity;
import com.gartator.app.view.activity.ChangeAddressActivity;
import com.gartator.app.view.activity.DeliveryPlacesActivity;
import com.gartator.app.view.activity.DeliverySlotActivity;
import com.gartator.app.view.activity.GuestCheckoutActivity;
import com.gartator.app.view.activity.HomeNavActivity;
import com.gartator.app.view.activity.LoginActivity;
import com.gartator.app.view.activity.MapActivity;
import com.gartator.app.view.activity.OnlinePaymentSuccessActivity;
import com.gartator.app.view.activity.OrderActivity;
import com.gartator.app.view.activity.PaymentWebViewActivity;
import com.gartator.app.view.activity.PickupLocationActivity;
import com.gartator.app.view.activity.ShippingActivity;
import com.gartator.app.view.activity.TrackOrderActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import studio.syrovia.preferences.PreferencesManager;
import studio.syrovia.view.dialog.LoadingDialog;

import static com.gartator.app.AppSteps.AL_SADD;
import static com.gartator.app.AppSteps.MESAIEED;
import static com.gartator.app.AppSteps.WEST_BAY;
import static com.gartator.app.AppSteps.addToCart;
import static com.gartator.app.AppSteps.allowLocation;
import static com.gartator.app.AppSteps.customerByEmail;
import static com.gartator.app.AppSteps.deviceAt;
import static com.gartator.app.AppSteps.get;
import static com.gartator.app.AppSteps.http;
import static com.gartator.app.AppSteps.json;
import static com.gartator.app.AppSteps.link;
import static com.gartator.app.AppSteps.moveMapTo;
import static com.gartator.app.AppSteps.newPhone;
import static com.gartator.app.AppSteps.ok;
import static com.gartator.app.AppSteps.prefs;
import static com.gartator.app.AppSteps.submitLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Checkout jobs against the backend stand-in: J14 checkout when logged in, J15 addresses, J16 guest checkout with
 * OTP, J17 paying online, J3 the delivery location, at the stand-in's places (AppSteps.WEST_BAY, AL_SADD, MESAIEED).
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutJobsTest {

    /** J14: cart ORDER → a slot → the first address added → first shipping and payment method → confirm → the order. */
    @Test
    public void checkoutWhenLoggedIn() throws Exception {
        String email = newEmail();
        String token = logIn(email);
        addToCart(token, "107", 2);
        // Slot 0 is the first slot row, which is why the order's time_slot is checked against
        // "08:00 AM - 10:00 AM" below.
        orderFromCartInSlot(0);
        // no address yet: the add-address dialog comes up and cannot be dismissed
        ShippingActivity shipping = (ShippingActivity) AppRun.follow();
        // The dialog comes up only once the address request has been answered, so the test waits
        // for its title text rather than settling once.
        AppRun.settleUntil(() -> AppRun.dialogTexts().contains("Add Billing Address"));
        Dialog add = ShadowDialog.getLatestDialog();
        // If the dialog were cancelable, a back press could leave checkout with no billing
        // address.
        assertFalse(shadowOf(add).isCancelable());
        // The device's location is set before the address is sent; checkoutRefusesWhatIsMissing
        // shows that without a location the same dialog refuses the address with the location
        // toast.
        deviceAt(WEST_BAY);
        fillAddress(add, "Tower 3, Diplomatic St", "Doha");
        inDialog(add, "btn_add").performClick();
        settle();
        assertEquals("New address added", AppRun.toast());
        assertTrue(AppRun.text(shipping, "rd_btn_billing").contains("Tower 3, Diplomatic St"));
        // only the free method carries the no-delivery-charge label
        RecyclerView methods = (RecyclerView) AppRun.view(shipping, "rv_shipping_methods");
        // Walks every shipping row, so each method is checked, not just the first one.
        for (int i = 0; i < methods.getAdapter().getItemCount(); i++) {
            View row = AppRun.rowAt(methods, i);
            // A row counts as free when its radio text starts with "Pick up from store"; for any
            // other text the label must be GONE.
            boolean free = AppRun.text(AppRun.viewIn(row, "rd_btn")).startsWith("Pick up from store");
            assertEquals(free ? View.VISIBLE : View.GONE, AppRun.viewIn(row, "label").getVisibility());
        }

        click(shipping, "btn_confirm");
        assertEquals("Order placed successfully", AppRun.toast());
        Map<String, Object> order = lastOrderOf(email);
        assertEquals("cod", order.get("payment_method"));
        assertEquals("08:00 AM - 10:00 AM", order.get("time_slot"));
        assertEquals(23.0, order.get("total"));
        assertTrue(AppRun.backend().cart(token).isEmpty());

        // started drains the queue of started intents, so the OrderActivity intent is found even
        // if other activities were started after it.
        Intent shown = started(OrderActivity.class);
        assertEquals(order.get("order_id"), shown.getStringExtra("order_id"));
        OrderActivity screen = launch(OrderActivity.class, shown);
        List<String> texts = AppRun.screenTexts(screen);
        // The id is looked for in the joined screen text, because it may appear inside a longer
        // label instead of as a text of its own.
        assertTrue(texts.toString(), texts.toString().contains("" + order.get("order_id")));
        assertTrue(texts.toString(), texts.contains("Fresh Milk 1 L"));
    }

    /** J15: add an address with the point picked on the map, edit one, delete one, choose the billing address. */
    @Test
    public void manageAddresses() throws Exception {
        String email = newEmail();
        // The customer already has one address (West Bay Tower) and two of product 104 in the cart
        // before the screen opens.
        logInWithAddressAndCart(email, "104", 2);
        deviceAt(WEST_BAY);
        // The screen is launched with the intent the slot screen would send, which skips the cart
        // and slot steps.
        ShippingActivity shipping = launch(ShippingActivity.class, shippingIntent());

        click(shipping, "btn_add_new_address");
        Dialog add = ShadowDialog.getLatestDialog();
        // Tapping change_addr in the add dialog starts MapActivity for a result.
        inDialog(add, "change_addr").performClick();
        Intent toMap = started(MapActivity.class);
        MapActivity map = launch(MapActivity.class, toMap);
        moveMapTo(map, AL_SADD);
        click(map, "set_loctn");
        // Handing the map's result back to the shipping screen fills the dialog's address line
        // with the place found for AL_SADD.
        giveResult(shipping, toMap, map);
        assertEquals("Al Sadd Plaza, Suhaim Bin Hamad St, Al Sadd, Doha", AppRun.text(inDialog(add, "reg_addr_txt")));
        fillAddress(add, "Flat 12, Al Sadd Plaza", "Doha");
        inDialog(add, "btn_add").performClick();
        settle();
        assertEquals("New address added", AppRun.toast());
        List<?> points = (List<?>) customerByEmail(email).get("address_points");
        // There are two points: the first is from logInWithAddressAndCart, and the second is the
        // one picked on the map.
        assertEquals(2, points.size());
        // The new point is stored after an "@" as latitude,longitude, here the AL_SADD
        // coordinates.
        assertTrue(points.toString(), points.get(1).toString().endsWith("@25.2846,51.5038"));

        click(shipping, "btn_change_address");
        Intent toList = started(ChangeAddressActivity.class);
        ChangeAddressActivity list = launch(ChangeAddressActivity.class, toList);
        RecyclerView rows = (RecyclerView) AppRun.view(list, "recyclerView");
        assertEquals(2, rows.getAdapter().getItemCount());

        // edit the new address
        tapRow(rows, 1, "img_edit_item");
        // The edit icon starts AddAddressActivity with the row's address, so its first line is
        // already filled in.
        Intent toEdit = started(AddAddressActivity.class);
        AddAddressActivity edit = launch(AddAddressActivity.class, toEdit);
        assertEquals("Flat 12, Al Sadd Plaza", AppRun.text(edit, "edt_adrs1"));
        AppRun.type(edit, "edt_adrs1", "Flat 14, Al Sadd Plaza");
        choose((Spinner) AppRun.view(edit, "spinner_state"), "Al Rayyan");
        click(edit, "btn_update");
        assertEquals("Address updated", AppRun.toast());
        giveResult(list, toEdit, edit);
        assertTrue(customerByEmail(email).get("addresses").toString().contains("Flat 14, Al Sadd Plaza, Doha"));

        // delete the first one, then choose the one left as billing address
        tapRow(rows, 0, "img_delete_item");
        assertEquals(1, ((List<?>) customerByEmail(email).get("addresses")).size());
        assertEquals(1, rows.getAdapter().getItemCount());
        // Once a single address is left, its delete icon is hidden, so the last address cannot be
        // removed.
        assertEquals(View.INVISIBLE, rowView(rows, 0, "img_delete_item").getVisibility());
        tapRow(rows, 0, "rd_btn");
        // Choosing an address on the list finishes the list at once; the choice then reaches the
        // shipping screen only through giveResult.
        assertTrue(list.isFinishing());
        giveResult(shipping, toList, list);
        String billing = AppRun.text(shipping, "rd_btn_billing");
        // The billing text must show both the edited first line and the state chosen during the
        // edit.
        assertTrue(billing, billing.contains("Flat 14, Al Sadd Plaza") && billing.contains("Al Rayyan, Qatar"));
    }

    /** J16: a guest checks out; the mobile number is verified with the OTP the stand-in sent, a wrong OTP is refused. */
    @Test
    public void guestCheckoutWithOtp() throws Exception {
        // Gets a token without logging in, so the cart and checkout belong to a guest.
        String token = guestToken();
        addToCart(token, "109", 2);
        deviceAt(WEST_BAY);
        // Slot 1 is the second row, and its "10:00 AM - 12:00 PM" is checked on the shipping
        // screen and in the order.
        orderFromCartInSlot(1);
        // For a guest, the slot screen's yes opens GuestCheckoutActivity instead of the shipping
        // screen.
        GuestCheckoutActivity guest = (GuestCheckoutActivity) follow();

        String mobile = newPhone();
        String email = "guest" + mobile + "@example.com";
        AppRun.type(guest, "editText_firstname", "Omar");
        AppRun.type(guest, "editText_lastname", "Haddad");
        AppRun.type(guest, "editText_email", email);
        AppRun.type(guest, "editText_address", "West Bay Tower, Diplomatic St");
        AppRun.type(guest, "editText_city", "Doha");
        choose((Spinner) AppRun.view(guest, "spinner_state"), "Doha");
        AppRun.type(guest, "edt_mobile", mobile);
        click(guest, "btn_generate_otp");
        String otp = AppRun.backend().lastOtp("+974" + mobile);
        assertNotNull(otp);
        assertEquals(View.VISIBLE, AppRun.view(guest, "layout_verifyOTP").getVisibility());

        // Types a code that is certain to differ from the real one: if the real OTP is "0000", the
        // test types "1111"; for any other OTP it types "0000".
        AppRun.type(guest, "edt_otp", otp.equals("0000") ? "1111" : "0000");
        click(guest, "btn_verify");
        assertEquals("Warning: The OTP you entered is not valid!", AppRun.toast());
        click(guest, "agree_terms");
        click(guest, "btn_register");
        // Registering stays refused while the number is unverified, even after the terms are
        // accepted.
        assertEquals("Please verify your mobile number with the OTP", AppRun.toast());
        assertNull(AppRun.nextStarted());

        AppRun.type(guest, "edt_otp", otp);
        click(guest, "btn_verify");
        // After a correct OTP, the verify section is hidden again.
        assertEquals(View.GONE, AppRun.view(guest, "layout_verifyOTP").getVisibility());
        click(guest, "btn_register");
        ShippingActivity shipping = (ShippingActivity) follow();
        // Guests get no payment section on the shipping screen.
        assertEquals(View.GONE, AppRun.view(shipping, "cardView_payment").getVisibility());
        assertEquals("10:00 AM - 12:00 PM", AppRun.text(shipping, "txt_delivery_slot_time"));

        click(shipping, "btn_confirm");
        assertEquals("Order placed successfully", AppRun.toast());
        Map<String, Object> order = lastOrderOf(email);
        // A guest order carries no customer_id; lastOrderOf finds it by the guest's email.
        assertNull(order.get("customer_id"));
        assertEquals("10:00 AM - 12:00 PM", order.get("time_slot"));
        Intent track = started(TrackOrderActivity.class);
        // The tracking screen gets the guest's email along with the order id.
        assertEquals(email, track.getStringExtra("email"));
        assertEquals(order.get("order_id"), track.getStringExtra("order_id"));
    }

    /** J17: paying online goes through the payment page; cancelling there says so, paying confirms the order. */
    @Test
    public void payOnline() throws Exception {
        String email = newEmail();
        String token = logInWithAddressAndCart(email, "108", 1);
        // Stores a point as the map would, instead of using the device's location; without a
        // stored point, confirm is refused with the location toast.
        storedPoint(WEST_BAY);
        ShippingActivity shipping = launch(ShippingActivity.class, shippingIntent());
        tapRow((RecyclerView) AppRun.view(shipping, "rv_payment_methods"), 1, "rd_btn");
        // The order count is taken before paying, so the cancelled attempt can be shown to add no
        // order.
        int ordersBefore = AppRun.backend().orders().size();

        // cancel on the payment page
        Intent toPay = confirmToPaymentPage(shipping);
        PaymentWebViewActivity payment = launch(PaymentWebViewActivity.class, toPay);
        tapLink(payment, "cancel");
        assertEquals("Payment failed", AppRun.toast());
        giveResult(shipping, toPay, payment);
        // A cancelled payment leaves the orders unchanged and keeps the one item in the cart.
        assertEquals(ordersBefore, AppRun.backend().orders().size());
        assertEquals(1, AppRun.backend().cart(token).size());

        // pay
        toPay = confirmToPaymentPage(shipping);
        payment = launch(PaymentWebViewActivity.class, toPay);
        tapLink(payment, "pay");
        // Only when the payment page's result reaches the shipping screen does the order get
        // confirmed, so the toast is checked after giveResult.
        giveResult(shipping, toPay, payment);
        assertEquals("Order placed successfully", AppRun.toast());
        Map<String, Object> order = lastOrderOf(email);
        assertEquals("razorpay", order.get("payment_method"));
        assertEquals(true, order.get("paid"));
        assertTrue(AppRun.backend().cart(token).isEmpty());
        assertEquals(order.get("order_id"), started(OrderActivity.class).getStringExtra("order_id"));

        // net banking: the same page, then the payment details screen before the order's screen
        addToCart(token, "108", 1);
        // The earlier order emptied the cart, so a product is added again and the shipping screen
        // is opened fresh.
        shipping = launch(ShippingActivity.class, shippingIntent());
        tapRow((RecyclerView) AppRun.view(shipping, "rv_payment_methods"), 3, "rd_btn");
        toPay = confirmToPaymentPage(shipping);
        payment = launch(PaymentWebViewActivity.class, toPay);
        tapLink(payment, "pay");
        giveResult(shipping, toPay, payment);
        order = lastOrderOf(email);
        assertEquals("ccavenue", order.get("payment_method"));
        Intent details = started(OnlinePaymentSuccessActivity.class);
        OnlinePaymentSuccessActivity success = launch(OnlinePaymentSuccessActivity.class, details);
        // The success screen must show the order id and the bankref_no extra it was started with.
        assertTrue(AppRun.screenTexts(success).containsAll(List.of(String.valueOf(order.get("order_id")), details.getStringExtra("bankref_no"))));
        click(success, "btn_done");
        // Pressing done returns to the shipping screen, which only then starts OrderActivity.
        giveResult(shipping, details, success);
        assertEquals(order.get("order_id"), started(OrderActivity.class).getStringExtra("order_id"));
    }

    /** J3 from home's drawer: the device's location and a map pick come back to home, which shows the place; opened on its own, a device where the postcode is not served gets the delivery places. */
    @Test
    public void deliveryLocation() throws Exception {
        allowLocation();
        deviceAt(WEST_BAY);
        // Home is reached through the app's start, with location allowed and the device at West
        // Bay.
        HomeNavActivity home = AppSteps.startToHome();
        PickupLocationActivity pickup = (PickupLocationActivity) AppSteps.drawer(home, R.id.nav_location);
        click(pickup, "btn_gps");
        // The GPS fix is turned into a place name that comes back to home as the action bar
        // subtitle.
        backOnHome(home, pickup, "West Bay Tower, Diplomatic St, West Bay, Doha");

        pickup = (PickupLocationActivity) AppSteps.drawer(home, R.id.nav_location);
        click(pickup, "btn_manual_location");
        Intent toMap = started(MapActivity.class);
        MapActivity map = launch(MapActivity.class, toMap);
        moveMapTo(map, AL_SADD);
        click(map, "set_loctn");
        giveResult(pickup, toMap, map);
        backOnHome(home, pickup, "Al Sadd Plaza, Suhaim Bin Hamad St, Al Sadd, Doha");

        // Mesaieed's postcode is not served, yet with home waiting for the result the place still
        // goes back to home and no places screen starts.
        deviceAt(MESAIEED);
        pickup = (PickupLocationActivity) AppSteps.drawer(home, R.id.nav_location);
        click(pickup, "btn_gps");
        backOnHome(home, pickup, "Mesaieed Port, Mesaieed");
        assertNull(AppRun.nextStarted());

        // opened with no caller waiting (as the splash's place picker opens it), the postcode is checked
        pickup = launch(PickupLocationActivity.class);
        // When the picker is launched on its own, the postcode is checked, and an unserved one
        // starts DeliveryPlacesActivity.
        click(pickup, "btn_gps");
        Intent places = started(DeliveryPlacesActivity.class);
        DeliveryPlacesActivity list = launch(DeliveryPlacesActivity.class, places);
        List<String> texts = AppRun.screenTexts(list);
        assertTrue(texts.toString(), texts.contains("Sorry, we do not deliver to Mesaieed Port, Mesaieed (40001) yet."));
        assertTrue(texts.toString(), texts.contains("West Bay - 10001"));
        click(list, "btn_continue");
        // Continue finishes the places list and starts home.
        assertTrue(list.isFinishing());
        assertEquals(HomeNavActivity.class, AppRun.startedClass(AppRun.nextStarted()));
    }

    /** The picker finished with its result; home, resumed as Android resumes it, shows the place under its title. */
    private static void backOnHome(HomeNavActivity home, PickupLocationActivity pickup, String place) {
        assertTrue(pickup.isFinishing());
        // backTo resumes home with the picker's result, as Android would once the picker has
        // finished.
        AppRun.backTo(home, pickup);
        settle();
        assertEquals(place, home.getSupportActionBar().getSubtitle());
    }

    /** J14's refusals: no slot chosen; an address without names, state or location; confirming with no point stored. */
    @Test
    public void checkoutRefusesWhatIsMissing() throws Exception {
        String email = newEmail();
        logInWithAddressAndCart(email, "107", 1);

        // The slot screen is launched straight away with a count and total, so no cart screen is
        // involved.
        DeliverySlotActivity slots = launch(DeliverySlotActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeliverySlotActivity.class).putExtra("count", "1").putExtra("total", "6.5"));
        // The slot list is filled by a request, so the test waits until the list view exists.
        AppRun.settleUntil(() -> AppRun.view(slots, "rv_timeslot") != null);
        click(slots, "btn_order");
        assertEquals("Please choose your delivery slot", AppRun.toast());
        // A missing slot is refused with a toast alone; no confirmation dialog appears.
        assertTrue(AppRun.dialogTexts().isEmpty());

        ShippingActivity shipping = launch(ShippingActivity.class, shippingIntent());
        click(shipping, "btn_confirm");
        // No point has been stored and the device has no location set, so confirm is refused
        // before any order is sent.
        assertEquals("Please update your location from the map", AppRun.toast());

        click(shipping, "btn_add_new_address");
        Dialog add = ShadowDialog.getLatestDialog();
        inDialog(add, "btn_add").performClick();
        // An empty dialog is refused before its fields are checked one by one.
        assertEquals("Fields cannot be empty", AppRun.toast());
        ((EditText) inDialog(add, "edt_fname")).setText("Nadia");
        ((EditText) inDialog(add, "edt_lname")).setText("Karim");
        ((EditText) inDialog(add, "edt_adrs1")).setText("Tower 3, Diplomatic St");
        ((EditText) inDialog(add, "edt_city")).setText("Doha");
        inDialog(add, "btn_add").performClick();
        // With the text fields filled, a missing state is the next thing refused.
        assertEquals("Please choose a city", AppRun.toast());
        choose((Spinner) inDialog(add, "spinner_state"), "Doha");
        inDialog(add, "btn_add").performClick();
        AppRun.settle();
        // Even a complete address is refused while no location is known.
        assertEquals("Please update your location from the map", AppRun.toast());
        // After that refusal, no loading dialog may still be showing over the screen.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse("a refused address leaves the screen locked", d instanceof LoadingDialog && d.isShowing());
        }
        // The address screen, too, sends no address without a state.
        AddAddressActivity form = launch(AddAddressActivity.class);
        AppRun.type(form, "edt_fname", "Nadia");
        AppRun.type(form, "edt_lname", "Karim");
        AppRun.type(form, "edt_adrs1", "Tower 3, Diplomatic St");
        click(form, "btn_add");
        assertEquals("Please choose a city", AppRun.toast());
        assertEquals(1, ((List<?>) customerByEmail(email).get("addresses")).size());
        // No order anywhere belongs to this customer.
        for (Map<String, Object> o : AppRun.backend().orders()) {
            assertFalse(email.equals(o.get("email")));
        }
    }

    /** J3 with no place found: a geocoding service that is down leaves the picker open; a picker closed while it waits for a fix lets go of the location provider. */
    @Test
    public void deliveryLocationWithNoPlaceFound() throws Exception {
        allowLocation();
        AppSteps.startToHome();
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Built through a controller rather than launch, so the test can drive it through pause,
        // stop and destroy itself.
        ActivityController<PickupLocationActivity> waiting = Robolectric.buildActivity(PickupLocationActivity.class).setup();
        AppRun.click(waiting.get(), "btn_gps");
        // With no device location set, tapping GPS leaves a listener waiting for a fix.
        assertFalse(shadowOf(lm).getLocationUpdateListeners().isEmpty());
        waiting.pause().stop().destroy();
        // Destroying the picker removes that listener.
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());

        deviceAt(WEST_BAY);
        PickupLocationActivity pickup = launch(PickupLocationActivity.class);
        AppRun.backend().setMaintenance(true);
        try {
            click(pickup, "btn_gps");
        } finally {
            AppRun.backend().setMaintenance(false);
        }
        // With no place found, the picker stays open instead of returning a result.
        assertFalse(pickup.isFinishing());
    }

    /** J16/J17 rules: a mobile number that is not 8 digits gets no OTP; a guest cannot pay from the wallet. */
    @Test
    public void guestRules() throws Exception {
        String token = guestToken();
        addToCart(token, "109", 1);
        // Launched with the extras the slot screen passes to a guest, with type "guest" and a
        // fixed slot.
        GuestCheckoutActivity guest = launch(GuestCheckoutActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GuestCheckoutActivity.class).putExtra("date", "01-01-2030").putExtra("time_slot", "08:00 AM - 10:00 AM").putExtra("type", "guest"));
        // Dropping the first digit leaves a number one digit shorter than the valid ones newPhone
        // gives.
        String mobile = newPhone().substring(1);
        AppRun.type(guest, "edt_mobile", mobile);
        click(guest, "btn_generate_otp");
        // The refusal appears as the field's error, not as a toast.
        assertEquals("Invalid mobile number", String.valueOf(((EditText) AppRun.view(guest, "edt_mobile")).getError()));
        // No OTP was sent for the short number.
        assertNull(AppRun.backend().lastOtp("+974" + mobile));
        assertEquals(View.GONE, AppRun.view(guest, "layout_verifyOTP").getVisibility());

        JsonObject details = json("firstname", "Omar", "lastname", "Haddad", "email", "guest" + mobile + "@example.com",
                "telephone", "+974" + mobile + "0", "address_1", "West Bay Tower, Diplomatic St", "city", "Doha",
                "country_id", "173", "zone_id", "2701");
        // Posting the guest and guest shipping details directly puts a guest on file without going
        // through the OTP form.
        http("POST", "rest/guest/guest", token, details);
        http("POST", "rest/guest_shipping/guestshipping", token, details);
        ShippingActivity shipping = launch(ShippingActivity.class, shippingIntent().putExtra("email", "guest" + mobile + "@example.com"));
        int orders = AppRun.backend().orders().size();
        // The test treats payment row 2 as the wallet, which a guest may not use.
        tapRow((RecyclerView) AppRun.view(shipping, "rv_payment_methods"), 2, "rd_btn");
        click(shipping, "btn_confirm");
        assertEquals("You need to log in to continue", AppRun.toast());
        // The refused confirm adds no order and starts no screen.
        assertEquals(orders, AppRun.backend().orders().size());
        assertNull(AppRun.nextStarted());
    }

    // ------------------------------------------------------------------ steps

    /** The cart's ORDER, then a slot (by position) on the slot screen, its ORDER and "yes": the next screen is started. */
    private static void orderFromCartInSlot(int slot) throws Exception {
        CartActivity cart = launch(CartActivity.class);
        // For a customer, the cart's ORDER starts DeliverySlotActivity, which follow launches.
        click(cart, "btn_order");
        DeliverySlotActivity slots = (DeliverySlotActivity) follow();
        // The slot rows come from a request, so the test waits until the list view exists before
        // tapping a row.
        AppRun.settleUntil(() -> AppRun.view(slots, "rv_timeslot") != null);
        tapRow((RecyclerView) AppRun.view(slots, "rv_timeslot"), slot, "time_slot");
        click(slots, "btn_order");
        // The slot screen's ORDER asks for confirmation, and yes starts the next screen; callers
        // take it with follow.
        yes();
    }

    /** Confirm on the checkout screen with an online payment chosen: the payment screen is started. */
    private static Intent confirmToPaymentPage(ShippingActivity shipping) {
        // Works only when an online payment row was tapped before; otherwise no payment screen
        // starts and started fails.
        click(shipping, "btn_confirm");
        return started(PaymentWebViewActivity.class);
    }

    /**
     * A tap on a link of the page the WebView was given (it is no browser here): the WebView asks its client about
     * the link's URL, then loads what the client told it to load.
     */
    private static void tapLink(PaymentWebViewActivity payment, String linkId) throws Exception {
        WebView webView = (WebView) AppRun.view(payment, "webView");
        String url = link(get(shadowOf(webView).getLastLoadedUrl()), linkId);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The client is called in the order a real WebView uses, page start first and then the
        // override question, so any handling done at page start has already run.
        client.onPageStarted(webView, url, null);
        client.shouldOverrideUrlLoading(webView, url);
        get(shadowOf(webView).getLastLoadedUrl());
        // Waits until the requests the client triggered have been answered.
        settle();
    }

    /** A new customer on the stand-in, logged in on the app's own login screen with a fresh token; returns the token. */
    private static String logIn(String email) throws Exception {
        // Each call adds a new customer with a fresh phone and the fixed password "pass1234" used
        // at login below.
        AppRun.backend().addCustomer("Nadia", "Karim", email, "+974" + newPhone(), "pass1234");
        // The token is taken before logging in, and it is the same token that is returned and
        // later used for the cart and addresses.
        String token = guestToken();
        LoginActivity login = launch(LoginActivity.class);
        submitLogin(login, email, "pass1234");
        settle();
        // Once the login reply is handled, the stored login key reads "1".
        assertEquals("1", prefs().getString(PreferencesManager.KEY_LOGIN_TOKEN));
        return token;
    }

    /** logIn, then the customer's first address (West Bay Tower) and a product in the cart; returns the token. */
    private static String logInWithAddressAndCart(String email, String productId, int quantity) throws Exception {
        String token = logIn(email);
        addAddress(token, "West Bay Tower, Diplomatic St", "10001");
        addToCart(token, productId, quantity);
        return token;
    }

    /** A token from the stand-in, kept as SplashActivity keeps it, on a device that allows its location. */
    private static String guestToken() throws Exception {
        // Location is allowed first, as AppSteps.guestToken expects a device that allows it.
        allowLocation();
        return AppSteps.guestToken();
    }

    private static void addAddress(String token, String address1, String postcode) throws Exception {
        ok(http("POST", "rest/payment_address/paymentaddress", token, json("firstname", "Nadia", "lastname", "Karim",
                "address_1", address1, "city", "Doha", "postcode", postcode, "country_id", "173", "zone_id", "2701")));
    }

    /** The intent DeliverySlotActivity starts the logged-in checkout with: today's first slot. */
    private static Intent shippingIntent() {
        // The date is today formatted as day-month-year with two-digit parts, with the English
        // locale so the digits and separators do not depend on the device's language.
        return new Intent(RuntimeEnvironment.getApplication(), ShippingActivity.class)
                .putExtra("date", new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date()))
                .putExtra("time_slot", "08:00 AM - 10:00 AM")
                .putExtra("total", "12.0");
    }

    /** The point MapActivity keeps once the user has set a location on the map. */
    private static void storedPoint(double[] point) {
        // Latitude is point[0] and longitude is point[1], each stored as a string under the keys
        // MapActivity uses.
        prefs().setString("current_lat", String.valueOf(point[0]));
        prefs().setString("current_lng", String.valueOf(point[1]));
    }

    /**
     * The names are always Nadia Karim; only the first line and the city vary between callers.
     */
    private static void fillAddress(Dialog add, String address1, String city) {
        ((EditText) inDialog(add, "edt_fname")).setText("Nadia");
        ((EditText) inDialog(add, "edt_lname")).setText("Karim");
        ((EditText) inDialog(add, "edt_adrs1")).setText(address1);
        ((EditText) inDialog(add, "edt_city")).setText(city);
        // The state comes last, as choose waits for the spinner's list to arrive.
        choose((Spinner) inDialog(add, "spinner_state"), "Doha");
    }

    // ------------------------------------------------------------------ Android's part

    /** Settles until no screen shows its loading dialog (every request the app is waiting for has been answered). */
    private static void settle() {
        // The condition is false while any shown LoadingDialog is still showing, so the wait ends
        // once every pending request has been answered.
        AppRun.settleUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof LoadingDialog && d.isShowing()) {
                    return false;
                }
            }
            return true;
        });
    }

    private static void click(Activity activity, String idName) {
        // Every click is followed by settle, so the next assertion sees the reply to whatever
        // request the click sent.
        AppRun.click(activity, idName);
        settle();
    }

    private static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        T activity = AppRun.launch(cls, intent);
        settle();
        return activity;
    }

    private static <T extends Activity> T launch(Class<T> cls) {
        // A bare intent for the class, with no extras.
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    private static Activity follow() throws Exception {
        // AppRun.follow launches the activity the app last started; settle then lets its first
        // requests finish.
        Activity activity = AppRun.follow();
        settle();
        return activity;
    }

    /** "Yes" on the dialog on top. */
    private static void yes() {
        // The positive button of the dialog on top, followed by a settle for the request it sends.
        AppRun.pressDialogButton(AlertDialog.BUTTON_POSITIVE);
        settle();
    }

    private static View rowView(RecyclerView list, int position, String idName) {
        // A RecyclerView creates row views only during layout, so it is measured and laid out at a
        // fixed 1080×1920 before the row is looked up; without this a row added since the last
        // layout might not exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return AppRun.viewIn(AppRun.rowAt(list, position), idName);
    }

    private static void tapRow(RecyclerView list, int position, String idName) {
        // The click goes to the view inside the row, such as a radio or icon, not to the row
        // itself.
        rowView(list, position, idName).performClick();
        settle();
    }

    private static View inDialog(Dialog dialog, String idName) {
        // Dialog views are not in the activity's hierarchy, so they are looked up in the dialog
        // window's decor view.
        return AppRun.viewIn(dialog.getWindow().getDecorView(), idName);
    }

    /** Picks the row showing the text, as a tap in the spinner's list does (once the list has come). */
    private static void choose(Spinner spinner, String text) {
        // Spinner rows often come from a request, so the test waits until the text is present
        // before selecting it.
        AppRun.settleUntil(() -> row(spinner, text) >= 0);
        // Checked once more after the wait, so a text that never came fails with the row count
        // instead of selecting -1.
        assertTrue("no " + text + " in " + spinner.getCount() + " rows", row(spinner, text) >= 0);
        spinner.setSelection(row(spinner, text));
        // Settles so the spinner's selection listener runs before the next step.
        AppRun.settle();
    }

    private static int row(Spinner spinner, String text) {
        for (int i = 0; i < spinner.getCount(); i++) {
            // Each item is compared through String.valueOf, so items of any type match by their
            // text; the first match wins, and -1 means there was none.
            if (String.valueOf(spinner.getItemAtPosition(i)).equals(text)) {
                return i;
            }
        }
        return -1;
    }

    /** The last activity of that class the app started (others started since are passed over). */
    private static Intent started(Class<? extends Activity> cls) {
        Intent found = null;
        Intent i;
        // The whole queue of started intents is drained, so intents started before this call do
        // not linger for later checks.
        while ((i = AppRun.nextStarted()) != null) {
            // Only the earliest intent for the class is kept; later matching intents are passed
            // over.
            if (found == null && i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                found = i;
            }
        }
        assertNotNull(cls.getSimpleName() + " was not started", found);
        return found;
    }

    /** AppRun.giveResult, then settled until the caller has loaded what the result made it ask for. */
    private static void giveResult(Activity caller, Intent startedWith, Activity finished) {
        // The result is delivered to the caller as if the finished activity had returned it for
        // the given intent.
        AppRun.giveResult(caller, startedWith, finished);
        settle();
    }

    // ------------------------------------------------------------------ the stand-in

    private static String newEmail() {
        return "buyer" + System.nanoTime() % 100000000 + "@example.com";
    }

    private static Map<String, Object> lastOrderOf(String email) {
        List<Map<String, Object>> orders = AppRun.backend().orders();
        // Scans from the end, so the newest order for the email is returned; if there is none, an
        // AssertionError follows.
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (email.equals(orders.get(i).get("email"))) {
                return orders.get(i);
            }
        }
        throw new AssertionError("no order of " + email);
    }
}
