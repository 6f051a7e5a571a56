/*
 * Settings screen for the folder that audio is saved to and for turning notifications on or off,
 * both kept in the same private SharedPreferences file that MyWork reads. onCreate asks for
 * storage write permission if it is missing and makes the switch save show_noti. It then calls
 * loadFolderSetting to fill the folder label, the switch and AppState.defaultMusicFolder from
 * preferences. Picking a folder in FolderChooserDialog saves its path, shows a snackbar and
 * reloads those values.
 */
package com.dranolix.videoeditor.mp4tomp3;

import android.Manifest;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.dranolix.videoeditor.mp4tomp3.Commonclasses.AppState;
import com.dranolix.videoeditor.mp4tomp3.permissions.PermissionHelper;

import java.io.File;

import videoeditor.slowmotion.videotool.mp4tomp3.R;

public class SettingsActivity extends AppCompatActivity {

    private PermissionHelper permissionHelper;
    private Switch notificationSwitch;
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // The Up arrow shown here reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // permissions
        String[] permission_requests = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        permissionHelper = new PermissionHelper(this, permission_requests);

        // The request is made only when the helper reports the permission missing. The answer
        // arrives later in onRequestPermissionsResult while onCreate carries on.
        if(!permissionHelper.hasPermissions()){
            ActivityCompat.requestPermissions(this,
                    permission_requests, PermissionHelper.REQUEST_CODE);
        }

        notificationSwitch = (Switch) findViewById(R.id.notification_switch);

        // load saved preference for notification
        preferences = getSharedPreferences("com.dranolix.videoeditor.mp4tomp3", MODE_PRIVATE);

        // add change listener
        notificationSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            // loadFolderSetting reads this key back, defaulting to true.
            preferences.edit().putBoolean("show_noti", isChecked).apply();
        });


        // Must run after preferences and the listener are set. setChecked fires the listener only
        // when the state changes, which writes the same value back.
        loadFolderSetting();

        // show the ad if it is loaded
        if (AppState.interstitialAd !=  null && AppState.interstitialAd.isLoaded()) {
            // The ad shows only if it has finished loading; otherwise the screen opens without
            // one.
            AppState.interstitialAd.show();
        }

    }

    public void showMusicFolderChooserDialog(View view){
        FolderChooserDialog folderChooserDialog = new FolderChooserDialog(this);
        // Saves the absolute path under the same key that MyWork and loadFolderSetting read.
        folderChooserDialog.onFolderSelectedListener = new FolderChooserDialog.OnFolderSelectedListener() {
            @Override
            public void onFolderSelected(File folder) {
                // save this folder
                preferences.edit().putString("com.dranolix.videoeditor.mp4tomp3.DEFAULT_MUSIC_FOLDER", folder.getAbsolutePath()).apply();

                // show snack bar
                Snackbar snackbar = Snackbar.make((LinearLayout)findViewById(R.id.settings_activity_layout_root),
                        "Default Music folder updated", Snackbar.LENGTH_SHORT);
                snackbar.show();

                // apply has already updated the in-memory preferences, so this re-read shows the
                // new folder and puts it in AppState.
                loadFolderSetting();
            }
        };

        folderChooserDialog.alertDialog.show();
    }

    /**
     * Falls back to FileChooserActivity.defaultFolder when no folder is stored. The result goes
     * into AppState.defaultMusicFolder, the shared static that MyWork also sets and lists files
     * from.
     */
    private void loadFolderSetting(){
        // When you update default folder,
        // You need to let the folder be updated in AppState
        String currentFolder = preferences.getString("com.dranolix.videoeditor.mp4tomp3.DEFAULT_MUSIC_FOLDER",
                FileChooserActivity.defaultFolder);

        ((TextView)findViewById(R.id.settings_default_music_folder)).setText(currentFolder);

        // update default folder in AppState
        AppState.defaultMusicFolder = currentFolder;


        // notification setting from preferences
        boolean show_noti = preferences.getBoolean("show_noti", true);
        // With no stored show_noti key the switch starts on.
        notificationSwitch.setChecked(show_noti);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes only the request code and grant results on to the helper.
        permissionHelper.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // Up closes this screen; any other item goes to the default handling.
            case android.R.id.home:
                finish(); // close this activity
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
