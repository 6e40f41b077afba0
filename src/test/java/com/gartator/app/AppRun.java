package com.gartator.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Does Android's part for the start runner and the tests: one backend stand-in per JVM (WebClient reads its
 * URL once), lets network callbacks arrive on the main looper, delivers the activities the app starts, and
 * reads what a screen shows.
 */
public final class AppRun {

    private static BackendServer backend;

    private AppRun() {
    }

    /** The backend stand-in on a free loopback port; WebClient is pointed at it before it is first used. */
    public static synchronized BackendServer backend() {
        if (backend == null) {
            backend = BackendServer.start(0);
            System.setProperty("webclient.base_url", backend.baseUrl());
        }
        return backend;
    }

    /** Runs the main looper until the backend has answered every request and no callback is left. */
    public static void settle() {
        long end = System.currentTimeMillis() + 15000;
        int quiet = 0;
        while (quiet < 4 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            boolean busy = backend().inFlight() > 0 || callsRunning() || !shadowOf(Looper.getMainLooper()).isIdle();
            quiet = busy ? 0 : quiet + 1;
        }
    }

    /** OkHttp names a dispatcher thread after the URL of the call it runs, until the callback is posted. */
    private static boolean callsRunning() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("OkHttp http")) {
                return true;
            }
        }
        return false;
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        backend();
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    public static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** The next activity the app asked to start, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the next activity the app asked for, as Android would deliver it; null when there is none of the app's. */
    @SuppressWarnings("unchecked")
    public static Activity follow() throws ClassNotFoundException {
        Intent intent;
        while ((intent = nextStarted()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                return launch(cls, intent);
            }
        }
        return null;
    }

    public static View view(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        return activity.findViewById(id);
    }

    public static void click(Activity activity, String idName) {
        View v = view(activity, idName);
        if (v == null) {
            throw new AssertionError("no view " + idName + " on " + activity.getClass().getSimpleName());
        }
        v.performClick();
        settle();
    }

    public static void type(Activity activity, String idName, String text) {
        ((EditText) view(activity, idName)).setText(text);
    }

    /** Every visible text of a view tree, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    public static List<String> screenTexts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Texts of the dialog on top, or an empty list. */
    public static List<String> dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing() || d.getWindow() == null) {
            return new ArrayList<>();
        }
        return texts(d.getWindow().getDecorView());
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** One screen as a person sees it: activity, title, texts, the dialog on top and the latest toast. */
    public static String describe(Activity activity) {
        StringBuilder sb = new StringBuilder();
        sb.append("== ").append(activity.getClass().getSimpleName());
        if (activity.getTitle() != null) {
            sb.append(" — ").append(activity.getTitle());
        }
        sb.append('\n').append("   texts: ").append(screenTexts(activity)).append('\n');
        List<String> dialog = dialogTexts();
        if (!dialog.isEmpty()) {
            sb.append("   dialog: ").append(dialog).append('\n');
        }
        if (toast() != null) {
            sb.append("   toast: ").append(toast()).append('\n');
        }
        return sb.toString();
    }

    /**
     * settle(), again while the condition does not hold yet (at most 40 times more): on a loaded machine a reply
     * can reach the app later than one settle waits for (it cannot see a request that has not yet reached the stand-in).
     */
    public static void settleUntil(BooleanSupplier done) {
        settle();
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            settle();
        }
    }

    /** The text a TextView (or EditText) shows. */
    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    public static String text(Activity activity, String idName) {
        return text(view(activity, idName));
    }

    /** The view with that id name inside a view tree (a list row, a dialog's window). */
    public static View viewIn(View root, String idName) {
        return root.findViewById(root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName()));
    }

    public static void clickIn(View root, String idName) {
        viewIn(root, idName).performClick();
        settle();
    }

    /** The row a RecyclerView shows for an adapter position. */
    public static View rowAt(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void clickRow(RecyclerView list, int position, String idName) {
        clickIn(rowAt(list, position), idName);
    }

    /** The row of a RecyclerView that shows this text. */
    public static View rowShowing(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    public static View rowShowing(Activity activity, String listIdName, String text) {
        return rowShowing((RecyclerView) view(activity, listIdName), text);
    }

    /** Presses a button (DialogInterface.BUTTON_POSITIVE, ...) of the alert dialog on top. */
    public static void pressDialogButton(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        }
        settle();
    }

    /** The class of the activity an intent the app started names (nextStarted()); fails when there was none. */
    public static Class<?> startedClass(Intent intent) throws ClassNotFoundException {
        assertNotNull("no activity started", intent);
        return Class.forName(intent.getComponent().getClassName());
    }

    /** Android hands the result of a finished activity to the one that started it for a result. */
    public static void giveResult(Activity caller, Intent startedWith, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(startedWith, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        settle();
    }

    /** As Android does when a screen finishes: its result goes to the screen below, if that one asked for it, which resumes. */
    public static void backTo(Activity caller, Activity finished) {
        try {
            giveResult(caller, finished.getIntent(), finished);
        } catch (RuntimeException notStartedForResult) {
            // started with startActivity: no result to hand back
        }
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(caller);
        settle();
    }

    /** The intent inside a chooser. */
    public static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
