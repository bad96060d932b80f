package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for a finished Task: its listeners are called on the main thread. */
public class Task<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final T result;
    private final Exception failure;

    private Task(T result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    public static <T> Task<T> success(T result) {
        return new Task<>(result, null);
    }

    /**
     * The activity is ignored, so the listener runs even after the activity stops, unlike the real
     * Task.
     */
    public Task<T> addOnSuccessListener(Activity activity, final OnSuccessListener<T> listener) {
        if (failure == null) MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(result);
            }
        });
        return this;
    }

    public Task<T> addOnFailureListener(Activity activity, final OnFailureListener listener) {
        if (failure != null) MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(failure);
            }
        });
        return this;
    }
}
