// Stand-in for the Firebase Realtime Database service: an in-memory tree read once from
// firebase-data.json, a class-path resource beside this class.
package com.google.firebase.database;

import android.util.Log;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private final Object root;

    private FirebaseDatabase(Object root) {
        this.root = root;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase(load());
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(root);
    }

    private static Object load() {
        // Reads a bundled file, not a server; a missing or unreadable file leaves the root null,
        // so no snapshot exists.
        try (InputStream in = FirebaseDatabase.class.getResourceAsStream("firebase-data.json")) {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            Log.e("FirebaseDatabase", "no data file", e);
            return null;
        }
    }

}
