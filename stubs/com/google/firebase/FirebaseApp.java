// Stand-in for the Firebase service: there is no Firebase here, initializing only writes to the log.
package com.google.firebase;

import android.content.Context;
import android.util.Log;

public class FirebaseApp {
    private FirebaseApp() {
    }

    public static FirebaseApp initializeApp(Context context) {
        Log.i("FirebaseApp", "initializeApp (stand-in)");
        return new FirebaseApp();
    }
}
