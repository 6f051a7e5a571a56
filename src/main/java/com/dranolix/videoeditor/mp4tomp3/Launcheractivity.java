/*
 * Shows a launch layout, starts loading an interstitial ad through AppState, then after a
 * two-second delay opens Splashscreen and finishes itself, so Back does not come back here.
 */
package com.dranolix.videoeditor.mp4tomp3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.dranolix.videoeditor.mp4tomp3.Commonclasses.AppState;

import videoeditor.slowmotion.videotool.mp4tomp3.R;

public class Launcheractivity extends Activity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcheractivity);
        AppState.loadInterstitial(getResources().getString(R.string.inter_ad),Launcheractivity.this);
        // The delay is in milliseconds, and the Handler uses this thread's looper, so the callback
        // runs on the UI thread.
        new Handler().postDelayed(() -> {
            Intent i= new Intent(Launcheractivity.this, Splashscreen.class);
            startActivity(i);

            // close this activity
            finish();
        },2000);
    }
}
