package com.google.firebase.database;

/** Stand-in for a DatabaseError. */
public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Firebase puts "DatabaseError: " in front of the message, but this stub does not.
        return message;
    }
}
