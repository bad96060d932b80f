package com.google.android.gms.b;

/** Stand-in for OnFailureListener. */
public interface b_2 {
    void a(Exception exception);
}
