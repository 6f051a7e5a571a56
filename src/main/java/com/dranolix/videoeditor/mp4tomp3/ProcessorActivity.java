/*
 * Converts each video chosen in FileChooserActivity into an MP3 file. onCreate inflates one row
 * per entry of the parallel AppState.filePaths and AppState.fileNames lists and starts a
 * ConvertTask for it. The task shows a spinner, runs runFfmpeg off the UI thread, then writes the
 * status and loads a done or failed mark with Picasso. HideLoadingCallback hides the spinner once
 * that mark is set. runFfmpeg is static and is also used by the ringtone cutter and the tests.
 */
package com.dranolix.videoeditor.mp4tomp3;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranolix.videoeditor.mp4tomp3.Commonclasses.AppState;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import videoeditor.slowmotion.videotool.mp4tomp3.R;

/** Converts each video chosen in FileChooserActivity to an MP3 in the music folder, a row each. */
public class ProcessorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_processor);

        LinearLayout rows = (LinearLayout) findViewById(R.id.rows);
        // The loop indexes fileNames by the same i as filePaths, so both lists must have the same
        // length.
        for (int i = 0; i < AppState.filePaths.size(); i++) {
            View row = getLayoutInflater().inflate(R.layout.processor_row, rows, false);
            rows.addView(row);
            new ConvertTask(new ItemViewHolder(row), AppState.filePaths.get(i), AppState.fileNames.get(i)).execute();
        }
    }

    /**
     * Runs the ffmpeg program with args and output last. Returns whether it succeeded; when it did
     * not, no output is left.
     */
    public static boolean runFfmpeg(File output, String... args) {
        // The fixed prefix stops ffmpeg reading stdin, overwrites any existing output and prints
        // only errors. For example, first.mp3 from the conversion args runs "ffmpeg -nostdin -y
        // -loglevel error -i <video> -vn -codec:a libmp3lame -q:a 2 …/first.mp3".
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-y", "-loglevel", "error"));
        command.addAll(Arrays.asList(args));
        command.add(output.getPath());
        try {
            // Merging stderr into stdout lets the single read loop below drain both streams.
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            InputStream log = process.getInputStream();
            while (log.read() != -1) {
                // drained, so that ffmpeg never waits on a full pipe
            }
            // A non-zero exit falls through to the same clean-up as an exception.
            if (process.waitFor() == 0) {
                return true;
            }
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
        // Removes any partial file after any failure, so a failed conversion or cut leaves no MP3
        // behind.
        output.delete();
        return false;
    }

    static final class ItemViewHolder {
        final ImageView markView;
        final TextView statusView;
        final CircularProgressView loadingView;

        ItemViewHolder(View row) {
            markView = (ImageView) row.findViewById(R.id.mark);
            statusView = (TextView) row.findViewById(R.id.status);
            loadingView = (CircularProgressView) row.findViewById(R.id.loading);
        }
    }

    final class ConvertTask extends AsyncTask<Void, Void, Boolean> {
        final ItemViewHolder holder;
        final String videoPath;
        final String videoName;
        final File output;

        ConvertTask(ItemViewHolder holder, String videoPath, String videoName) {
            this.holder = holder;
            this.videoPath = videoPath;
            this.videoName = videoName;
            // Names come from FileChooserActivity and all end in ".mp4", so a dot is always found:
            // "first.mp4" becomes "first.mp3" in the music folder.
            output = new File(AppState.defaultMusicFolder, videoName.substring(0, videoName.lastIndexOf('.')) + ".mp3");
            // The constructor runs in onCreate on the UI thread, so it can update the row's views.
            holder.statusView.setText("Converting " + videoName);
            holder.loadingView.startAnimation();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Creates the music folder if it is not there yet, on the worker thread.
            output.getParentFile().mkdirs();
            // "-vn" drops the video stream, and libmp3lame with "-q:a 2" encodes variable-bitrate
            // MP3.
            return runFfmpeg(output, "-i", videoPath, "-vn", "-codec:a", "libmp3lame", "-q:a", "2");
        }

        @Override
        protected void onPostExecute(Boolean converted) {
            // Runs on the UI thread once doInBackground returns.
            holder.statusView.setText(converted ? "Saved at " + output.getPath() : "Failed to convert " + videoName);
            Picasso.with(ProcessorActivity.this)
                    .load(converted ? R.drawable.done : R.drawable.failed)
                    .into(holder.markView, new HideLoadingCallback(this, holder));
        }
    }

    /**
     * Hides a row's spinner after Picasso has put the done or failed mark into that row.
     */
    static final class HideLoadingCallback implements Callback {
        final ConvertTask convertTask;
        final ItemViewHolder holder;

        HideLoadingCallback(ConvertTask convertTask, ItemViewHolder holder) {
            this.convertTask = convertTask;
            this.holder = holder;
        }

        // Hides the holder's loading view once the callback fires
        @Override
        public final void onSuccess() {
            // GONE, so the loading view also gives up its layout space, unlike INVISIBLE.
            this.holder.loadingView.setVisibility(View.GONE);
        }

        /**
         * A mark that fails to load leaves the spinner visible.
         */
        @Override
        public final void onError() {
        }
    }
}
