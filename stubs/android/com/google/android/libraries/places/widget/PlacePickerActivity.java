/*
 * Stand-in for the place pickers of Google's Places SDKs (the new Autocomplete screen and the legacy
 * PlacePicker), which are not available to this build. A plain list of the places that the backend
 * stand-in serves (maps/api/place/textsearch/json, through WebClient's base URL); a tap returns that
 * place in the extras that Autocomplete.getPlaceFromIntent and PlacePicker.getPlace read.
 */
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URL;

import studio.syrovia.webservice.WebClient;

public class PlacePickerActivity extends Activity {

    private JsonArray places = new JsonArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        setContentView(list);
        list.setOnItemClickListener((parent, view, position, id) -> {
            JsonObject place = places.get(position).getAsJsonObject();
            JsonObject location = place.getAsJsonObject("geometry").getAsJsonObject("location");
            setResult(RESULT_OK, new Intent()
                    .putExtra(Autocomplete.EXTRA_PLACE_ID, place.get("place_id").getAsString())
                    .putExtra(Autocomplete.EXTRA_PLACE_NAME, place.get("name").getAsString())
                    .putExtra(Autocomplete.EXTRA_PLACE_LAT, location.get("lat").getAsDouble())
                    .putExtra(Autocomplete.EXTRA_PLACE_LNG, location.get("lng").getAsDouble()));
            finish();
        });
        new Thread(() -> {
            try (InputStreamReader in = new InputStreamReader(new URL(WebClient.BASE_URL + "maps/api/place/textsearch/json?query=").openStream(), "UTF-8")) {
                JsonArray results = JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("results");
                runOnUiThread(() -> {
                    places = results;
                    for (int i = 0; i < results.size(); i++) {
                        adapter.add(results.get(i).getAsJsonObject().get("name").getAsString());
                    }
                });
            } catch (Exception e) {
                runOnUiThread(this::finish);
            }
        }).start();
    }
}
