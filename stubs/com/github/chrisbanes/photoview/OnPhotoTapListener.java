package com.github.chrisbanes.photoview;

import android.widget.ImageView;

/** Stand-in for PhotoView's tap listener: x and y are relative, from 0 to 1. */
public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
