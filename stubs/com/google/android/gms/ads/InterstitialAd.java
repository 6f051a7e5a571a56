// Stand-in for Google mobile ads' interstitial, an ad service that is not rebuilt here.
// No ad service is reached: an ad never loads, so isLoaded() stays false and show() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** Asks for an ad; with no service the request never completes. */
    public void loadAd(AdRequest request) {
    }

    /** Sets the listener; it is never called, as nothing loads. */
    public void setAdListener(AdListener listener) {
    }

    /** Whether an ad has loaded: never, here. */
    public boolean isLoaded() {
        return false;
    }

    /** Shows the ad when one has loaded. */
    public void show() {
    }
}
