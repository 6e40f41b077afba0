package studio.syrovia.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import studio.syrovia.AppController;

/**
 * Keeps the last response body of a request, keyed by its URL, so a failed request can show the
 * last data received.
 */
public class ApiManager<T> {

    private static final String PREF_NAME = "api_cache";

    private SharedPreferences sharedPreferences;

    public ApiManager() {
        sharedPreferences = AppController.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores the body as JSON. A null call (a replayed response) or a missing body stores nothing.
     */
    public void putApi(Call<T> call, Response<T> response) {
        if (call == null || response.body() == null)
            return;
        sharedPreferences.edit()
                .putString(call.request().url().toString(), new Gson().toJson(response.body()))
                .apply();
    }

    /**
     * Replays the stored body for this call's URL into the callback, with a null call so the
     * callback does not store it again. Does nothing when nothing is stored.
     */
    public void getApi(Call<T> call, Class<T> cls, Callback<T> callback) {
        String json = sharedPreferences.getString(call.request().url().toString(), null);
        if (json != null)
            callback.onResponse(null, Response.success(new Gson().fromJson(json, cls)));
    }
}
