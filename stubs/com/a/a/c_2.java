package com.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.a.a.g.a.f;

import java.io.InputStream;
import java.net.URL;

/**
 * Stand-in for the Glide image loader, and the one loader behind the Fresco stand-in: fetches a
 * URL (http, https, file) or decodes a drawable off the main thread, and hands the bitmap over on
 * the main thread. A load that fails hands over nothing.
 */
public class c_2 {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Context context;
    private Object source;

    private c_2(Context context) {
        this.context = context;
    }

    /** with(context). */
    public static com.a.a.c_2 a(Context context) {
        return new com.a.a.c_2(context);
    }

    /** load(drawable). */
    public com.a.a.c_2 a(int drawable) {
        source = drawable;
        return this;
    }

    /** load(url). */
    public com.a.a.c_2 a(String url) {
        source = url;
        return this;
    }

    /** asBitmap. */
    public com.a.a.c_2 f() {
        return this;
    }

    /** into(view). */
    public void a(final ImageView view) {
        load(context, source, null, new Target() {
            @Override
            public void a(Bitmap bitmap) {
                view.setImageBitmap(bitmap);
            }
        });
    }

    /** into(target). */
    public void a(final f<Bitmap> target) {
        load(context, source, null, new Target() {
            @Override
            public void a(Bitmap bitmap) {
                target.a(bitmap, null);
            }
        });
    }

    /** Receives a loaded bitmap on the main thread. */
    public interface Target {
        void a(Bitmap bitmap);
    }

    /** Loads the drawable id or URL, resized and post-processed as the request says when there is one. */
    public static void load(final Context context, final Object source, final com.facebook.imagepipeline.m.c_2 request, final Target target) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    if (source instanceof Integer) {
                        bitmap = BitmapFactory.decodeResource(context.getResources(), (Integer) source);
                    } else {
                        try (InputStream in = new URL(String.valueOf(source)).openStream()) {
                            bitmap = BitmapFactory.decodeStream(in);
                        }
                    }
                    if (bitmap != null && request != null) bitmap = request.apply(bitmap);
                } catch (Exception e) {
                    Log.w("ImageLoader", "Could not load " + source, e);
                }
                final Bitmap result = bitmap;
                if (result != null) MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        target.a(result);
                    }
                });
            }
        }).start();
    }
}
