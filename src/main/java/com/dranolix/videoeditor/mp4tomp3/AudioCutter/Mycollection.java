/*
 * Lists the names of the files in the folder that AppState.defaultAudioLocation names and hands a
 * tapped one to any app that plays audio, through an ACTION_VIEW intent. The click listener
 * captures the same folder and array that fill the list, so a row's position indexes straight into
 * the file name shown on that row.
 */
package com.dranolix.videoeditor.mp4tomp3.AudioCutter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dranolix.videoeditor.mp4tomp3.Commonclasses.AppState;

import java.io.File;

import videoeditor.slowmotion.videotool.mp4tomp3.R;

/** Lists the files of the audio folder; a tapped one plays, as in MyWork. */
public class Mycollection extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);

        final File folder = new File(AppState.defaultAudioLocation);
        ((TextView) findViewById(R.id.info)).setText("(Audio Saved at: " + folder.getPath() + ")");
        String[] names = folder.list();
        // list() gives null when the folder is missing or unreadable; the empty array then shows
        // an empty list instead of crashing the adapter.
        final String[] files = names == null ? new String[0] : names;

        ListView listView = (ListView) findViewById(R.id.videolistview);
        listView.setAdapter(new ArrayAdapter<>(this, R.layout.video_listview, files));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(folder, files[position])), "audio/*");
            startActivity(intent);
        });
    }
}
