package com.facebook.ads;

/** Stand-in for an AdListener. */
public interface d {
    /** onError. */
    void a(a_2 ad, c_2 error);

    /** onAdLoaded. */
    void a(a_2 ad);

    /** onAdClicked. */
    void b(a_2 ad);

    /** onLoggingImpression. */
    void c(a_2 ad);
}
