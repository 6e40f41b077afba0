/*
 * Adds a cart action to the options menu whose custom view shows a badge with the cart item count
 * and opens the cart screen when tapped. onResume invalidates the menu, so onCreateOptionsMenu
 * rebuilds the cart view and reloads the count whenever the activity returns to the front. The
 * count comes from getCartItemCount, which subclasses override; initCartItemCount stores it in
 * preferences, hides the badge at zero and spins it. A contact item opens an email chooser
 * prefilled with the app version and device details.
 */
package studio.syrovia.view.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.gartator.app.R;
import com.gartator.app.view.activity.CartActivity;

import studio.syrovia.preferences.PreferencesManager;
import studio.syrovia.utils.DeviceManager;

public class CountMenuActivity extends BaseActivity {

    /**
     * Item id that onOptionsItemSelected matches to open the cart.
     */
    private static final int MENU_CART = 100001;
    public TextView tv_cart_item_count;

    public View cart_view;
    int count;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        initCartView(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        invalidateOptionsMenu();
    }

    public void initCartView(Menu menu) {
        menu.add(Menu.NONE, MENU_CART, 2, "Cart")
                .setIcon(R.drawable.vc_cart)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        MenuItem itemCart = menu.findItem(MENU_CART);

        cart_view = getLayoutInflater().inflate(R.layout.base_menu_cart, null);
        tv_cart_item_count = cart_view.findViewById(R.id.tv_cart_items);

        tv_cart_item_count.setText("0");
        // The text was just set to "0", so the badge starts hidden until initCartItemCount shows
        // the real count.
        tv_cart_item_count.setVisibility(tv_cart_item_count.getText().equals("0") ? View.GONE : View.VISIBLE);

        // Taps on a custom action view go to this listener, so it refreshes the count and opens
        // the cart itself.
        cart_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initCartItemCount();
                onClickCart();
            }
        });//event click for icon cart

        initCartItemCount();
        if (itemCart != null)
            itemCart.setActionView(cart_view);
    }

    public void initCartItemCount() {
        // The badge exists only after the menu has been built; calls made before that do nothing.
        if (tv_cart_item_count == null) return;
        int cart_item_count = getCartItemCount();

        PreferencesManager preferencesManager = new PreferencesManager(this);
        // The key includes a trailing space, so readers must use exactly this string.
        preferencesManager.setInt("notification_count ", cart_item_count);

        tv_cart_item_count.setVisibility(cart_item_count == 0 ? View.GONE : View.VISIBLE);
        tv_cart_item_count.setText("" + cart_item_count);

        // Rotates from 360 to 0 degrees over 2000 ms: one full turn that ends facing front.
        ObjectAnimator anim = ObjectAnimator.ofFloat(tv_cart_item_count, "rotationY", new float[]{360, 0});
        anim.setDuration(2000);
        anim.start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String packageName = getPackageName();

        switch (item.getItemId()) {

            case MENU_CART:
                onClickCart();
                break;
            case R.id.nav_contact_us:
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", "help@shop.example", null));
                // Subject reads as "<app name> <version> Feedback".
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(com.payu.upisdk.R.string.app_name) + " " + DeviceManager.getAppVersion(this) + " Feedback");
                emailIntent.putExtra(Intent.EXTRA_TEXT, getDeviceDetails());
                startActivity(Intent.createChooser(emailIntent, getString(com.payu.upisdk.R.string.app_name) + " feedback"));
                break;

        }


        // Every item, including the ones handled above, is still passed to the superclass.
        return super.onOptionsItemSelected(item);

    }

    private String getDeviceDetails() {
        StringBuilder sb;
        sb = new StringBuilder();
        sb.append(DeviceManager.getDeviceName());
        sb.append(", Android ");
        sb.append(DeviceManager.getAndroidVersion());
        // Blank lines after the device line leave space for the user's own text.
        sb.append("\n\n\n");
        return sb.toString();

    }

    public void onClickCart() {
        startActivity(new Intent(CountMenuActivity.this, CartActivity.class));
    }

    /**
     * Returning 0 here keeps the badge hidden unless a subclass supplies a count.
     */
    public int getCartItemCount() {
        return 0;
    }
}
