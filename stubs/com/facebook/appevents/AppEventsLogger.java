// Stand-in for the Facebook App Events service: activating only writes to the log.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
    public static void activateApp(Context context) {
        Log.i("AppEventsLogger", "activateApp (stand-in)");
    }
}
