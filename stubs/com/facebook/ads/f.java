package com.facebook.ads;

/** Plain stand-in for AdSize. */
public class f {
    /** The banner size. */
    public static final f c = new f();
}
