/*
 * Application subclass that stores itself as a static instance at startup, sets the app locale
 * from a stored preference and creates the analytics tracker; getInstance returns null until
 * onCreate has run.
 */
package studio.syrovia;

import android.app.Application;

import com.gartator.app.R;
import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.yariksoffice.lingver.Lingver;

import studio.syrovia.preferences.PreferencesManager;

public class AppController extends Application {

    private static AppController mInstance;
    private Tracker mTracker;

    public static AppController getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;

        // The key has a trailing space. A stored "-1" means no choice; any other value is parsed
        // as an index into languageKey, so "2" selects the third entry.
        if (!new PreferencesManager(this).getString("language ").equals("-1")){
            Lingver.init(this, getResources().getStringArray(R.array.languageKey)[Integer.parseInt(new PreferencesManager(getApplicationContext()).getString("language "))]);
        }
        else
            Lingver.init(this, getResources().getStringArray(R.array.languageKey)[0]);

        getDefaultTracker();
    }

    /**
     * synchronized so that concurrent first calls create only one tracker and install the
     * exception handler once.
     */
    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(R.xml.app_tracker);
            // ExceptionReporter wraps the previous default handler, so uncaught exceptions are
            // reported and then still passed on to it.
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionReporter(mTracker, Thread.getDefaultUncaughtExceptionHandler(), mInstance));
        }
        return mTracker;
    }
}
