package com.google.android.gms.tasks;

/** Stand-in for OnSuccessListener. */
public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
