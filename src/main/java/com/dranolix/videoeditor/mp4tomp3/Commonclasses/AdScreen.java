package com.dranolix.videoeditor.mp4tomp3.Commonclasses;

import android.app.Activity;
import android.os.Bundle;

import com.dranolix.videoeditor.mp4tomp3.Splashscreen;

import videoeditor.slowmotion.videotool.mp4tomp3.R;

/** The exit screen: Yes closes Splashscreen too, No goes back to it. */
public class AdScreen extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adscreen);

        // show the ad if it is loaded
        if (AppState.interstitialAd != null && AppState.interstitialAd.isLoaded()) {
            AppState.interstitialAd.show();
        }

        findViewById(R.id.yes).setOnClickListener(v -> {
            Splashscreen.exitHandler.sendEmptyMessage(111);
            finish();
        });
        findViewById(R.id.no).setOnClickListener(v -> finish());
    }
}
