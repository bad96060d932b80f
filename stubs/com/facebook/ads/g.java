package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** Plain stand-in for a banner ad view: it serves no ad and tells its listener so. */
public class g extends View implements a_2 {
    private d listener;

    public g(Context context, String placementId, f size) {
        super(context);
        setVisibility(GONE);
    }

    public void setAdListener(d listener) {
        this.listener = listener;
    }

    /** loadAd. */
    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.a(g.this, new c_2("No ad served: ads are a stand-in here"));
            }
        });
    }

    /** destroy. */
    public void b() {
        listener = null;
    }
}
