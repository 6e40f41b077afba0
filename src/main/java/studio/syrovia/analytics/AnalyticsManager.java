/*
 * Sends one analytics event through the application's shared tracker, returning silently when
 * disabled, when no application instance exists yet, or when no tracker is available.
 */
package studio.syrovia.analytics;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import studio.syrovia.AppController;

public class AnalyticsManager {

    /**
     * Package-private switch; when false, every call returns before touching the tracker.
     */
    static boolean enabled = true;

    public static void countAnalytcis(String category, String action, String path) {
        if (!enabled) return;

        AppController application = AppController.getInstance();
        if (application == null) {
            return;
        }
        Tracker tracker = application.getDefaultTracker();
        if (tracker == null) {
            return;
        }
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();

        // A null argument leaves that part of the event unset instead of failing.
        if (category != null) {
            builder.setCategory(category);
        }
        if (action != null) {
            builder.setAction(action);
        }
        if (path != null) {
            builder.setLabel(path);
        }
        // Advertising-ID collection is turned on again at every send.
        tracker.enableAdvertisingIdCollection(true);
        tracker.send(builder.build());
    }
}
