package com.gartator.app;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;

import com.gartator.app.view.activity.SplashActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The start command (see README): boots the app in Robolectric against the backend stand-in, launches
 * SplashActivity and keeps launching each activity the app starts, printing every screen it reaches; a screen
 * that finishes hands its result back to the one below it, which comes back to the front. The user's part is the
 * property "taps": view ids or drawer item ids to click, in order, each on the screen where it shows
 * (e.g. -Dtaps=btn_english), and "location": where the device is, "lat,lng" (the user allows the app to read it). Its name keeps it out of surefire's
 * default test patterns: run it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRunner {

    @Test
    public void start() throws Exception {
        String[] taps = System.getProperty("taps", "").isEmpty() ? new String[0] : System.getProperty("taps").split(",");
        if (!System.getProperty("location", "").isEmpty()) {
            String[] at = System.getProperty("location").split(",");
            AppSteps.allowLocation();
            AppSteps.deviceAt(new double[]{Double.parseDouble(at[0]), Double.parseDouble(at[1])});
        }
        int tap = 0;
        Deque<Activity> below = new ArrayDeque<>();
        Activity screen = AppRun.launch(SplashActivity.class);
        System.out.println("backend stand-in at " + AppRun.backend().baseUrl());
        System.out.print(AppRun.describe(screen));
        for (int step = 0; step < 30; step++) {
            Activity next = AppRun.follow();
            if (next == null && tap < taps.length && tap(screen, taps[tap])) {
                System.out.println("   tap: " + taps[tap++]);
                System.out.print(AppRun.describe(screen));
                continue;
            }
            if (next == null && screen.isFinishing() && !below.isEmpty()) {
                next = below.pop();
                AppRun.backTo(next, screen);
            } else if (next == null) {
                break;
            } else if (!screen.isFinishing()) {
                below.push(screen);
            }
            screen = next;
            System.out.print(AppRun.describe(screen));
        }
        AppRun.backend().stop();
    }

    /** Clicks the view with that id name, or picks the visible drawer item of that id; false when the screen has neither. */
    private static boolean tap(Activity screen, String idName) {
        if (AppRun.view(screen, idName) != null) {
            AppRun.click(screen, idName);
            return true;
        }
        View drawer = AppRun.view(screen, "nav_view");
        MenuItem item = drawer instanceof NavigationView ? ((NavigationView) drawer).getMenu()
                .findItem(screen.getResources().getIdentifier(idName, "id", screen.getPackageName())) : null;
        if (item == null || !item.isVisible()) {
            return false;
        }
        ((NavigationView) drawer).getMenu().performIdentifierAction(item.getItemId(), 0);
        AppRun.settle();
        return true;
    }
}
