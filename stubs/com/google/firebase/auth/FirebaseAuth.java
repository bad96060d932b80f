package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

/** Plain stand-in for Firebase sign-in: the anonymous sign-in succeeds. */
public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInAnonymously() {
        return Task.success(new AuthResult());
    }
}
