package com.gartator.app;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;

import com.gartator.app.view.activity.HomeNavActivity;
import com.gartator.app.view.activity.LoginActivity;
import com.gartator.app.view.activity.MapActivity;
import com.gartator.app.view.activity.SplashActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import studio.syrovia.preferences.PreferencesManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps several tests take: through the app (its start, the drawer, the login screen, the map) and against the
 * backend stand-in (its HTTP routes as the app calls them, and what it holds).
 */
public final class AppSteps {

    /** Places of the stand-in's geocoding: West Bay Tower (postcode 10001, served), Al Sadd Plaza (10002, served), Mesaieed Port (40001, not served). */
    static final double[] WEST_BAY = {25.3201, 51.5312};
    static final double[] AL_SADD = {25.2846, 51.5038};
    static final double[] MESAIEED = {24.9909, 51.5493};

    private static final AtomicInteger SEQ = new AtomicInteger();

    private AppSteps() {
    }

    // ------------------------------------------------------------------ the app

    static PreferencesManager prefs() {
        return new PreferencesManager(RuntimeEnvironment.getApplication());
    }

    /** The app's token as the stand-in knows it (the stored "Bearer x" without "Bearer "). */
    static String storedToken() {
        return prefs().getString(PreferencesManager.KEY).replaceFirst("^Bearer ", "");
    }

    /** The app's start with English chosen earlier: Splash gets a guest token and opens the home screen. */
    static HomeNavActivity startToHome() throws Exception {
        prefs().setString("language ", "0");
        AppRun.launch(SplashActivity.class);
        return (HomeNavActivity) AppRun.follow();
    }

    /** A first start: Splash → the language chooser → English → the home screen. */
    static HomeNavActivity firstStartInEnglish() throws Exception {
        AppRun.launch(SplashActivity.class);
        Activity chooser = AppRun.follow();
        AppRun.click(chooser, "btn_english");
        return (HomeNavActivity) AppRun.follow();
    }

    /** Taps a drawer item and returns the screen it opened. */
    static Activity drawer(HomeNavActivity home, int itemId) throws Exception {
        home.navigationView.getMenu().performIdentifierAction(itemId, 0);
        AppRun.settle();
        return AppRun.follow();
    }

    /** Types the user (e-mail or phone) and password on the login screen and submits them. */
    static void submitLogin(Activity login, String user, String password) {
        AppRun.type(login, "editText_email", user);
        AppRun.type(login, "editText_pass", password);
        AppRun.click(login, "btn_submit");
    }

    /** Logs in from the drawer's login item; the login screen closes. */
    static void logIn(HomeNavActivity home, String user, String password) throws Exception {
        LoginActivity login = (LoginActivity) drawer(home, R.id.nav_login);
        submitLogin(login, user, password);
        assertTrue(login.isFinishing());
    }

    static void allowLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The device's position, as the GPS and network providers report it. */
    static void deviceAt(double[] point) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location l = new Location(provider);
            l.setLatitude(point[0]);
            l.setLongitude(point[1]);
            l.setTime(System.currentTimeMillis());
            shadowOf(lm).simulateLocation(l);
        }
        AppRun.settle();
    }

    /** Drags the map so that its centre is at the point; the map comes to rest there and shows that point's address. */
    static void moveMapTo(MapActivity activity, double[] point) {
        EditText shown = (EditText) AppRun.view(activity, "edt_adrs");
        AppRun.settleUntil(() -> shown.length() > 0);
        String before = shown.getText().toString();
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(map -> map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(point[0], point[1]))));
        AppRun.settleUntil(() -> !shown.getText().toString().equals(before));
    }

    // ------------------------------------------------------------------ the stand-in

    /** A phone number no other customer has: 8 digits, as the app asks for. */
    static String newPhone() {
        return "7" + String.format("%04d", SEQ.incrementAndGet() % 10000) + String.format("%03d", (System.nanoTime() / 1000) % 1000);
    }

    /** The stand-in's customer with that e-mail, or null. */
    static Map<String, Object> customerByEmail(String email) {
        for (Map<String, Object> c : AppRun.backend().customers()) {
            if (email.equals(c.get("email"))) {
                return c;
            }
        }
        return null;
    }

    /** A token from the stand-in, kept as SplashActivity keeps it. */
    static String guestToken() throws Exception {
        String token = ok(http("POST", "feed/rest_api/gettoken&grant_type=client_credentials", null, new JsonObject()))
                .getAsJsonObject("data").get("access_token").getAsString();
        prefs().setString(PreferencesManager.KEY, "Bearer " + token);
        return token;
    }

    static void addToCart(String token, String productId, int quantity) throws Exception {
        ok(http("POST", "rest/cart/cart", token, json("product_id", productId, "quantity", String.valueOf(quantity))));
    }

    /** The link with that id on a page of the stand-in (its payment page). */
    static String link(String page, String linkId) {
        Matcher m = Pattern.compile("id=\"" + linkId + "\" href=\"([^\"]+)\"").matcher(page);
        assertTrue(page, m.find());
        return m.group(1).replace("&amp;", "&");
    }

    static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A JSON request to the stand-in ("index.php?route=" + route), as the app sends it with this token; the parsed reply. */
    static JsonObject http(String method, String route, String token, JsonObject body) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL(AppRun.backend().baseUrl() + "index.php?route=" + route).openConnection();
        con.setRequestMethod(method);
        if (token != null) {
            con.setRequestProperty("Authorization", "Bearer " + token);
        }
        if (body != null) {
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = con.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = con.getResponseCode() < 400 ? con.getInputStream() : con.getErrorStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    static JsonObject json(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.addProperty(kv[i], kv[i + 1]);
        }
        return o;
    }

    static JsonObject ok(JsonObject reply) {
        assertEquals(reply.toString(), 1, reply.get("success").getAsInt());
        return reply;
    }
}
