package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;
import org.json.JSONTokener;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/** Stand-in for a DatabaseReference: a path in the JSON tree of the database file. */
public class DatabaseReference {
    private final String[] path;

    DatabaseReference(String[] path) {
        this.path = path;
    }

    public DatabaseReference child(String child) {
        String[] childPath = Arrays.copyOf(path, path.length + 1);
        childPath[path.length] = child;
        return new DatabaseReference(childPath);
    }

    /**
     * Reads the value at this path and hands it to the listener on the main thread: a missing path
     * gives an empty snapshot, a file that can't be read or parsed gives an error.
     */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        Runnable callback;
        try {
            String file = System.getProperty(FirebaseDatabase.FILE_PROPERTY);
            Object node = new JSONTokener(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).nextValue();
            for (int k = 0; k < path.length && node != null; k++) {
                node = node instanceof JSONObject ? ((JSONObject) node).opt(path[k]) : null;
            }
            final DataSnapshot snapshot = new DataSnapshot(path.length == 0 ? null : path[path.length - 1], node);
            callback = new Runnable() {
                @Override
                public void run() {
                    listener.onDataChange(snapshot);
                }
            };
        } catch (final Exception ex) {
            callback = new Runnable() {
                @Override
                public void run() {
                    listener.onCancelled(new DatabaseError(ex.toString()));
                }
            };
        }
        new Handler(Looper.getMainLooper()).post(callback);
        return listener;
    }
}
