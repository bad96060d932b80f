package com.google.firebase.auth;

import com.google.android.gms.b.e;

/** Plain stand-in for Firebase sign-in: the anonymous sign-in succeeds. */
public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** signInAnonymously. */
    public e<b_2> b() {
        return e.success(new b_2());
    }
}
