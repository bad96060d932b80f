package com.google.firebase.database;

/**
 * Stand-in for the Firebase Realtime Database: reads the JSON tree from the file named by the
 * system property "firebase.database.file".
 */
public class e {
    public static final String FILE_PROPERTY = "firebase.database.file";
    private static final e INSTANCE = new e();

    /** getInstance. */
    public static e a() {
        return INSTANCE;
    }

    /** The root reference. */
    public d b() {
        return new d(new String[0]);
    }
}
