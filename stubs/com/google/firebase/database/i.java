package com.google.firebase.database;

/** Stand-in for a ValueEventListener. */
public interface i {
    /** onDataChange. */
    void a(a_2 snapshot);

    /** onCancelled. */
    void a(b_2 error);
}
