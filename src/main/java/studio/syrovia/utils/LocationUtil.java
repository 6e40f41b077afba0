package studio.syrovia.utils;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;

/**
 * One-shot device location on Android's LocationManager: the last known GPS or network fix, or
 * else a single update from the first enabled of those providers.
 */
public class LocationUtil {

    public interface OneShotLocationListener {
        void onLocationSuccess(Location location);

        void onLocationError(String message);

        void startLocationSettingsResolution(Status status, LocationRequest locationRequest);
    }

    private LocationManager locationManager;
    private LocationListener pending;

    public LocationUtil(Activity activity) {
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    public void getLocation(final OneShotLocationListener listener) {
        try {
            Location location = getLastKnowLocation();
            if (location != null) {
                listener.onLocationSuccess(location);
                return;
            }
            String provider;
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
                provider = LocationManager.GPS_PROVIDER;
            else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
                provider = LocationManager.NETWORK_PROVIDER;
            else {
                listener.onLocationError("Location is turned off");
                return;
            }
            stop();
            pending = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    stop();
                    listener.onLocationSuccess(location);
                }
            };
            locationManager.requestLocationUpdates(provider, 0, 0, pending, Looper.getMainLooper());
        } catch (SecurityException e) {
            listener.onLocationError("Location permission not granted");
        }
    }

    /**
     * Drops a pending single update. The calling screen calls it when it is destroyed.
     */
    public void stop() {
        if (pending != null)
            locationManager.removeUpdates(pending);
        pending = null;
    }

    /**
     * The last known GPS fix, else the last known network fix, else null.
     */
    public Location getLastKnowLocation() {
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null)
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        return location;
    }
}
