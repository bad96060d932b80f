package com.google.android.gms.b;

/** Stand-in for OnSuccessListener. */
public interface c_2<T> {
    void a(T result);
}
