package com.dranolix.videoeditor.mp4tomp3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import adpanel.AdPanelServer;
import com.dranolix.videoeditor.mp4tomp3.Commonclasses.AppState;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

/** Runs the app as its launcher does, with the promoted-apps panel stand-in behind the HTTP proxy. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppFlow {

    private static HttpServer panel;
    private static File panelFolder;

    @Before
    public void resetApp() throws IOException {
        usePanel(AdPanelServer.FOLDER);
        Splashscreen.adNames.clear();
        Splashscreen.adImageUrls.clear();
        Splashscreen.adUrls.clear();
        AppState.topAdNames.clear();
        AppState.topAdImageUrls.clear();
        AppState.topAdUrls.clear();
    }

    static void usePanel(File folder) throws IOException {
        if (!folder.equals(panelFolder)) {
            if (panel != null) {
                panel.stop(0);
            }
            panel = AdPanelServer.start(folder);
            panelFolder = folder;
        }
    }

    /** Starts Launcheractivity, lets its 2 s pass and returns the Splashscreen it opens. */
    static Splashscreen launch() {
        Launcheractivity launcher = Robolectric.buildActivity(Launcheractivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(launcher.isFinishing());
        return next(launcher, Splashscreen.class);
    }

    /** Builds the activity that from has just started, which must be of the given type. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent started(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** Runs the main looper until done holds, for at most 30 s. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Presses a button of the dialog that is shown last; its click comes through the looper. */
    static void press(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view that the dialog shown last was given with setView. */
    static View dialogView() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        return ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
    }

    /** Runs the main looper for 3 s while replies may come in. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** The length of a media file in seconds, as ffprobe reads it. */
    static double duration(File media) throws IOException {
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "csv=p=0", media.getPath()).start();
        return Double.parseDouble(new String(probe.getInputStream().readAllBytes()).trim());
    }

    /** Leaves only a browser to open links, so that market: links fail. */
    static void browserOnly() {
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, filter);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    /** Whether a shown view under root reads text. */
    static boolean shows(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
