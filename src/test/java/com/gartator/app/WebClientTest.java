package com.gartator.app;

import com.gartator.app.pojo.TokenBearer;
import com.gartator.app.pojo.ViewCart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import backend.BackendServer;
import retrofit2.Response;
import studio.syrovia.preferences.PreferencesManager;
import studio.syrovia.webservice.WebClient;
import studio.syrovia.webservice.pojo.BasePojo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * What every call rests on: the headers and session cookie WebClient's interceptors add, the success flag
 * and the preference defaults the screens branch on.
 */
@RunWith(RobolectricTestRunner.class)
public class WebClientTest {

    @Test
    public void callsCarryTokenLanguageAndSessionCookie() throws Exception {
        BackendServer backend = AppRun.backend();
        PreferencesManager prefs = AppSteps.prefs();
        prefs.setString(PreferencesManager.KEY, PreferencesManager.KEY_OPENCART_TOKEN);
        TokenBearer.Data token = new WebClient().getService().getToken().execute().body().getData();
        // The getToken call itself left the session cookie in preferences; every later call must
        // echo it unchanged in the cookie header.
        String cookie = prefs.getString(PreferencesManager.COOKIE_KEY);
        assertTrue(cookie, cookie.startsWith("default="));
        assertEquals(PreferencesManager.KEY_OPENCART_TOKEN, backend.lastRequestHeaders().get("authorization"));
        assertEquals("en-gb", backend.lastRequestHeaders().get("x-oc-merchant-language"));

        // The header value is token_type plus a space plus access_token; the served token_type
        // must be "Bearer" for the check below to pass.
        prefs.setString(PreferencesManager.KEY, token.getToken_type() + " " + token.getAccess_token());
        // The key "language " has a trailing space and is used exactly as written here and below;
        // "1" is sent as "arabi" and "0" as "en-gb".
        prefs.setString("language ", "1");
        assertTrue(new WebClient().getService().viewCartDB("rest/cart/cart").execute().body().isSuccess());
        Map<String, String> sent = backend.lastRequestHeaders();
        assertEquals("Bearer " + token.getAccess_token(), sent.get("authorization"));
        assertEquals("arabi", sent.get("x-oc-merchant-language"));
        assertEquals(cookie, sent.get("cookie"));

        prefs.setString("language ", "0");
        new WebClient().getService().viewCartDB("rest/cart/cart").execute();
        assertEquals("en-gb", backend.lastRequestHeaders().get("x-oc-merchant-language"));
    }

    @Test
    public void preferenceDefaultsAndSuccessFlag() throws Exception {
        BackendServer backend = AppRun.backend();
        PreferencesManager prefs = AppSteps.prefs();
        // nothing stored yet: no language chosen, a guest, no session cookie, no offline cart
        assertEquals("-1", prefs.getString("language "));
        // A guest's login token defaults to the empty string, while the cookie and cart defaults
        // are null.
        assertNotEquals("1", prefs.getString(PreferencesManager.KEY_LOGIN_TOKEN));
        assertEquals("", prefs.getString(PreferencesManager.KEY_LOGIN_TOKEN));
        assertNull(prefs.getString(PreferencesManager.COOKIE_KEY));
        assertNull(prefs.getCartItems());

        // An unknown bearer token is refused in the body, not by status: HTTP 200 but isSuccess
        // false.
        prefs.setString(PreferencesManager.KEY, "Bearer unknown");
        Response<ViewCart> refused = new WebClient().getService().viewCartDB("rest/cart/cart").execute();
        assertEquals(200, refused.code());
        assertFalse(refused.body().isSuccess());
        assertFalse(BasePojo.isSuccess(RuntimeEnvironment.getApplication(), refused.body()));

        // The finally turns maintenance off even when an assertion fails, so the backend does not
        // keep answering 503 to later calls.
        backend.setMaintenance(true);
        try {
            Response<ViewCart> down = new WebClient().getService().viewCartDB("rest/cart/cart").execute();
            assertEquals(503, down.code());
            // Retrofit gives a null body for a 503, so the static isSuccess must return false on
            // null.
            assertFalse(ViewCart.isSuccess(RuntimeEnvironment.getApplication(), down.body()));
        } finally {
            backend.setMaintenance(false);
        }
        // Once maintenance is off, the token call succeeds again with the original key.
        prefs.setString(PreferencesManager.KEY, PreferencesManager.KEY_OPENCART_TOKEN);
        assertTrue(TokenBearer.isSuccess(RuntimeEnvironment.getApplication(), new WebClient().getService().getToken().execute().body()));
    }
}
