package com.facebook.ads;

/** Plain stand-in for AdSize. */
public class AdSize {
    /** The banner size. */
    public static final AdSize c = new AdSize();
}
