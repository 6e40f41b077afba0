/*
 * Adds a side navigation drawer to the base screen. initDrawer runs from the inherited init chain
 * once the layout is set, and attaches a toolbar toggle and an inflated header. Menu selections
 * open share, store review or feedback email intents. drawer and navigationView are not assigned
 * here, so a subclass must set them before initDrawer runs, for example by binding in initUi.
 */
package studio.syrovia.view.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.gartator.app.R;
import com.google.android.material.navigation.NavigationView;

import studio.syrovia.utils.DeviceManager;

public class BaseNavigationViewActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {


    public DrawerLayout drawer;
    public NavigationView navigationView;
    View headerView;

    @Override
    public void initDrawer() {
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The toggle keeps the toolbar's drawer icon in step with the drawer state; app_name
        // serves as both the open and close description.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, com.payu.upisdk.R.string.app_name, com.payu.upisdk.R.string.app_name);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // Inflated with no parent and then added as a header, so it is reachable through
        // getHeaderView.
        headerView = LayoutInflater.from(this).inflate(R.layout.base_nav_header_dash_bord, null, false);
        navigationView.addHeaderView(headerView);
        navigationView.setNavigationItemSelectedListener(this);


    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, and only leaves the screen when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    public View getHeaderView() {
        return headerView;
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        String packageName = getPackageName();
        switch (id) {
            case R.id.nav_share:
                // Any exception while sharing is swallowed, so the tap then does nothing.
                try {
                    final Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, getString(com.payu.upisdk.R.string.app_name));
                    String shareBody = "Hi\r\n\n" +
                            "I have found " + getString(com.payu.upisdk.R.string.app_name) + ", Very helpful app for cardiology" +
                            " patients. Please try it out";
                    intent.putExtra(Intent.EXTRA_TEXT, shareBody + "https://play.google.com/store/apps/details?id=" + packageName);
                    startActivity(Intent.createChooser(intent, "Share"));
                } catch (Exception e) {
                }
                break;

            case R.id.nav_review_us:
                // Tries the store app's market URI first, and falls back to the web page when no
                // app handles it.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
                break;
            case R.id.nav_contact_us:
                String recipientList = "feedback@app.example";
                // The mailto URI from fromParts limits the chooser to email apps. The subject
                // carries the app name and version, and the body carries the device details.
                final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", recipientList, null));
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(com.payu.upisdk.R.string.app_name) + " " + DeviceManager.getAppVersion(BaseNavigationViewActivity.this) + " Feedback");
                intent.putExtra(Intent.EXTRA_TEXT, getDeviceDetails());
                startActivity(Intent.createChooser(intent, getString(com.payu.upisdk.R.string.app_name) + " feedback"));
                break;

        }

        // Every selection, handled or not, closes the drawer and reports the item as consumed.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * Produces text like "<device name>, Android <version>" followed by three newlines, leaving
     * room for the user's message.
     */
    private String getDeviceDetails() {
        StringBuilder mBuilder = new StringBuilder();
        mBuilder.append(DeviceManager.getDeviceName()).append(", ").append("Android ").append(DeviceManager.getAndroidVersion()).append("\n\n\n");

        return mBuilder.toString();
    }

}
