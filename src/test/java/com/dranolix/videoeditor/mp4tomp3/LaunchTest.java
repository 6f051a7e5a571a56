/*
 * Checks what an app start leads to: the interstitial being created, the rate popup's schedule,
 * the promoted-apps grids filled from the panel's JSON, and the audio home's frame sizes, stored
 * day and daily alarm. Every test begins with launch(), which ends on a Splashscreen. Further
 * screens are reached by clicks and next(). The panel reply arrives over HTTP, so the grid checks
 * poll with waitUntil until an adapter is set and a child is laid out. Static state shared between
 * screens, such as AppState.interstitialAd and Splashscreen.adNames, is read directly.
 */
package com.dranolix.videoeditor.mp4tomp3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import com.dranolix.videoeditor.mp4tomp3.Commonclasses.AlarmReceiver;
import com.dranolix.videoeditor.mp4tomp3.Commonclasses.AppState;
import com.dranolix.videoeditor.mp4tomp3.Commonclasses.Preferencemanager;
import com.dranolix.videoeditor.mp4tomp3.Commonclasses.Setting;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import videoeditor.slowmotion.videotool.mp4tomp3.R;

public class LaunchTest extends AppFlow {

    @Test
    public void launcherLoadsTheAdAndOpensSplashscreenAfterTwoSeconds() {
        // Cleared first so the non-null check below proves this launch created the interstitial
        // rather than finding one left from an earlier test.
        AppState.interstitialAd = null;
        Splashscreen splash = launch();
        assertNotNull(AppState.interstitialAd);
        assertEquals("Video to MP3", Splashscreen.appName);
        assertTrue(splash.findViewById(R.id.button).isShown());
    }

    @Test
    public void ratePopupShowsOnTheSecondToFourthAndSeventhOpen() {
        // shown[i] records whether open i+1 brought up a new, showing dialog. The expected pattern
        // asks on opens 2, 3, 4 and 7 only.
        boolean[] shown = new boolean[7];
        Dialog last = null;
        for (int open = 0; open < shown.length; open++) {
            launch();
            Dialog latest = ShadowDialog.getLatestDialog();
            // Comparing with the previous latest dialog stops a popup from an earlier open
            // counting again; for example, on open 5 the latest is still open 4's dialog, so the
            // entry is false.
            shown[open] = latest != last && latest.isShowing();
            last = latest;
        }
        assertArrayEquals(new boolean[] {false, true, true, true, false, false, true}, shown);
    }

    @Test
    public void ratingShowsTheStoreButtonWhichFallsBackToTheWebPage() {
        // The first open is spent only to reach the second, the first one that shows the popup.
        launch();
        Splashscreen splash = launch();
        Dialog popup = ShadowDialog.getLatestDialog();
        Button store = popup.findViewById(R.id.button);
        // The store button stays hidden until a rating is given.
        assertEquals(View.GONE, store.getVisibility());

        ((RatingBar) popup.findViewById(R.id.ratingBar)).setRating(5);
        assertEquals(View.VISIBLE, store.getVisibility());
        // Giving a rating also stores is_rated in MyPreferences, and that flag is what keeps later
        // opens from asking.
        assertTrue(splash.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getBoolean("is_rated", false));

        store.performClick();
        assertEquals("market://details?id=videoeditor.slowmotion.videotool.mp4tomp3", started(splash).getDataString());
        launch();
        assertEquals(popup, ShadowDialog.getLatestDialog()); // rated, so not asked again

        // With only a browser able to take the intent, rateUs opens the store's web page instead
        // of the market link.
        browserOnly();
        splash.rateUs();
        assertEquals("https://play.google.com/store/apps/details?id=videoeditor.slowmotion.videotool.mp4tomp3",
                started(splash).getDataString());
    }

