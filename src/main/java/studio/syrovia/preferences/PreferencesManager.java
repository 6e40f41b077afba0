package studio.syrovia.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.gartator.app.cart.CartData;
import com.google.gson.Gson;

import studio.syrovia.AppController;

/**
 * Wrapper around the app's SharedPreferences file.
 */
public class PreferencesManager {

    private static final String PREF_NAME = "app_preferences";

    /**
     * Authorization header value sent with every request.
     */
    public static final String KEY = "authorization";
    /**
     * "1" while a user is logged in, "0" (or unset) for a guest.
     */
    public static final String KEY_LOGIN_TOKEN = "login_token";
    public static final String KEY_PINCODE_VALIDATION = "pincode_validation";
    public static final String USER_PLACE = "user_place";
    /**
     * Not a key: the guest Authorization value (client credentials) stored under KEY before a
     * guest token is requested.
     */
    public static final String KEY_OPENCART_TOKEN = "Basic YXBwX2NsaWVudDphcHBfc2VjcmV0";
    public static final String KEY_PHPSESSID = "phpsessid";
    public static final String COOKIE_KEY = "cookie_token";

    private static final String KEY_LANGUAGE = "language ";
    private static final String KEY_CART = "cart";

    private SharedPreferences sharedPreferences;

    public PreferencesManager() {
        this(AppController.getInstance());
    }

    public PreferencesManager(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * An unset key reads "", except "language ", which reads "-1" (no language chosen), and
     * COOKIE_KEY, which reads null so that WebClient keeps the stored cookies until a session
     * cookie has been saved.
     */
    public String getString(String key) {
        if (COOKIE_KEY.equals(key))
            return sharedPreferences.getString(key, null);
        return sharedPreferences.getString(key, KEY_LANGUAGE.equals(key) ? "-1" : "");
    }

    public void setString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return sharedPreferences.getInt(key, 0);
    }

    public void setInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    public void setBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * The offline cart stored as JSON under "cart"; null when nothing is stored.
     */
    public CartData getCartItems() {
        return new Gson().fromJson(getString(KEY_CART), CartData.class);
    }
}
