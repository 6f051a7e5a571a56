/*
 * Drives the splash screen's buttons and back press, and the daily reminder, through Robolectric
 * to check which screen or intent each one leads to. The splash tests start with launch() and
 * follow each click with next() to get the screen it opened. The offline case comes from clearing
 * the shadow ConnectivityManager's active network. The reminder test fires the scheduled alarm's
 * PendingIntent by hand and reads notification 100 back from the shadow NotificationManager.
 * Idling the main looper after a click lets queued work run before the assertions read state.
 */
package com.dranolix.videoeditor.mp4tomp3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.dranolix.videoeditor.mp4tomp3.Commonclasses.AdScreen;
import com.dranolix.videoeditor.mp4tomp3.Commonclasses.HomeScreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;

import videoeditor.slowmotion.videotool.mp4tomp3.R;

public class ExitReminderTest extends AppFlow {

    @Test
    public void splashscreenButtonsOpenTheTwoHomes() {
        Splashscreen splash = launch();
        splash.findViewById(R.id.button).performClick();
        next(splash, HomeScreen.class);
        splash.findViewById(R.id.button2).performClick();
        next(splash, HomeScreenAudio.class);
    }

    @Test
    public void backWithANetworkOpensTheExitScreenWhereYesClosesTheAppAndNoStays() {
        Splashscreen splash = launch();
        splash.onBackPressed();
        // With a network, back opens AdScreen; its "no" button finishes only that screen, so the
        // splash stays open.
        AdScreen exit = next(splash, AdScreen.class);
        exit.findViewById(R.id.no).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(exit.isFinishing());
        assertFalse(splash.isFinishing());

        splash.onBackPressed();
        next(splash, AdScreen.class).findViewById(R.id.yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backWithoutANetworkAsksWhereNoStaysAndRateUsOpensTheStore() {
        Splashscreen splash = launch();
        // Clearing the active network makes the splash treat the device as offline, so back brings
        // up an alert dialog instead of AdScreen.
        shadowOf((ConnectivityManager) splash.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        splash.onBackPressed();
        press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(splash.isFinishing());
        // No started intent shows the negative button only closed the dialog.
        assertNull(started(splash));

        splash.onBackPressed();
        press(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("market://details?id=videoeditor.slowmotion.videotool.mp4tomp3", started(splash).getDataString());
    }

    @Test
    public void theDailyAlarmPostsTheReminderUnlessSwitchedOffAndOpeningItClearsIt() throws Exception {
        HomeScreenAudio home = CutterTest.audioHome();
        // The audio home has already scheduled the daily alarm; its operation is kept so the test
        // can fire it at once instead of waiting for the trigger time.
        PendingIntent alarm = shadowOf((AlarmManager) home.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm().operation;
        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE));

        alarm.send();
        shadowOf(Looper.getMainLooper()).idle();
        // 100 is the id the reminder is posted under.
        Notification reminder = notifications.getNotification(100);
        assertNotNull(reminder);
        // Building NotificationActivity from the intent saved in the reminder's content
        // PendingIntent stands for a tap; the activity must cancel notification 100 and finish
        // straight away.
        NotificationActivity opened = Robolectric.buildActivity(NotificationActivity.class,
                shadowOf(reminder.contentIntent).getSavedIntent()).setup().get();
        assertNull(notifications.getNotification(100));
        assertTrue(opened.isFinishing());

        // Notification 100 was already cleared above, so a size of 0 after this second alarm
        // proves that with show_noti false nothing new was posted.
        SettingsTest.prefs().edit().putBoolean("show_noti", false).commit();
        alarm.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, notifications.size());
    }
}
