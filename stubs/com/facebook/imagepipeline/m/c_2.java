package com.facebook.imagepipeline.m;

import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.imagepipeline.d.e;

/** Stand-in for Fresco's ImageRequest: an image's URI, how to resize it and its postprocessor. */
public class c_2 {
    final Uri uri;
    final e resize;
    final c.a.a.a.a_2 postprocessor;

    c_2(Uri uri, e resize, c.a.a.a.a_2 postprocessor) {
        this.uri = uri;
        this.resize = resize;
        this.postprocessor = postprocessor;
    }

    public Uri getUri() {
        return uri;
    }

    /** Scales the bitmap down to fit the resize options, then post-processes it. */
    public Bitmap apply(Bitmap bitmap) {
        if (resize != null) {
            float scale = Math.min(1f, Math.min((float) resize.width / bitmap.getWidth(), (float) resize.height / bitmap.getHeight()));
            if (scale < 1f) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            }
        }
        return postprocessor == null ? bitmap : postprocessor.a(bitmap);
    }
}
