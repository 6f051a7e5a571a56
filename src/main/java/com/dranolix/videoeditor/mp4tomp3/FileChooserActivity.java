/*
 * Finds every .mp4 file under external storage and lets the user check the ones to convert.
 * onCreate first loads the saved music folder into AppState.defaultMusicFolder, where
 * ProcessorActivity writes its output. It then fills AppState.videoList by a recursive walk and
 * builds the shown names in the same order, so a list position is also an index into videoList.
 * Convert copies the checked paths and names into AppState.filePaths and AppState.fileNames as
 * parallel lists, which ProcessorActivity reads after it starts.
 */
package com.dranolix.videoeditor.mp4tomp3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.dranolix.videoeditor.mp4tomp3.Commonclasses.AppState;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import videoeditor.slowmotion.videotool.mp4tomp3.R;

/** Lists the .mp4 videos on external storage; the checked ones go to ProcessorActivity. */
public class FileChooserActivity extends Activity {

    /** The public Music folder, used until another music folder is chosen. */
    public static String defaultFolder =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getPath();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_chooser);

        // converted files go to the folder that MyWork lists
        AppState.defaultMusicFolder = getSharedPreferences("com.dranolix.videoeditor.mp4tomp3", MODE_PRIVATE)
                .getString("com.dranolix.videoeditor.mp4tomp3.DEFAULT_MUSIC_FOLDER", defaultFolder);

        // The list is static and shared, so it is cleared first; without this, each visit would
        // append the same videos again.
        AppState.videoList.clear();
        findVideos(Environment.getExternalStorageDirectory());
        final List<String> names = new ArrayList<>();
        for (String path : AppState.videoList) {
            names.add(new File(path).getName());
        }

        final ListView listView = (ListView) findViewById(R.id.videolistview);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));

        findViewById(R.id.convert).setOnClickListener(v -> {
            AppState.filePaths.clear();
            AppState.fileNames.clear();
            // Positions that were never touched read as false, so only rows the user checked are
            // taken.
            SparseBooleanArray checked = listView.getCheckedItemPositions();
            for (int i = 0; i < names.size(); i++) {
                if (checked.get(i)) {
                    AppState.filePaths.add(AppState.videoList.get(i));
                    AppState.fileNames.add(names.get(i));
                }
            }

            // With nothing checked no screen is started, so ProcessorActivity never gets an empty
            // set of files.
            if (AppState.filePaths.isEmpty()) {
                Toast.makeText(this, "Choose a video first", Toast.LENGTH_SHORT).show();
            } else {
                startActivity(new Intent(this, ProcessorActivity.class));
            }
        });
    }

    /** Adds the .mp4 files in folder and its subfolders to AppState.videoList. */
    private static void findVideos(File folder) {
        // listFiles gives null for a folder that cannot be read, which ends that branch of the
        // walk without an error.
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                findVideos(file);
            } else if (file.getName().endsWith(".mp4")) {
                AppState.videoList.add(file.getPath());
            }
        }
    }
}
