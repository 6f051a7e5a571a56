/*
 * Exercises the two settings screens and MyWork's list of converted files. SettingsActivity is
 * reached from the video home and Setting from the audio home. Static helpers follow the same
 * click path a user takes, from a splash button to a home screen to the next activity, and other
 * test classes reuse them; ExitReminderTest uses prefs() to switch the reminder off. Both settings
 * screens save the chosen music folder under FOLDER_KEY in the package-named preferences. MyWork
 * reads that key to decide which folder to list, so the tests write it directly to steer MyWork.
 */
package com.dranolix.videoeditor.mp4tomp3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.dranolix.videoeditor.mp4tomp3.Commonclasses.About;
import com.dranolix.videoeditor.mp4tomp3.Commonclasses.AppState;
import com.dranolix.videoeditor.mp4tomp3.Commonclasses.HomeScreen;
import com.dranolix.videoeditor.mp4tomp3.Commonclasses.Setting;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import videoeditor.slowmotion.videotool.mp4tomp3.R;

public class SettingsTest extends AppFlow {

    /**
     * Key under which the default music folder path is saved; the tests both read it back and
     * write it to point MyWork at a folder.
     */
    static final String FOLDER_KEY = "com.dranolix.videoeditor.mp4tomp3.DEFAULT_MUSIC_FOLDER";

    /**
     * The package-named preferences file holds show_noti and the folder; it is separate from
     * MyPreferences, where the rate flag lives.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.dranolix.videoeditor.mp4tomp3", Context.MODE_PRIVATE);
    }

    static HomeScreen videoHome() {
        Splashscreen splash = launch();
        splash.findViewById(R.id.button).performClick();
        return next(splash, HomeScreen.class);
    }

    /**
     * Opened from the settings view on the video home.
     */
    static SettingsActivity settingsActivity() {
        HomeScreen home = videoHome();
        home.findViewById(R.id.settings).performClick();
        return next(home, SettingsActivity.class);
    }

    static Setting setting() {
        Splashscreen splash = launch();
        splash.findViewById(R.id.button2).performClick();
        HomeScreenAudio home = next(splash, HomeScreenAudio.class);
        home.findViewById(R.id.frmsetting).performClick();
        return next(home, Setting.class);
    }

