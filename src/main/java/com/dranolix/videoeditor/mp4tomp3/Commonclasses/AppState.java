/*
 * Holds process-wide static state that screens read and write directly: screen size, lists of file
 * names, paths, videos and promoted-app data, default audio folder strings, counters and one
 * shared interstitial ad. loadInterstitial replaces the static ad with a new one and requests
 * content for it. Its listener calls loadInterstitial again when the ad is closed, so a fresh ad
 * is requested after each showing. getInstance lazily creates a single AppState on first call.
 */
package com.dranolix.videoeditor.mp4tomp3.Commonclasses;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import videoeditor.slowmotion.videotool.mp4tomp3.R;

public final class AppState {

    public static InterstitialAd interstitialAd;
    public static AppState instance;

    /**
     * Starts at 0 and is read by the settings grid to size ad tiles, so it must be set before
     * those views are built or the computed sizes come out as 0.
     */
    public static int screenWidth = 0;

    public static int screenHeight = 0;
    public static ArrayList<String> fileNames = new ArrayList<>();
    public static ArrayList<String> filePaths = new ArrayList<>();
    public static ArrayList<String> videoList = new ArrayList<>();
    public static ArrayList<String> topAdImageUrls = new ArrayList<>();
    public static ArrayList<String> topAdNames = new ArrayList<>();

    public static ArrayList<String> topAdUrls = new ArrayList<>();
    public static String defaultMusicFolder = "/storage/emulated/0/";
    public static String defaultAudioLocation = "/sdcard/media/audio";

    public static int clickCount = 0;

    public static int loadCount = 0;

    public static AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }

        return instance;
    }

    /**
     * Each call discards the previous ad object; screens check interstitialAd for null and
     * isLoaded before showing it.
     */
    public static void loadInterstitial(final String adUnitId, final Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdClosed() {
                // The reload uses the inter_ad resource rather than the adUnitId parameter, so the
                // id passed in only affects the first load.
                super.onAdClosed();
                // reload a fresh interstitial
                loadInterstitial(context.getResources().getString(R.string.inter_ad), context);
            }

        });
    }

}
