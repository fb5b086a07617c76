/*
 * Thin wrapper over the app's default SharedPreferences for int, long and string values. The
 * getters return the caller's default when a key is absent, and getString falls back to the
 * defaultValue field.
 */
package com.renmeza.whatsapp_stickersapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppPreferences {

    private SharedPreferences preferences;
    /**
     * Used only by getString, so a missing string key reads as "".
     */
    private String defaultValue = "";

    public AppPreferences(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public int getInt(String key,int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public long getLong(String key,long defaultValue){
        return preferences.getLong(key,defaultValue);
    }
    public String getString(String key) {
        return preferences.getString(key, defaultValue);
    }

    public void putInt(String key, int value) {
        // apply() updates the in-memory value at once and writes to disk in the background, so the
        // put methods never block the caller.
        preferences.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

}
