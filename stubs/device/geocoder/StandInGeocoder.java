package geocoder;

import android.location.Address;
import android.location.Geocoder;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import studio.syrovia.webservice.WebClient;

/**
 * STAND-IN for the device's geocoding service behind android.location.Geocoder (Robolectric's answers an empty
 * list): a Robolectric shadow that src/test/resources/robolectric.properties installs for every run, tests and the
 * start command alike. Reverse geocoding asks the geocoding route of the backend the app talks to
 * (WebClient.BASE_URL, the backend stand-in here), so the device and the app's web fallback name a point alike.
 * An unreachable service throws IOException, as Geocoder does.
 */
@Implements(Geocoder.class)
public class StandInGeocoder {

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
        String text;
        try (InputStream in = new URL(WebClient.BASE_URL + "maps/api/geocode/json?latlng=" + latitude + "," + longitude)
                .openStream()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        List<Address> out = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(text).getAsJsonObject().getAsJsonArray("results")) {
            if (out.size() >= maxResults) {
                break;
            }
            JsonObject r = e.getAsJsonObject();
            Address a = new Address(Locale.getDefault());
            a.setAddressLine(0, r.get("formatted_address").getAsString());
            for (JsonElement c : r.getAsJsonArray("address_components")) {
                String name = c.getAsJsonObject().get("long_name").getAsString();
                String type = c.getAsJsonObject().getAsJsonArray("types").get(0).getAsString();
                if (type.equals("postal_code")) {
                    a.setPostalCode(name);
                } else if (type.equals("country")) {
                    a.setCountryName(name);
                } else if (type.equals("premise")) {
                    a.setFeatureName(name);
                }
            }
            JsonObject at = r.getAsJsonObject("geometry").getAsJsonObject("location");
            a.setLatitude(at.get("lat").getAsDouble());
            a.setLongitude(at.get("lng").getAsDouble());
            out.add(a);
        }
        return out;
    }
}
