package com.google.firebase.database;

/** Stand-in for a DatabaseError. */
public class b_2 {
    private final String message;

    b_2(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
