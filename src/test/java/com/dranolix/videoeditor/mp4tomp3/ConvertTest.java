/*
 * Tests the video side end to end under Robolectric, going from HomeScreen through
 * FileChooserActivity to ProcessorActivity and MyWork. Real ffmpeg runs make the sample videos and
 * do the conversions. Before each test the saved music folder is set to storage/Converted, so the
 * test can check the converted files there.
 */
package com.dranolix.videoeditor.mp4tomp3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dranolix.videoeditor.mp4tomp3.Commonclasses.HomeScreen;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import videoeditor.slowmotion.videotool.mp4tomp3.R;

public class ConvertTest extends AppFlow {

    File storage;
    File music;

    @Before
    public void musicFolder() {
        storage = Environment.getExternalStorageDirectory();
        music = new File(storage, "Converted");
        // Stores the folder through SettingsTest's preference key before any activity starts, so
        // the chooser's onCreate can pick it up.
        SettingsTest.prefs().edit().putString(SettingsTest.FOLDER_KEY, music.getPath()).commit();
    }

    static void video(File file) {
        file.getParentFile().mkdirs();
        // Builds a real 1 s MP4 from a 64x64 test pattern and a sine tone; "-shortest" ends it
        // with the shorter stream, so it has an audio track to convert.
        assertTrue(ProcessorActivity.runFfmpeg(file, "-f", "lavfi", "-i", "testsrc=duration=1:size=64x64:rate=10",
                "-f", "lavfi", "-i", "sine=duration=1", "-shortest", "-c:v", "mpeg4"));
    }

    /** Chooses the named videos in FileChooserActivity and waits until ProcessorActivity is done. */
    static LinearLayout convert(String... names) throws Exception {
        HomeScreen home = SettingsTest.videoHome();
        home.findViewById(R.id.convert).performClick();
        FileChooserActivity chooser = next(home, FileChooserActivity.class);
        ListView list = chooser.findViewById(R.id.videolistview);
        // Checks exactly the named rows and unchecks the others, so left.mp4 is found but not
        // chosen.
        for (int i = 0; i < list.getCount(); i++) {
            list.setItemChecked(i, Arrays.asList(names).contains(list.getItemAtPosition(i)));
        }
        chooser.findViewById(R.id.convert).performClick();
        LinearLayout rows = next(chooser, ProcessorActivity.class).findViewById(R.id.rows);
        // One row per chosen video.
        assertEquals(names.length, rows.getChildCount());
        // The conversions run in the background; the test is done only when every spinner is GONE,
        // which HideLoadingCallback sets after each mark loads.
        waitUntil(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (rows.getChildAt(i).findViewById(R.id.loading).getVisibility() != View.GONE) {
                    return false;
                }
            }
            return true;
        });
        return rows;
    }

    static String statuses(LinearLayout rows) {
        String[] statuses = new String[rows.getChildCount()];
        for (int i = 0; i < statuses.length; i++) {
            statuses[i] = ((TextView) rows.getChildAt(i).findViewById(R.id.status)).getText().toString();
        }
        // Sorting makes the comparison independent of the order in which the folder walk found the
        // videos.
        Arrays.sort(statuses);
        return Arrays.toString(statuses);
    }

    @Test
    public void chosenVideosBecomePlayableMp3FilesThatMyWorkLists() throws Exception {
        video(new File(storage, "Movies/first.mp4"));
        video(new File(storage, "DCIM/second.mp4"));
        video(new File(storage, "left.mp4"));
        LinearLayout rows = convert("first.mp4", "second.mp4");

        assertEquals("[Saved at " + new File(music, "first.mp3") + ", Saved at " + new File(music, "second.mp3") + "]",
                statuses(rows));
        String[] converted = music.list();
        Arrays.sort(converted);
        assertEquals("[first.mp3, second.mp3]", Arrays.toString(converted));
        // The sample lasted 1 s, so its MP3 must be within 0.2 s of that.
        assertEquals(1.0, duration(new File(music, "second.mp3")), 0.2);

        HomeScreen home = SettingsTest.videoHome();
        home.findViewById(R.id.mywork).performClick();
        // MyWork sees both new MP3 files.
        assertEquals(2, ((ListView) next(home, MyWork.class).findViewById(R.id.videolistview)).getCount());
    }

    @Test
    public void aFileThatHoldsNoVideoFailsAndLeavesNoMp3() throws Exception {
        File bad = new File(storage, "bad.mp4");
        // Named .mp4 so that the chooser lists it, but its text content makes ffmpeg fail, and
        // runFfmpeg must then delete the MP3.
        Files.write(bad.toPath(), "not a video".getBytes());
        LinearLayout rows = convert("bad.mp4");
        assertEquals("[Failed to convert bad.mp4]", statuses(rows));
        assertFalse(new File(music, "bad.mp3").exists());
    }

    @Test
    public void homeScreenOpensItsThreeScreensAndConvertNeedsAChoice() {
        HomeScreen home = SettingsTest.videoHome();
        home.findViewById(R.id.convert).performClick();
        FileChooserActivity chooser = next(home, FileChooserActivity.class);
        // Nothing is checked, so the toast shows and no activity is started.
        chooser.findViewById(R.id.convert).performClick();
        assertEquals("Choose a video first", ShadowToast.getTextOfLatestToast());
        assertNull(started(chooser));

        home.findViewById(R.id.mywork).performClick();
        next(home, MyWork.class);
        home.findViewById(R.id.settings).performClick();
        next(home, SettingsActivity.class);
    }
}
