package com.facebook.ads;

/** Plain stand-in for an ad. */
public interface Ad {
}
