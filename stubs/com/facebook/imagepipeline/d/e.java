package com.facebook.imagepipeline.d;

/** Stand-in for Fresco's ResizeOptions: the largest size to decode to. */
public class e {
    public final int width;
    public final int height;

    public e(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
