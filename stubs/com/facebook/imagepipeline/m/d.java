package com.facebook.imagepipeline.m;

import android.net.Uri;

import com.facebook.imagepipeline.d.e;

/** Stand-in for Fresco's ImageRequestBuilder. */
public class d {
    private Uri uri;
    private e resize;
    private c.a.a.a.a_2 postprocessor;

    /** newBuilderWithSource. */
    public static d a(Uri uri) {
        d builder = new d();
        builder.uri = uri;
        return builder;
    }

    /** setResizeOptions. */
    public d a(e resize) {
        this.resize = resize;
        return this;
    }

    /** setPostprocessor. */
    public d a(c.a.a.a.a_2 postprocessor) {
        this.postprocessor = postprocessor;
        return this;
    }

    /** The same options for another URI. */
    public c_2 build(Uri uri) {
        // Fresco's ImageRequestBuilder has no such method. Each call here makes a new request that
        // shares this builder's resize options and postprocessor.
        return new c_2(uri, resize, postprocessor);
    }

    /** build. */
    public c_2 o() {
        return build(uri);
    }
}
