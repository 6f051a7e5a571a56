// Stand-in for Google mobile ads' ad listener, an ad service that is not rebuilt here.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    /** The shown ad was closed. */
    public void onAdClosed() {
    }
}
