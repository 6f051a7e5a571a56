/*
 * Shows the video side's home screen, where three buttons share this activity as their click
 * listener. onClick picks the screen to start from the id of the view that was clicked.
 */
package com.dranolix.videoeditor.mp4tomp3.Commonclasses;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dranolix.videoeditor.mp4tomp3.FileChooserActivity;
import com.dranolix.videoeditor.mp4tomp3.MyWork;
import com.dranolix.videoeditor.mp4tomp3.SettingsActivity;

import videoeditor.slowmotion.videotool.mp4tomp3.R;

/** The video side's home: convert a video, My Work and Settings. */
public class HomeScreen extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);

        findViewById(R.id.convert).setOnClickListener(this);
        findViewById(R.id.mywork).setOnClickListener(this);
        findViewById(R.id.settings).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every id other than convert and mywork falls through to SettingsActivity, which holds
        // because onCreate registers only these three buttons.
        Class<?> screen = v.getId() == R.id.convert ? FileChooserActivity.class
                : v.getId() == R.id.mywork ? MyWork.class : SettingsActivity.class;
        startActivity(new Intent(this, screen));
    }
}
