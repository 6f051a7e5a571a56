/*
 * Lists the .mp3 songs in AppState.defaultMusicFolder and cuts a tapped one into
 * AppState.defaultAudioLocation. Control goes from a list tap in onCreate to askTimes, which asks
 * for start and end seconds in a dialog, and from its Cut button to cut, which checks the times
 * and then runs ffmpeg through ProcessorActivity.runFfmpeg on a new thread. The result reaches the
 * user as a toast posted back to the UI thread.
 */
package com.dranolix.videoeditor.mp4tomp3.AudioCutter;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.InputType;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dranolix.videoeditor.mp4tomp3.Commonclasses.AppState;
import com.dranolix.videoeditor.mp4tomp3.ProcessorActivity;

import java.io.File;

import videoeditor.slowmotion.videotool.mp4tomp3.R;

/** Lists the MP3 files of the music folder; a tapped one is cut between two times into the audio folder. */
public class RingdroidSelectActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);

        final File folder = new File(AppState.defaultMusicFolder);
        ((TextView) findViewById(R.id.info)).setText("Tap a song to cut a ringtone from it");
        // The suffix test is case-sensitive, so "SONG.MP3" is not listed; list() gives null for a
        // missing folder, turned into an empty array below.
        String[] names = folder.list((dir, name) -> name.endsWith(".mp3"));
        final String[] songs = names == null ? new String[0] : names;

        ListView listView = (ListView) findViewById(R.id.videolistview);
        listView.setAdapter(new ArrayAdapter<>(this, R.layout.video_listview, songs));
        listView.setOnItemClickListener((parent, view, position, id) -> askTimes(new File(folder, songs[position])));
    }

    private void askTimes(final File song) {
        final EditText start = timeField("Start (seconds)");
        final EditText end = timeField("End (seconds)");
        LinearLayout times = new LinearLayout(this);
        times.setOrientation(LinearLayout.VERTICAL);
        times.addView(start);
        times.addView(end);

        // The two fields are stacked in a vertical LinearLayout because setView takes a single
        // view; start is child 0 and end is child 1.
        new AlertDialog.Builder(this)
                .setTitle(song.getName())
                .setView(times)
                .setPositiveButton("Cut", (dialog, which) -> cut(song, start.getText().toString(), end.getText().toString()))
                .setNegativeButton("Cancel", null)
                .show();
    }

    private EditText timeField(String hint) {
        EditText field = new EditText(this);
        field.setHint(hint);
        // Decimal number input lets a user type "1.5"; the text is still parsed and checked in
        // cut, since the field can be left empty.
        field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        return field;
    }

    private void cut(final File song, final String startText, final String endText) {
        double start, end;
        try {
            start = Double.parseDouble(startText);
            end = Double.parseDouble(endText);
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Enter a start and an end in seconds", Toast.LENGTH_SHORT).show();
            return;
        }
        // Written as a negation so that NaN is refused too: "NaN" parses, every comparison with it
        // is false, and the guard then fires; "3" and "1" fail end > start the same way.
        if (!(start >= 0 && end > start)) {
            Toast.makeText(this, "The end must come after the start", Toast.LENGTH_SHORT).show();
            return;
        }

        String name = song.getName();
        // The listed names all end in ".mp3", so dropping 4 characters keeps the stem; the raw
        // texts are used, so song.mp3 cut from "1" to "3" gives song_1-3.mp3, and "1.0" would give
        // song_1.0-3.0.mp3.
        final File output = new File(AppState.defaultAudioLocation,
                name.substring(0, name.length() - 4) + "_" + startText + "-" + endText + ".mp3");
        new Thread(() -> {
            // Creates the audio folder on the first cut; it runs only after the times pass the
            // checks, so a refused cut writes nothing.
            output.getParentFile().mkdirs();
            // "-c copy" copies the audio frames between the two times without re-encoding, and
            // runFfmpeg deletes the output if ffmpeg fails.
            boolean saved = ProcessorActivity.runFfmpeg(output, "-i", song.getPath(), "-ss", startText, "-to", endText, "-c", "copy");
            // Toasts need the UI thread, so the result is posted back from the worker thread.
            runOnUiThread(() -> Toast.makeText(this, saved ? "Saved at " + output.getPath() : "Could not cut " + name,
                    Toast.LENGTH_LONG).show());
        }).start();
    }
}
