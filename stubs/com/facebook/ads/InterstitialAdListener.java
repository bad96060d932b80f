package com.facebook.ads;

/** Stand-in for an InterstitialAdListener. */
public interface InterstitialAdListener extends AdListener {
}
