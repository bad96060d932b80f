package com.google.android.gms.tasks;

/** Stand-in for OnFailureListener. */
public interface OnFailureListener {
    void onFailure(Exception exception);
}
