/*
 * Shows the app's name and its version name, read from the package manager, centred in a single
 * TextView that is built in code instead of from a layout.
 */
package com.dranolix.videoeditor.mp4tomp3.Commonclasses;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import videoeditor.slowmotion.videotool.mp4tomp3.R;

/** Shows the app's name and version. */
public class About extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts empty so that a failed lookup leaves the text reading "Version " with nothing
        // after it.
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(20);
        text.setText(getString(R.string.app_name) + "\nVersion " + versionName);
        setContentView(text);
    }
}
