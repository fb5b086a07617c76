// Stand-in for StartApp's full-screen ad: there is never an ad, so a load answers "no fill" through
// onFailedToReceiveAd later on the main looper, it is never ready, and a show is "not displayed".
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd extends Ad {
    public enum AdMode { REWARDED_VIDEO }

    public StartAppAd(Context context) {
    }

    public void loadAd(AdEventListener listener) {
        post(() -> listener.onFailedToReceiveAd(this));
    }

    public void loadAd(AdMode mode, AdEventListener listener) {
        loadAd(listener);
    }

    public boolean isReady() {
        return false;
    }

    public boolean showAd() {
        return false;
    }

    public boolean showAd(AdDisplayListener listener) {
        post(() -> listener.adNotDisplayed(this));
        return false;
    }

    public void setVideoListener(VideoListener listener) {
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
