/*
 * Each b() call on the builder makes a new viewer from the builder's fields, shows its dialog,
 * then calls show(start); show(int) turns an item into a URL through the formatter or
 * String.valueOf. A GestureDetector on the root layout drives paging, dismissal and zoom, and all
 * three work from the shared position field.
 */
package com.stfalcon.frescoimageviewer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.net.Uri;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Stand-in for the Fresco image viewer: a full-screen dialog that shows one item of a list at a
 * time, pages to the next or previous item on a horizontal swipe, dismisses on a vertical swipe
 * when allowed, and toggles a 2x zoom on a double tap when allowed. The overlay view sits on top.
 */
public class b_2<T> {
    private final a_2<T> options;
    private final Dialog dialog;
    private final SimpleDraweeView image;
    private int position;

    private b_2(a_2<T> options) {
        this.options = options;
        Context context = options.context;
        dialog = new Dialog(context, options.hideStatusBar
                ? android.R.style.Theme_Black_NoTitleBar_Fullscreen : android.R.style.Theme_Black_NoTitleBar);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(options.background);
        root.setPadding(options.padding, options.padding, options.padding, options.padding);
        image = new SimpleDraweeView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        params.setMargins(options.margin, options.margin, options.margin, options.margin);
        root.addView(image, params);
        // Of the custom hierarchy, this stub uses only roundsAsCircle(), as an oval outline clip;
        // the real viewer builds the whole hierarchy onto its drawee.
        if (options.hierarchy != null && options.hierarchy.roundsAsCircle()) {
            image.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setOval(0, 0, view.getWidth(), view.getHeight());
                }
            });
            image.setClipToOutline(true);
        }
        if (options.overlay != null) root.addView(options.overlay);
        final GestureDetector gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
                float dx = end.getX() - start.getX(), dy = end.getY() - start.getY();
                if (Math.abs(dx) > Math.abs(dy)) {
                    int next = position + (dx < 0 ? 1 : -1);
                    if (next >= 0 && next < options.items.size()) show(next);
                } else if (options.swipeToDismiss) {
                    dialog.dismiss();
                    if (options.onDismiss != null) options.onDismiss.a();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Zoom here is only a double-tap toggle between scale 1 and 2, reset on each show;
                // the real library's zoomable drawee also zooms by pinch, which this stub does
                // not.
                if (options.zooming) {
                    float scale = image.getScaleX() == 1f ? 2f : 1f;
                    image.setScaleX(scale);
                    image.setScaleY(scale);
                }
                return true;
            }
        });
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestures.onTouchEvent(event);
            }
        });
        dialog.setContentView(root);
    }

    /** Shows the item at the position and tells the image-change listener. */
    void show(int position) {
        this.position = position;
        image.setScaleX(1f);
        image.setScaleY(1f);
        String url = options.formatter == null ? String.valueOf(options.items.get(position)) : options.formatter.a(options.items.get(position));
        image.setController(options.requestBuilder.build(Uri.parse(url)));
        if (options.onImageChange != null) options.onImageChange.a(position);
    }

    /** createImageRequestBuilder. */
    public static com.facebook.imagepipeline.m.d c() {
        return new com.facebook.imagepipeline.m.d();
    }

    /** The URL of an item. */
    public interface c_2<T> {
        String a(T t);
    }

    /** Told when the viewer is dismissed. */
    public interface d {
        void a();
    }

    /** Told the position of each image shown. */
    public interface e {
        void a(int position);
    }

    /** Stand-in for the viewer's Builder. */
    public static class a_2<T> {
        final Context context;
        final List<T> items;
        int start, margin, padding, background = Color.BLACK;
        boolean hideStatusBar = true, swipeToDismiss = true, zooming = true;
        c_2<T> formatter;
        d onDismiss;
        e onImageChange;
        View overlay;
        com.facebook.drawee.f.b_2 hierarchy;
        com.facebook.imagepipeline.m.d requestBuilder = b_2.c();

        public a_2(Context context, List<T> items) {
            this.context = context;
            this.items = items;
        }

        /** setStartPosition. */
        public a_2<T> b(int start) {
            this.start = start;
            return this;
        }

        /** setFormatter. */
        public a_2<T> a(c_2<T> formatter) {
            this.formatter = formatter;
            return this;
        }

        /** setOnDismissListener. */
        public a_2<T> a(d onDismiss) {
            this.onDismiss = onDismiss;
            return this;
        }

        /** hideStatusBar. */
        public a_2<T> a(boolean hideStatusBar) {
            this.hideStatusBar = hideStatusBar;
            return this;
        }

        /** setImageMargin. */
        public a_2<T> a(Context context, int dimen) {
            margin = context.getResources().getDimensionPixelSize(dimen);
            return this;
        }

        /** setContainerPadding. */
        public a_2<T> b(Context context, int dimen) {
            padding = context.getResources().getDimensionPixelSize(dimen);
            return this;
        }

        /** setCustomDraweeHierarchyBuilder. */
        public a_2<T> a(com.facebook.drawee.f.b_2 hierarchy) {
            this.hierarchy = hierarchy;
            return this;
        }

        /** allowSwipeToDismiss. */
        public a_2<T> c(boolean swipeToDismiss) {
            this.swipeToDismiss = swipeToDismiss;
            return this;
        }

        /** allowZooming. */
        public a_2<T> b(boolean zooming) {
            this.zooming = zooming;
            return this;
        }

        /** setOverlayView. */
        public a_2<T> a(View overlay) {
            this.overlay = overlay;
            return this;
        }

        /** setImageChangeListener. */
        public a_2<T> a(e onImageChange) {
            this.onImageChange = onImageChange;
            return this;
        }

        /** setBackgroundColor. */
        public a_2<T> a(int background) {
            this.background = background;
            return this;
        }

        /** setCustomImageRequestBuilder. */
        public a_2<T> a(com.facebook.imagepipeline.m.d requestBuilder) {
            this.requestBuilder = requestBuilder;
            return this;
        }

        /** show. */
        public b_2<T> b() {
            b_2<T> viewer = new b_2<>(this);
            viewer.dialog.show();
            viewer.show(start);
            return viewer;
        }
    }
}
