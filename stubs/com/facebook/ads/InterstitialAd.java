package com.facebook.ads;

/** Plain stand-in for an interstitial ad: there is none to show. */
public class InterstitialAd implements Ad {
    public boolean show() {
        return false;
    }
}
