// Stand-in for Google mobile ads' interstitial, an ad service that is not rebuilt here.
// No ad service is reached: an ad never loads, so a.a() stays false and a() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class g {

    /** The load state that callers ask with a.a(). */
    public final State a = new State();

    public g(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
    }

    /** Asks for an ad; with no service the request never completes. */
    public void a(c_2 request) {
    }

    /** Sets the listener; it is never called, as nothing loads. */
    public void a(a_2 listener) {
    }

    /** Shows the ad when one has loaded: never, here. */
    public void a() {
    }

    public static final class State {
        /** Whether an ad has loaded. */
        public boolean a() {
            return false;
        }
    }
}
