/*
 * Each call starts its own thread, which asks the platform Geocoder for one address at the given
 * point and posts a single Message to the handler; the handler's looper decides on which thread
 * the result is read.
 */
package studio.syrovia.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Reverse geocoding off the main thread. The result is sent to the given Handler as a Message
 * whose data holds "address" (the address lines) and "post" (the postcode), or is empty when no
 * address was found.
 */
public class LocationAddress {

    private static final String TAG = "LocationAddress";

    public static void getAddressFromLocation(final double latitude, final double longitude,
                                              final Context context, final Handler handler) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                Bundle bundle = new Bundle();
                try {
                    // getFromLocation blocks on I/O, which is why this runs off the calling
                    // thread; only the first match is requested.
                    List<Address> addressList = geocoder.getFromLocation(latitude, longitude, 1);
                    if (addressList != null && addressList.size() > 0) {
                        Address address = addressList.get(0);
                        StringBuilder sb = new StringBuilder();
                        // Lines run from 0 to getMaxAddressLineIndex inclusive and are joined with
                        // ", ": two lines A and B give "A, B"; an index of -1 gives an empty
                        // address.
                        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                            if (i > 0)
                                sb.append(", ");
                            sb.append(address.getAddressLine(i));
                        }
                        bundle.putString("address", sb.toString());
                        bundle.putString("post", address.getPostalCode());
                    }
                } catch (IOException e) {
                    Log.e(TAG, "Unable to connect to Geocoder", e);
                } finally {
                    Message message = Message.obtain();
                    message.setTarget(handler);
                    message.setData(bundle);
                    message.sendToTarget();
                }
            }
        };
        thread.start();
    }
}
