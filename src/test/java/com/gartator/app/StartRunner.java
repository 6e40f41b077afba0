package com.gartator.app;

import android.app.Activity;

import com.gartator.app.view.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): boots the app in Robolectric against the backend stand-in, launches
 * SplashActivity and keeps launching each activity the app starts, printing every screen it reaches. The
 * user's part is the property "taps": view ids to click, in order, each on the screen where it shows
 * (e.g. -Dtaps=btn_english). Its name keeps it out of surefire's default test patterns: run it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRunner {

    @Test
    public void start() throws Exception {
        String[] taps = System.getProperty("taps", "").isEmpty() ? new String[0] : System.getProperty("taps").split(",");
        int tap = 0;
        Activity screen = AppRun.launch(SplashActivity.class);
        System.out.println("backend stand-in at " + AppRun.backend().baseUrl());
        System.out.print(AppRun.describe(screen));
        for (int step = 0; step < 30; step++) {
            Activity next = AppRun.follow();
            if (next == null && tap < taps.length && AppRun.view(screen, taps[tap]) != null) {
                System.out.println("   tap: " + taps[tap]);
                AppRun.click(screen, taps[tap++]);
                System.out.print(AppRun.describe(screen));
                continue;
            }
            if (next == null) {
                break;
            }
            screen = next;
            System.out.print(AppRun.describe(screen));
        }
        AppRun.backend().stop();
    }
}
