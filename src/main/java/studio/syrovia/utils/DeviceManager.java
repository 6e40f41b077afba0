package studio.syrovia.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class DeviceManager {

    /**
     * The app's versionName, or "" if the package can't be read.
     */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Manufacturer and model, e.g. "Google Pixel 4".
     */
    public static String getDeviceName() {
        if (Build.MODEL.startsWith(Build.MANUFACTURER))
            return Build.MODEL;
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }
}