    /**
     * Clicks the first row whose item equals the given text, passing its index as both position
     * and id. When no row matches it fails with the item's name, so a wrong folder listing shows
     * up here rather than as a later mismatch.
     */
    static void tap(ListView list, String item) {
        for (int i = 0; i < list.getCount(); i++) {
            if (item.equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(item + " is not listed");
    }

    @Test
    public void storagePermissionIsAskedOnlyWhenMissingAndARefusalIsExplained() {
        // With the permission not yet granted, opening the screen requests exactly
        // WRITE_EXTERNAL_STORAGE.
        SettingsActivity settings = settingsActivity();
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(settings).getLastRequestedPermission().requestedPermissions));
        // A denial for request code 1 must produce the explaining toast.
        settings.onRequestPermissionsResult(1, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Without storage permission no file can be saved or listed", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once the permission is granted, a fresh SettingsActivity requests nothing.
        assertNull(shadowOf(settingsActivity()).getLastRequestedPermission());
    }

    @Test
    public void settingsActivityChoosesTheMusicFolderSavesTheSwitchAndCloses() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // Creates Ringtones/Old so the chooser has two levels to walk down and back.
        new File(root, "Ringtones/Old").mkdirs();
        SettingsActivity settings = settingsActivity();
        TextView label = settings.findViewById(R.id.settings_default_music_folder);
        // Before any choice, the label shows FileChooserActivity.defaultFolder.
        assertEquals(FileChooserActivity.defaultFolder, label.getText().toString());

        ((ViewGroup) settings.findViewById(R.id.settings_activity_layout_root)).getChildAt(2).performClick(); // Choose folder
        // The chooser is a ListView in a dialog; a name goes down into that folder and ".." goes
        // up one level. Ringtones, Old, then ".." ends back in Ringtones, whose first rows are
        // ".." and "Old", and the positive button saves that current folder.
        ListView list = (ListView) dialogView();
        tap(list, "Ringtones");
        tap(list, "Old");
        tap(list, "..");
        assertEquals("[.., Old]", Arrays.toString(new Object[] {list.getItemAtPosition(0), list.getItemAtPosition(1)}));
        press(AlertDialog.BUTTON_POSITIVE);

        // The chosen path must reach all three places: the preferences, the label and
        // AppState.defaultMusicFolder.
        String chosen = new File(root, "Ringtones").getAbsolutePath();
        assertEquals(chosen, prefs().getString(FOLDER_KEY, null));
        assertEquals(chosen, label.getText().toString());
        assertEquals(chosen, AppState.defaultMusicFolder);
        assertTrue(shows(settings.getWindow().getDecorView(), "Default Music folder updated"));

        Switch reminder = settings.findViewById(R.id.notification_switch);
        // The reminder switch starts on; one click stores show_noti as false.
        assertTrue(reminder.isChecked());
        reminder.performClick();
        assertFalse(prefs().getBoolean("show_noti", true));

        // The home (up) item closes the screen.
        settings.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void settingChoosesTheFolderAndOpensMailStoreAboutAndPrivacy() {
        Setting setting = setting();
        setting.findViewById(R.id.storage).performClick();
        // Confirming straight away keeps the starting folder, the external storage root, which is
        // then both shown in info and saved.
        press(AlertDialog.BUTTON_POSITIVE);
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        assertEquals(root, ((TextView) setting.findViewById(R.id.info)).getText().toString());
        assertEquals(root, prefs().getString(FOLDER_KEY, null));

        setting.findViewById(R.id.email).performClick();
        assertEquals("mailto:author@example.com", started(setting).getDataString());
        setting.findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=videoeditor.slowmotion.videotool.mp4tomp3", started(setting).getDataString());
        setting.findViewById(R.id.more).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=ExampleDeveloper", started(setting).getDataString());
        setting.findViewById(R.id.privacy).performClick();
        assertEquals("https://example.com/privacy", started(setting).getDataString());
        setting.findViewById(R.id.about).performClick();
        About about = next(setting, About.class);
        assertTrue(shows(about.getWindow().getDecorView(), "Video to MP3\nVersion 1.0"));

        // With only a browser available, rate falls back to the store's http page, and email finds
        // no app and shows a toast.
        browserOnly();
        setting.findViewById(R.id.rate).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=videoeditor.slowmotion.videotool.mp4tomp3",
                started(setting).getDataString());
        setting.findViewById(R.id.email).performClick();
        assertEquals("No email app found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myWorkListsOnlyMp3And3gpFilesAndPlaysOne() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Converted");
        folder.mkdirs();
        // Only lowercase .mp3 and .3gp names are listed: song.mp3 and voice.3gp give two rows,
        // while notes.txt and loud.MP3 are left out. The order is not fixed, so row 0 may be
        // either file.
        for (String name : new String[] {"song.mp3", "voice.3gp", "notes.txt", "loud.MP3"}) {
            new File(folder, name).createNewFile();
        }
        prefs().edit().putString(FOLDER_KEY, folder.getPath()).commit();
        HomeScreen home = videoHome();
        home.findViewById(R.id.mywork).performClick();
        MyWork work = next(home, MyWork.class);
        ListView list = work.findViewById(R.id.videolistview);
        assertEquals(2, list.getCount());
        assertTrue(Arrays.asList("song.mp3", "voice.3gp").contains(list.getItemAtPosition(0)));

        list.performItemClick(null, 0, 0);
        Intent play = started(work);
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("audio/*", play.getType());
        assertEquals(new File(folder, (String) list.getItemAtPosition(0)).getPath(), play.getData().getPath());

        // A folder that does not exist gives an empty list rather than an error.
        prefs().edit().putString(FOLDER_KEY, new File(folder, "missing").getPath()).commit();
        home.findViewById(R.id.mywork).performClick();
        assertEquals(0, ((ListView) next(home, MyWork.class).findViewById(R.id.videolistview)).getCount());
    }
}
