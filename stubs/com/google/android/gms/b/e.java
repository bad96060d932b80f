package com.google.android.gms.b;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for a finished Task: its listeners are called on the main thread. */
public class e<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final T result;
    private final Exception failure;

    private e(T result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    public static <T> e<T> success(T result) {
        return new e<>(result, null);
    }

    /** addOnSuccessListener. */
    public e<T> a(Activity activity, final c_2<T> listener) {
        if (failure == null) MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.a(result);
            }
        });
        return this;
    }

    /** addOnFailureListener. */
    public e<T> a(Activity activity, final b_2 listener) {
        if (failure != null) MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.a(failure);
            }
        });
        return this;
    }
}
