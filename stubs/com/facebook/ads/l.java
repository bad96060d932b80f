package com.facebook.ads;

/** Stand-in for an InterstitialAdListener. */
public interface l extends d {
}