    @Test
    public void splashscreenFillsItsGridAndBannerFromThePanel() throws Exception {
        // The installed recorder package is expected to be left out of the grid along with the
        // app's own entry.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.voicerecorder";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        Splashscreen splash = launch();
        RecyclerView grid = splash.findViewById(R.id.recyler_grid_ads);
        // The grid fills only after the panel's HTTP reply, so the test waits until the adapter is
        // set and a row is laid out.
        waitUntil(() -> grid.getAdapter() != null && grid.getChildCount() > 0);

        // neither this app's own entry nor the installed recorder is offered
        assertEquals("[Photo Frames]", Splashscreen.adNames.toString());
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.getChildAt(0).performClick();
        assertEquals("market://details?id=com.example.photoframes", started(splash).getDataString());

        // The top banner shows the panel's Music Player entry, and a tap opens its store page.
        assertTrue(shows(splash.findViewById(R.id.lineartopAd), "Music Player"));
        splash.findViewById(R.id.lineartopAd).performClick();
        assertEquals("market://details?id=com.example.musicplayer", started(splash).getDataString());

        ((ViewGroup) splash.findViewById(R.id.button).getParent()).getChildAt(3).performClick(); // Go Pro
        assertEquals("market://details?id=com.example.musiceditor.mp3editorpro.songcutterpro",
                started(splash).getDataString());

        // A second launch must still give only Photo Frames, so the filtered names are not added a
        // second time.
        RecyclerView again = launch().findViewById(R.id.recyler_grid_ads);
        waitUntil(() -> again.getAdapter() != null && again.getChildCount() > 0);
        assertEquals("[Photo Frames]", Splashscreen.adNames.toString());
    }

    @Test
    public void homeScreenAudioAndSettingShowThePromotedApps() throws Exception {
        Splashscreen splash = launch();
        splash.findViewById(R.id.button2).performClick();
        HomeScreenAudio home = next(splash, HomeScreenAudio.class);
        RecyclerView grid = home.findViewById(R.id.recyler_grid_ads);
        waitUntil(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        // The audio home's grid holds two entries, against one on the splash.
        assertEquals(2, grid.getAdapter().getItemCount());
        grid.getChildAt(0).performClick();
        assertEquals("market://details?id=com.example.ringtones", started(home).getDataString());

        // Setting's grid is checked without polling, so the test first waits until the shared
        // adNames holds both names.
        waitUntil(() -> Splashscreen.adNames.size() == 2);
        home.findViewById(R.id.frmsetting).performClick();
        RecyclerView settingGrid = next(home, Setting.class).findViewById(R.id.recyler_grid_ads);
        assertEquals(2, settingGrid.getAdapter().getItemCount());
    }

    @Test
    public void aMalformedPanelReplyLeavesTheGridEmpty() throws Exception {
        File folder = Files.createTempDirectory("panel").toFile();
        // A reply cut off mid-object cannot be parsed; the screen must leave the grid without an
        // adapter rather than fail.
        Files.write(new File(folder, "CategoryJson.json").toPath(), "[{\"name\": ".getBytes());
        usePanel(folder);
        Splashscreen splash = launch();
        // settle() is used instead of waitUntil, as no row will ever appear to wait for.
        settle();
        assertNull(((RecyclerView) splash.findViewById(R.id.recyler_grid_ads)).getAdapter());
    }

    @Test
    public void homeScreenAudioSizesItsFramesStoresTheDayAndSetsTheDailyAlarm() {
        Splashscreen splash = launch();
        splash.findViewById(R.id.button2).performClick();
        HomeScreenAudio home = next(splash, HomeScreenAudio.class);

        int width = home.getResources().getDisplayMetrics().widthPixels;
        FrameLayout cutter = home.findViewById(R.id.frmOpenCamera);
        // The frame is 520/720 of the screen width and a quarter of that high: on a 1080 px wide
        // screen, 1080*520/720 = 780 by 780/4 = 195.
        assertEquals(width * 520 / 720, cutter.getLayoutParams().width);
        assertEquals(width * 520 / 720 / 4, cutter.getLayoutParams().height);
        // The day of the month is what gets stored as today.
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), Preferencemanager.getToday());

        AlarmManager alarms = (AlarmManager) home.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // The alarm fires at 21:00, repeats every day and targets AlarmReceiver.
        assertEquals(21, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }
}
