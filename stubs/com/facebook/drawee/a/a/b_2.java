package com.facebook.drawee.a.a;

import android.content.Context;

import com.facebook.imagepipeline.m.c_2;

/**
 * Stand-in for Fresco's entry point and its controller builder. The stand-in's controller is the
 * image request itself, which SimpleDraweeView shows.
 */
public class b_2 {
    private c_2 request;

    /** initialize: the stand-in loader needs no set-up. */
    public static void a(Context context) {
    }

    /** newDraweeControllerBuilder. */
    public static b_2 a() {
        return new b_2();
    }

    /** setOldController: nothing is kept from it. */
    public b_2 a(c_2 oldController) {
        return this;
    }

    /** setImageRequest. */
    public b_2 b(c_2 request) {
        this.request = request;
        return this;
    }

    /** build. */
    public c_2 i() {
        return request;
    }
}
