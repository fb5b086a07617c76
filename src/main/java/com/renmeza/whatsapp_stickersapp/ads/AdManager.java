/*
 * Static ad coordinator for interstitials from Facebook, AdMob and StartApp and for rewarded
 * videos from AdMob or StartApp, all sharing one context, one callback and one placement string.
 * initialize loads one interstitial and sets interstitialPending; a show call then displays that
 * ad or a StartApp fallback, or calls the callback at once. When a shown ad closes, its listener
 * calls initialize to load the next ad and then runs the stored callback, unless the placement is
 * "Fail". The rewarded path works the same way through initRewardedVideo and showRewardedVideo,
 * with its own placement and flag. The show calls must run on a thread with a Looper, because they
 * create a Handler and a dialog.
 */
package com.renmeza.whatsapp_stickersapp.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.VideoListener;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class AdManager {

    /**
     * Holds the context from whichever public entry point ran last, and every loader and listener
     * uses it.
     */
    private static Context context;
    /**
     * Replaced on each Facebook show and dismissed only by the delayed runnable in the show paths.
     */
    static ProgressDialog progressDialog;

    /**
     * Assigned only after an AdMob interstitial fails to load, and used as the fallback when the
     * count is odd.
     */
    static private StartAppAd startAppInterstitial;
    /**
     * Assigned only after a Facebook interstitial fails to load, and used as the fallback when the
     * count is even.
     */
    static private StartAppAd startAppFallbackInterstitial;
    private static InterstitialAd facebookInterstitial;
    private static com.google.android.gms.ads.InterstitialAd adMobInterstitial;

    /**
     * Placement of the current interstitial cycle, which the dismissal listeners read through
     * getPlacement. The value "Fail" stops them from reloading and from running the callback.
     * openActivity passes its finish flag in here.
     */
    private static String placement = "";
    /**
     * Plays the same role as placement for the rewarded path: "Fail" blocks the reload and the
     * callback after a reward.
     */
    private static String rewardPlacement = "";

    /**
     * The listeners read this when they fire, so they see the placement from the latest show call,
     * not the one in place when the ad loaded.
     */
    static String getPlacement() {
        return placement;
    }

    /**
     * True from the start of a load until a show call consumes it. While it is false, initialize
     * may start a new load and the show methods do nothing at all.
     */
    private static boolean interstitialPending = false;
    /**
     * Keeps the StartApp banner load to one run for the life of the process, since nothing here
     * resets it.
     */
    private static boolean startAppInitialized = false;
    /**
     * Cleared only by an AdMob reward or a finished StartApp rewarded video, so a video closed
     * without a reward starts no reload.
     */
    private static boolean rewardedInitialized = false;

    /**
     * One shared callback, overwritten by every show call. An ad's listener runs whichever
     * callback was stored last.
     */
    private static Refreshable callback;

    public static RewardedVideoAd rewardedVideoAd;



    static private StartAppAd startAppBanner;
    static private StartAppAd startAppRewarded;
    static private boolean startAppLoading = false;
    /**
     * Cleared when either rewarded network reports a load or a failure.
     */
    static public boolean rewardedLoading = false;
    /**
     * Stays true while an interstitial load is in flight, and openActivity skips the ad while it
     * is set. After a Facebook or AdMob error it stays set until the StartApp fallback reports its
     * result.
     */
    static public boolean adLoading = false;

    /**
     * The parity of AppConfig.interstitialCount picks the network: even loads Facebook, odd loads AdMob.
     * showInterstitial uses the same parity, so the count must not change between load and show.
     */
    public static void initialize(Context context, String placement) {

        // Stored before any loader runs, because the loaders read the static field and not the
        // parameter.
        AdManager.context = context;

        MobileAds.initialize(context, AppConfig.admobAppId);

        FacebookSdk.setApplicationId(AppConfig.facebookAppId);
        FacebookSdk.sdkInitialize(context);
        AppEventsLogger.activateApp(context);
        AdSettings.addTestDevice(AppConfig.secondaryAdId);

        // For example, count 0 loads Facebook. A show then raises the count to 1, so the reload
        // from the dismissal listener loads AdMob.
        if (AppConfig.interstitialCount % 2 == 0) {
            // Skipped while a load still waits to be shown, so repeated calls do not replace an ad
            // that has not been shown.
            if (!interstitialPending) {
                Log.e("FB Req", "" + AppConfig.interstitialCount);
                AdManager.placement = placement;
                interstitialPending = true;
                adLoading = true;
                loadFacebookInterstitial();
            }
        } else {
            if (!interstitialPending) {
                Log.e("AM Req", "" + AppConfig.interstitialCount);
                AdManager.placement = placement;
                interstitialPending = true;
                adLoading = true;
                loadAdMobInterstitial();
            }
        }

        // If a load is already pending and the banner is already loaded, the call leaves placement
        // unchanged.
        if (!startAppInitialized) {
            AdManager.placement = placement;
            startAppInitialized = true;
            startAppLoading = true;
            loadStartAppBanner();
        }
    }

    /**
     * The dialog cannot be cancelled, so the user cannot close it during the 1200 ms wait. Only
     * the latest dialog is kept in the static field for dismissal.
     */
    private static void showProgressDialog(Context context) {

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please Wait....");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();

    }

    /**
     * Returns without calling the callback unless initialize left a load pending. The callback
     * runs at once only when neither the ad nor a fallback is ready; otherwise it runs when the
     * shown ad closes.
     */
    public static void showInterstitial(final Context context, final String placement, final Refreshable callback) {

        AdManager.context = context;

        if (interstitialPending) {

            try {
                AdManager.callback = callback;

                if (AppConfig.interstitialCount % 2 == 0) {

                    // If facebookInterstitial is null, this throws and the catch below swallows
                    // it. The count is then not raised and the callback does not run.
                    if (facebookInterstitial.isAdLoaded()) {
                        showProgressDialog(AdManager.context);

                        // The dialog stays up for 1200 ms before the show. Pending clears as
                        // the show is queued, so a second call within that time does nothing.
                        interstitialPending = false;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    progressDialog.dismiss();
                                    AdManager.placement = placement;
                                    facebookInterstitial.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }, 1200);

                    } else if (startAppFallbackInterstitial != null && startAppFallbackInterstitial.isReady()) {
                        AdManager.placement = placement;
                        showStartAppFallback();
                        interstitialPending = false;
                    } else {
                        // Nothing is ready to show. Pending is cleared so the next initialize can
                        // load again, and the caller goes on at once.
                        interstitialPending = false;
                        AdManager.placement = placement;
                        AdManager.callback.refresh();
                    }

                } else {

                    if (adMobInterstitial.isLoaded()) {
                        AdManager.placement = placement;
                        adMobInterstitial.show();
                        interstitialPending = false;
                    } else if (startAppInterstitial != null && startAppInterstitial.isReady()) {
                        AdManager.placement = placement;
                        showStartAppInterstitial();
                        interstitialPending = false;
                    } else {
                        interstitialPending = false;
                        AdManager.placement = placement;
                        AdManager.callback.refresh();
                    }

                }

                // Runs on every branch, including the direct callback, so the networks alternate
                // even when no ad was shown. For example, count 2 with no Facebook ad ready calls
                // the callback and sets the count to 3, so the next load uses AdMob.
                AppConfig.interstitialCount += 1;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows an ad only on every third call: throttledCallCount 3, 6, 9 and so on. Other calls invoke the
     * callback at once. Otherwise it behaves like showInterstitial.
     */
    public static void showInterstitialThrottled(final Context context, final String placement, final Refreshable callback) {

        AdManager.context = context;
        AppConfig.throttledCallCount += 1;
        // Stored before the check, because the branch for calls that are not a third reaches the
        // callback through the static field.
        AdManager.callback = callback;

        if (AppConfig.throttledCallCount % 3 == 0) {

            // On a third call with no load pending, neither an ad nor the callback runs.
            if (interstitialPending) {

                try {
                    AdManager.callback = callback;

                    if (AppConfig.interstitialCount % 2 == 0) {

                        if (facebookInterstitial.isAdLoaded()) {
                            showProgressDialog(AdManager.context);

                            interstitialPending = false;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    try {
                                        progressDialog.dismiss();
                                        AdManager.placement = placement;
                                        facebookInterstitial.show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }, 1200);

                        } else if (startAppFallbackInterstitial != null && startAppFallbackInterstitial.isReady()) {
                            AdManager.placement = placement;
                            showStartAppFallback();
                            interstitialPending = false;
                        } else {
                            interstitialPending = false;
                            AdManager.placement = placement;
                            AdManager.callback.refresh();
                        }

                    } else {

                        if (adMobInterstitial.isLoaded()) {
                            AdManager.placement = placement;
                            adMobInterstitial.show();
                            interstitialPending = false;
                        } else if (startAppInterstitial != null && startAppInterstitial.isReady()) {
                            AdManager.placement = placement;
                            showStartAppInterstitial();
                            interstitialPending = false;
                        } else {
                            interstitialPending = false;
                            AdManager.placement = placement;
                            AdManager.callback.refresh();
                        }

                    }

                    // Follows the same alternation rule as showInterstitial: the count rises
                    // whether or not an ad was shown.
                    AppConfig.interstitialCount += 1;

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        } else {
            AdManager.placement = placement;
            AdManager.callback.refresh();
        }
    }

    /**
     * Builds a new ad object with its own listener on every call and replaces the previous one.
     */
    private static void loadFacebookInterstitial() {

        facebookInterstitial = new InterstitialAd(context, AppConfig.facebookInterstitialPlacementId);
        facebookInterstitial.setAdListener(new InterstitialAdListener() {

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // A "Fail" placement ends the cycle with no reload and no callback. Otherwise
                // initialize runs before refresh so the next ad starts loading, which works
                // because pending was cleared when the ad was shown.
                if (!getPlacement().equals("Fail")) {
                    initialize(context, getPlacement());
                    callback.refresh();
                }
            }

            // On error only the StartApp fallback is loaded. interstitialPending stays true, so
            // the next show call takes the fallback path.
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB", "Add Error");
                loadStartAppFallback();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("FB", "Add Loaded");
                adLoading = false;
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

        });
        facebookInterstitial.loadAd();
    }

    @SuppressLint("MissingPermission")
    private static void loadAdMobInterstitial() {

        // If construction fails, the field keeps its old value or null, and the second block then
        // swallows the error without a trace.
        try {
            adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
            adMobInterstitial.setAdUnitId(AppConfig.interstitialAdUnitId);
        }catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AppConfig.testDeviceId).build();

        try {
            adMobInterstitial.loadAd(adRequest);

            adMobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    // Reloads and runs the callback as the Facebook dismissal does, unless the
                    // placement is "Fail".
                    if (!getPlacement().equals("Fail")) {
                        initialize(context, getPlacement());
                        callback.refresh();
                    }
                }

                // On a failed load, the StartApp interstitial is loaded as the fallback for an odd
                // count.
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    Log.e("AM", "Add Error");
                    loadStartAppInterstitial();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.e("AM", "Add Loaded");
                    adLoading = false;
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            });

        } catch (Exception e) {
        }

    }

    /**
     * Creates a new StartAppAd for each AdMob failure. Success and failure both clear adLoading,
     * so openActivity stops opening activities without an ad.
     */
    private static void loadStartAppInterstitial() {
        startAppInterstitial = new StartAppAd(context);
        startAppInterstitial.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                adLoading = false;
                Log.e("Start", "onReceiveAd");
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                Log.e("Start", "onFailedToReceiveAd");
                adLoading = false;
            }
        });
    }

    /**
     * adNotDisplayed takes the same path as adHidden, so the caller goes on even when StartApp
     * cannot display the ad.
     */
    private static void showStartAppInterstitial() {
        startAppInterstitial.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
                Log.e("Start", "adHidden");
                if (!getPlacement().equals("Fail")) {
                    initialize(context, getPlacement());
                    callback.refresh();
                }
            }

            @Override
            public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                Log.e("Start", "adDisplayed");
            }

            @Override
            public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {
                Log.e("Start", "adClicked");
            }

            @Override
            public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                Log.e("Start", "adNotDisplayed");
                if (!getPlacement().equals("Fail")) {
                    initialize(context, getPlacement());
                    callback.refresh();
                }
            }
        });

    }

    /**
     * Counterpart of loadStartAppInterstitial for an even count, loaded after a Facebook error.
     */
    private static void loadStartAppFallback() {
        startAppFallbackInterstitial = new StartAppAd(context);
        startAppFallbackInterstitial.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                adLoading = false;
                Log.e("Start", "onReceiveAd");
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                Log.e("Start", "onFailedToReceiveAd");
                adLoading = false;
            }
        });
    }

    private static void showStartAppFallback() {
        startAppFallbackInterstitial.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
                Log.e("Start", "adHidden");
                if (!getPlacement().equals("Fail")) {
                    initialize(context, getPlacement());
                    callback.refresh();
                }
            }

            @Override
            public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                Log.e("Start", "adDisplayed");
            }

            @Override
            public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {
                Log.e("Start", "adClicked");
            }

            @Override
            public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                Log.e("Start", "adNotDisplayed");
                if (!getPlacement().equals("Fail")) {
                    initialize(context, getPlacement());
                    callback.refresh();
                }
            }
        });
    }

    /**
     * finishAfterOpen also serves as the placement, and the calling activity is finished only for
     * the exact string "true".
     */
    public static void openActivity(final Activity activity, final Class activityClass, final String finishAfterOpen) {

        // While a load is in flight, the activity opens at once with no ad.
        if (!adLoading) {
            // The activity starts from the callback, after the ad closes or at once when nothing
            // is ready. If no load is pending, showInterstitial returns without calling it, and no
            // activity opens.
            showInterstitial(activity, finishAfterOpen, new Refreshable() {
                @Override
                public void refresh() {
                    Intent intent = new Intent(activity, activityClass);
                    activity.startActivity(intent);

                    if (finishAfterOpen.equals("true")) {
                        activity.finish();
                    }
                }
            });
        } else {
            activity.startActivity(new Intent(activity, activityClass));
            if (finishAfterOpen.equals("true")) {
                activity.finish();
            }
        }

    }

    /**
     * Loads once until rewardedInitialized is reset, which each reward does before it loads the
     * next video; other calls only update the context.
     */
    public static void initRewardedVideo(Context context, String placement) {
        AdManager.context = context;
        if (!rewardedInitialized) {
            rewardPlacement = placement;
            rewardedInitialized = true;
            rewardedLoading = true;
            loadRewardedVideo();
        }
    }

    /**
     * Tries AdMob rewarded first, then StartApp rewarded, then the callback directly.
     * startAppRewarded is null until the AdMob video fails.
     */
    public static void showRewardedVideo(final Context context, final String placement, final Refreshable callback) {

        AdManager.context = context;

        // Without an earlier initRewardedVideo, nothing runs here, not even the callback.
        if (rewardedInitialized) {
            try {

                AdManager.callback = callback;

                // rewardedVideoAd stays null until loadRewardedVideo has run. A throw from it is
                // caught below and the callback is skipped.
                if (rewardedVideoAd.isLoaded()) {
                    rewardPlacement = placement;
                    rewardedVideoAd.show();
                } else if (startAppRewarded != null && startAppRewarded.isReady()) {
                    rewardPlacement = placement;
                    showStartAppRewarded();
                } else {
                    // With no video ready, the callback runs at once and no video plays.
                    rewardPlacement = placement;
                    AdManager.callback.refresh();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Uses the AdMob shared rewarded instance, so the listener set below replaces any earlier one.
     */
    private static void loadRewardedVideo() {
        rewardedVideoAd =
                MobileAds.getRewardedVideoAdInstance(context);
        rewardedVideoAd.loadAd(AppConfig.rewardedVideoAdUnitId, new AdRequest.Builder().build());

        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {

            // The callback runs on reward and not on close, and the flag is reset first so
            // initRewardedVideo's guard lets the next load through.
            @Override
            public void onRewarded(RewardItem rewardItem) {
                if (!rewardPlacement.equals("Fail")) {
                    rewardedInitialized = false;
                    initRewardedVideo(context, rewardPlacement);
                    callback.refresh();
                }
            }

            // Closing starts no reload and runs no callback, so rewardedInitialized stays true.
            @Override
            public void onRewardedVideoAdClosed() {
            }

            // On a failed load, only the StartApp rewarded video is loaded, and rewardedLoading
            // stays set until StartApp reports its result.
            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                loadStartAppRewarded();
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                rewardedLoading = false;
            }

            @Override
            public void onRewardedVideoAdOpened() {
            }

            @Override
            public void onRewardedVideoCompleted() {
            }

            @Override
            public void onRewardedVideoStarted() {
            }
        });

    }

    /**
     * Loads in REWARDED_VIDEO mode so that showStartAppRewarded can react when the video
     * completes.
     */
    private static void loadStartAppRewarded() {
        startAppRewarded = new StartAppAd(context);
        startAppRewarded.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                rewardedLoading = false;
                Log.e("Start", "Rewarded loaded");
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                Log.e("Start", "Rewarded onFailedToReceiveAd");
                rewardedLoading = false;
            }
        });
    }

    private static void showStartAppRewarded() {
        startAppRewarded.showAd();
        // The listener is attached after showAd. Completion of the video, not closing it, runs the
        // same reset, reload and callback steps as the AdMob reward.
        startAppRewarded.setVideoListener(new VideoListener() {
            @Override
            public void onVideoCompleted() {
                Log.e("Start", "Rewarded Com");
                if (!rewardPlacement.equals("Fail")) {
                    rewardedInitialized = false;
                    initRewardedVideo(context, rewardPlacement);
                    callback.refresh();
                }
            }
        });
    }

    /**
     * Called once from initialize, and only startAppLoading records the outcome of this load.
     */
    private static void loadStartAppBanner() {
        startAppBanner = new StartAppAd(context);
        startAppBanner.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                startAppLoading = false;
                Log.e("BStart", "onReceiveAd");
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                Log.e("BStart", "onFailedToReceiveAd");
                startAppLoading = false;
            }
        });
    }
}
