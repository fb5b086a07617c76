/*
 * Gatekeeper used before sharing to another app. checkAppInstalled maps a numeric app type to a
 * fixed package name and asks isPackageInstalled whether that package exists. If it is missing, a
 * short toast is posted on the UI thread and false is returned. isPackageInstalled works by asking
 * the PackageManager for the package info and treating NameNotFoundException as "not installed".
 */
package com.renmeza.whatsapp_stickersapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.google.firebase.crash.FirebaseCrash;

import java.io.File;

public class AppUtils {


    public static final String FOLDER = "Gallery2018" + File.separator + "VideoStatusApp";

    private static Intent intent;

    /**
     * The type codes are 1 WhatsApp, 2 Instagram, 3 Facebook, 4 Hike and 5 Messenger. Any other
     * value skips every check and returns true.
     */
    public static boolean checkAppInstalled(final Activity activity, int appType) {

        if (appType == 1) {
            if (!isPackageInstalled(activity, "com.whatsapp")) {
                showToast(activity, "Install WhatsApp first");
                return false;
            }
        } else if (appType == 2) {
            if (!isPackageInstalled(activity, "com.instagram.android")) {
                showToast(activity, "Install Instagram first");
                return false;
            }
        } else if (appType == 3) {
            if (!isPackageInstalled(activity, "com.facebook.katana")) {
                showToast(activity, "Install Facebook first");
                return false;
            }
        } else if (appType == 5) {
            if (!isPackageInstalled(activity, "com.facebook.orca")) {
                showToast(activity, "Install Facebook Messenger first");
                return false;
            }
        } else if (appType == 4) {
            if (!isPackageInstalled(activity, "com.bsb.hike")) {
                showToast(activity, "Install Hike First");
                return false;
            }
        }

        return true;
    }

    /**
     * Posting through runOnUiThread lets callers on any thread show the toast.
     */
    static void showToast(final Activity activity, final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Each missing package is reported to FirebaseCrash as a non-fatal and printed, then false is
     * returned.
     */
    public static boolean isPackageInstalled(Context mContext, String packageName) {
        try {
            mContext.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
        return false;
    }
}
