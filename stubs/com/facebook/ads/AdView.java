package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** Plain stand-in for a banner ad view: it serves no ad and tells its listener so. */
public class AdView extends View implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        setVisibility(GONE);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Every load fails here, while the real view requests an ad from the network.
                if (listener != null) listener.onError(AdView.this, new AdError("No ad served: ads are a stand-in here"));
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
