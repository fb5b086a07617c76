/*
 * Boolean flags stored in the private "app_pref" preference file. Unset keys read as false.
 */
package com.renmeza.whatsapp_stickersapp;

import android.content.Context;
import android.content.SharedPreferences;

public class BooleanPrefs {

    /**
     * Static, so the first context passed in opens the file, and later instances reuse it.
     */
    private static SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public BooleanPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("app_pref", Context.MODE_PRIVATE);
        }
    }

    public void putBoolean(String key, boolean value) {
        editor = prefs.edit();
        editor.putBoolean(key, value);
        // commit() writes synchronously before returning, unlike apply().
        editor.commit();
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }
}
