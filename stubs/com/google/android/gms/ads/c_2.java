// Stand-in for Google mobile ads' ad request, an ad service that is not rebuilt here.
package com.google.android.gms.ads;

public class c_2 {

    /** Builder of a request: a() builds it. */
    public static class a {
        public c_2 a() {
            return new c_2();
        }
    }
}
