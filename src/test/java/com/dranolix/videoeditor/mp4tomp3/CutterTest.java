/*
 * Tests the ringtone side, which is reached from the Splashscreen's button2 through
 * HomeScreenAudio. Before each test, songs() makes a 5 s sine song.mp3 in storage/Music, points
 * AppState.defaultMusicFolder at it, and saves storage/Ringtones under the "songcutter"
 * preferences. Each cut then goes through RingdroidSelectActivity's dialog, and the tests expect
 * the ringtones to appear in that Ringtones folder.
 */
package com.dranolix.videoeditor.mp4tomp3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dranolix.videoeditor.mp4tomp3.AudioCutter.Mycollection;
import com.dranolix.videoeditor.mp4tomp3.AudioCutter.RingdroidSelectActivity;
import com.dranolix.videoeditor.mp4tomp3.Commonclasses.AppState;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import videoeditor.slowmotion.videotool.mp4tomp3.R;

public class CutterTest extends AppFlow {

    File audio;

    @Before
    public void songs() {
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        music.mkdirs();
        assertTrue(ProcessorActivity.runFfmpeg(new File(music, "song.mp3"), "-f", "lavfi", "-i", "sine=duration=5"));
        // Set directly, because RingdroidSelectActivity reads this field when it is created.
        AppState.defaultMusicFolder = music.getPath();
        audio = new File(Environment.getExternalStorageDirectory(), "Ringtones");
        RuntimeEnvironment.getApplication().getSharedPreferences("songcutter", Context.MODE_PRIVATE).edit()
                .putString("locationAudio", audio.getPath()).commit();
    }

    static HomeScreenAudio audioHome() {
        Splashscreen splash = launch();
        splash.findViewById(R.id.button2).performClick();
        return next(splash, HomeScreenAudio.class);
    }

    static void cut(HomeScreenAudio home, String start, String end) {
        home.findViewById(R.id.frmOpenCamera).performClick();
        ListView songs = next(home, RingdroidSelectActivity.class).findViewById(R.id.videolistview);
        // Row 0 is the only song, song.mp3, and tapping it opens the time dialog.
        songs.performItemClick(null, 0, 0);
        // askTimes adds the start field as child 0 and the end field as child 1.
        LinearLayout times = (LinearLayout) dialogView();
        ((EditText) times.getChildAt(0)).setText(start);
        ((EditText) times.getChildAt(1)).setText(end);
        // Pressing Cut calls cut, which either toasts a refusal at once or starts the ffmpeg
        // thread.
        press(AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void cuttingOneToThreeSecondsGivesATwoSecondRingtoneThatTheCollectionPlays() throws Exception {
        HomeScreenAudio home = audioHome();
        cut(home, "1", "3");
        File ringtone = new File(audio, "song_1-3.mp3");
        // The toast comes from the worker thread, so the looper has to run until it is posted.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Saved at " + ringtone, ShadowToast.getTextOfLatestToast());
        // Cutting from 1 to 3 seconds out of the 5 s song leaves 2 s.
        assertEquals(2.0, duration(ringtone), 0.2);

        home.findViewById(R.id.frmRateUs).performClick();
        Mycollection collection = next(home, Mycollection.class);
        ListView list = collection.findViewById(R.id.videolistview);
        // The audio folder holds only the new ringtone.
        assertEquals(1, list.getCount());
        list.performItemClick(null, 0, 0);
        Intent play = started(collection);
        assertEquals("audio/*", play.getType());
        assertEquals(ringtone.getPath(), play.getData().getPath());
    }

    @Test
    public void aReversedOrUnreadableTimeIsRefusedAndWritesNothing() {
        HomeScreenAudio home = audioHome();
        // A reversed range is refused by the order check, and an empty start fails to parse.
        cut(home, "3", "1");
        assertEquals("The end must come after the start", ShadowToast.getTextOfLatestToast());
        cut(home, "", "2");
        assertEquals("Enter a start and an end in seconds", ShadowToast.getTextOfLatestToast());
        // The folder is created only after the checks pass, so both refusals leave it missing.
        assertFalse(audio.exists());
    }

    @Test
    public void shareAndMoreAppsOpenTheChooserWithTheShareText() {
        HomeScreenAudio home = audioHome();
        // Both frames are expected to open a chooser that wraps the same share text.
        for (int frame : new int[] {R.id.frmShareWithFriends, R.id.frmmoreapp}) {
            home.findViewById(frame).performClick();
            Intent chooser = started(home);
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("Make ringtone and Cut any sound file using Ringtone Maker "
                    + "https://play.google.com/store/apps/details?id=videoeditor.slowmotion.videotool.mp4tomp3",
                    share.getStringExtra(Intent.EXTRA_TEXT));
        }
    }
}
