package com.facebook.ads;

/** Plain stand-in for an interstitial ad: there is none to show. */
public class j implements a_2 {
    /** show. */
    public boolean a() {
        return false;
    }
}
