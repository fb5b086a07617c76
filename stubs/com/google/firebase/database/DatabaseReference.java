// Stand-in for Firebase's DatabaseReference: a node of FirebaseDatabase's in-memory tree; a value
// listener is called later on the main looper, never inside the call.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

public class DatabaseReference {
    private final Object node;

    DatabaseReference(Object node) {
        this.node = node;
    }

    /**
     * A slashed path like "a/b" is one key here. Firebase walks each segment.
     */
    public DatabaseReference child(String key) {
        Object value = null;
        if (node instanceof JSONObject) {
            value = ((JSONObject) node).opt(key);
        } else if (node instanceof JSONArray && key.matches("\\d+")) {
            value = ((JSONArray) node).opt(Integer.parseInt(key));
        }
        return new DatabaseReference(value);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(new DataSnapshot(node)));
    }
}
