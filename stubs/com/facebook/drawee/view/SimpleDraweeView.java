package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.imagepipeline.m.c_2;

/** Stand-in for Fresco's SimpleDraweeView: an ImageView that shows its controller's request. */
public class SimpleDraweeView extends ImageView {
    private c_2 controller;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setController(final c_2 controller) {
        this.controller = controller;
        // A null controller throws here, where Fresco accepts it and clears the image.
        com.a.a.c_2.load(getContext(), controller.getUri().toString(), controller, new com.a.a.c_2.Target() {
            @Override
            public void a(Bitmap bitmap) {
                if (SimpleDraweeView.this.controller == controller) setImageBitmap(bitmap);
            }
        });
    }

    public c_2 getController() {
        return controller;
    }
}
