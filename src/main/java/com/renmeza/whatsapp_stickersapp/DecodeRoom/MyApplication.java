/*
 * Application subclass that, when the process starts, stores itself in static fields so
 * getInstance can return it, then initializes Firebase and installs MultiDex. getInstance returns
 * null until onCreate has run.
 */
package com.renmeza.whatsapp_stickersapp.DecodeRoom;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.google.firebase.FirebaseApp;

public class MyApplication
        extends Application {

    private static Context appContext;
    private static MyApplication instance;


    public static synchronized MyApplication getInstance() {
        synchronized (MyApplication.class) {
            return instance;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (appContext == null) {
            appContext = this;
        }
        instance = this;

        FirebaseApp.initializeApp(this);
        MultiDex.install(this);
    }

}
