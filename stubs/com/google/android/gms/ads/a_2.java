// Stand-in for Google mobile ads' ad listener, an ad service that is not rebuilt here.
package com.google.android.gms.ads;

public abstract class a_2 {

    /** An ad loaded. */
    public void a() {
    }

    /** Loading failed with this error code. */
    public void a(int errorCode) {
    }

    /** The shown ad was closed. */
    public void b() {
    }
}
