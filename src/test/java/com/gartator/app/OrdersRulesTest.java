/*
 * Robolectric tests of the orders, tracking, wallet top-up, rewards and wishlist screens on their
 * edge cases: empty lists, refused input, declined dialogs and payments, expired sessions and
 * guests. Each test first creates a customer or guest through OrdersJobsTest helpers. It then
 * drives activities with AppRun (launch, click, type, settle, dialog buttons, toast reads).
 * Finally it checks both what the screen shows and what the backend holds, through
 * AppRun.backend() and order(...).
 */
package com.gartator.app;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.gartator.app.view.activity.AddMoney;
import com.gartator.app.view.activity.DetailsActivity;
import com.gartator.app.view.activity.HomeNavActivity;
import com.gartator.app.view.activity.LoginActivity;
import com.gartator.app.view.activity.OrderActivity;
import com.gartator.app.view.activity.RewardsActivity;
import com.gartator.app.view.activity.TrackOrderActivity;
import com.gartator.app.view.activity.WishlistActivity;

import studio.syrovia.preferences.PreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.gartator.app.OrdersJobsTest.order;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules and error paths J18–J24 rest on. */
@RunWith(RobolectricTestRunner.class)
public class OrdersRulesTest {

    @Test
    public void myOrdersShowsNoOrdersAndReloadsWithoutDuplicates() throws Exception {
        OrdersJobsTest.Customer c = OrdersJobsTest.Customer.register();
        ActivityController<HomeNavActivity> controller = Robolectric.buildActivity(HomeNavActivity.class).setup();
        AppRun.settle();
        HomeNavActivity home = controller.get();
        AppRun.click(home, "layout_orders");
        RecyclerView list = (RecyclerView) AppRun.view(home, "recyclerView");
        assertEquals(View.VISIBLE, AppRun.view(home, "ll_no_products").getVisibility());
        assertEquals(0, list.getAdapter().getItemCount());

        c.placeOrder("107", 1, "cod");
        // Two cycles, not one: a list that appended on each resume would hold 2 items after the
        // second pass, so a count of 1 shows that each reload replaces the data.
        for (int i = 0; i < 2; i++) {
            controller.pause().resume();
            AppRun.settle();
        }
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, AppRun.view(home, "ll_no_products").getVisibility());
    }

    @Test
    public void aSlotChangeLeftUnconfirmedKeepsTheSlotAndOnlyAPendingOrderOffersIt() throws Exception {
        OrdersJobsTest.Customer c = OrdersJobsTest.Customer.register();
        String pending = c.placeOrder("104", 1, "cod");
        OrderActivity details = AppRun.launch(OrderActivity.class, orderIntent(pending, "Pending"));
        Spinner spinner = (Spinner) AppRun.view(details, "spinner_delivery_slots");
        // The position is saved before the change so the declined dialog can be checked for
        // restoring it.
        int current = spinner.getSelectedItemPosition();
        assertEquals(order(pending).get("time_slot"), spinner.getSelectedItem());
        // as the drop-down sets it (Robolectric's setSelection(int) would also tell the listener at once)
        spinner.setSelection(current == 0 ? 1 : 0, false);
        AppRun.settle();
        // The negative button declines the change. The spinner must go back to the saved position,
        // and the dialog must close.
        AppRun.pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(current, spinner.getSelectedItemPosition());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The backend's order still holds this slot, so declining sent no update.
        assertEquals("08:00 AM - 10:00 AM", order(pending).get("time_slot"));

        // paid online: the shop is processing it, so the slot is fixed but it can still be cancelled
        String processing = c.placeOrder("104", 1, "razorpay");
        // With the status the list passes for this order, the screen must show "Processing" and
        // lock the slot spinner. Cancel must stay available, with only the placed step checked.
        OrderActivity paid = AppRun.launch(OrderActivity.class, orderIntent(processing, "Processing"));
        assertTrue(AppRun.screenTexts(paid).contains("Processing"));
        assertFalse(AppRun.view(paid, "spinner_delivery_slots").isEnabled());
        assertEquals(View.VISIBLE, AppRun.view(paid, "cancel_order").getVisibility());
        assertTrue(((RadioButton) AppRun.view(paid, "rd_placed")).isChecked());
        assertFalse(((RadioButton) AppRun.view(paid, "rd_shipped")).isChecked());
    }

    @Test
    public void trackingNeedsBothFieldsAndSearchesAtOnceWhenPrefilled() throws Exception {
        OrdersJobsTest.Customer.guestToken();
        TrackOrderActivity track = AppRun.launch(TrackOrderActivity.class);
        // An empty search, and one with only the email filled, give the same empty-fields toast,
        // so both fields are required.
        AppRun.click(track, "img_search");
        assertEquals(track.getString(R.string.error_fields_empty), AppRun.toast());
        AppRun.type(track, "edt_email", "someone@example.com");
        AppRun.click(track, "img_search");
        assertEquals(track.getString(R.string.error_fields_empty), AppRun.toast());

        // after a guest order the app opens tracking with both extras
        String email = "prefilled" + System.nanoTime() + "@example.com";
        String orderId = OrdersJobsTest.guestOrderPaidOnline(email, "107", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrackOrderActivity.class);
        intent.putExtra("email", email);
        intent.putExtra("order_id", orderId);
        // Launched with both extras, the screen searches without a tap. Its texts already show "#"
        // plus the id and the product name.
        TrackOrderActivity prefilled = AppRun.launch(TrackOrderActivity.class, intent);
        assertTrue(AppRun.screenTexts(prefilled).toString(), AppRun.screenTexts(prefilled).contains("#" + orderId));
        assertTrue(AppRun.screenTexts(prefilled).contains("Fresh Milk 1 L"));
    }

    @Test
    public void aTopUpRefusesSmallOrEmptyAmountsAndADeclinedPaymentCreditsNothing() throws Exception {
        OrdersJobsTest.Customer c = OrdersJobsTest.Customer.register();
        AddMoney addMoney = AppRun.launch(AddMoney.class);
        AppRun.click(addMoney, "submit_payment");
        assertEquals(addMoney.getString(R.string.pls_enter_amt), AppRun.toast());
        // 49 is refused with the below-limit toast and opens no dialog. 75 passes the check and
        // opens the confirm dialog, so 49 lies below the limit and 75 does not.
        AppRun.type(addMoney, "amt", "49");
        AppRun.click(addMoney, "submit_payment");
        assertEquals(addMoney.getString(R.string.amount_below_limit), AppRun.toast());
        assertNull(ShadowDialog.getLatestDialog());

        AppRun.type(addMoney, "amt", "75");
        AppRun.click(addMoney, "submit_payment");
        // Declining the confirm dialog starts no other screen.
        AppRun.pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertNull(AppRun.nextStarted());

        Activity pay = OrdersJobsTest.confirmTopUp(addMoney);
        // Rewrites the approved result inside the payment link into a declined one, so following
        // it makes the page report a failure.
        String declined = OrdersJobsTest.payLinkOf(pay).replace("success=1&vpc_Message=Approved", "success=0&vpc_Message=Declined");
        OrdersJobsTest.followOnPaymentPage(pay, declined);
        assertEquals(pay.getString(R.string.payment_failed), AppRun.toast());
        // The payment screen ends with RESULT_CANCELED. Handing that result back must leave
        // AddMoney open, and the new customer's wallet at 0.0 (compared within 0.001).
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
        AppRun.giveResult(addMoney, pay.getIntent(), pay);
        assertFalse(addMoney.isFinishing());
        assertEquals(0.0, AppRun.backend().walletBalance(c.id), 0.001);
    }

    @Test
    public void anExpiredSessionGivesTheRewardsScreenAnErrorMessage() throws Exception {
        OrdersJobsTest.Customer.register();
        // The stored session key is expired on the backend after registering, so the rewards
        // screen's request fails with the generic error toast.
        AppRun.backend().expireToken(AppSteps.prefs().getString(PreferencesManager.KEY));
        Activity rewards = AppRun.launch(RewardsActivity.class);
        assertEquals(rewards.getString(R.string.error_unable_to_process), AppRun.toast());
    }

    @Test
    public void aGuestHasNoWishlistButALoginPromptAndNoHeart() throws Exception {
        // Only a guest token: the wishlist shows its not-logged-in view, whose button opens
        // LoginActivity, and product details hide the wishlist checkbox.
        OrdersJobsTest.Customer.guestToken();
        Activity wishlist = AppRun.launch(WishlistActivity.class);
        assertEquals(View.VISIBLE, AppRun.view(wishlist, "ll_not_logged_in").getVisibility());
        AppRun.click(wishlist, "btn_goto_login");
        assertTrue(AppRun.follow() instanceof LoginActivity);

        DetailsActivity details = OrdersJobsTest.productDetails("107");
        assertTrue(AppRun.screenTexts(details).contains("Fresh Milk 1 L"));
        assertEquals(View.GONE, AppRun.view(details, "checkBox").getVisibility());
    }

    /**
     * Builds the two extras OrderActivity reads: the order id and the status text.
     */
    private static Intent orderIntent(String orderId, String status) {
        // as MyOrdersAdapter builds it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("order_status", status);
        return intent;
    }
}
