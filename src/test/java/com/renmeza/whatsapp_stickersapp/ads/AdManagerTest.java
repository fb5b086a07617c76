/*
 * Tests AdManager's interstitial and rewarded ad flow: which network each initialize asks, when a
 * show goes straight to the callback, and how closing an ad reloads. Requests are counted by the
 * log lines AdManager writes under the tags FB Req and AM Req. Ad listeners are pulled out by
 * reflection so the test can play the SDK's part. Every test starts from reset(), because
 * AdManager and AppConfig keep their state in static fields.
 */
package com.renmeza.whatsapp_stickersapp.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private Activity activity;
    private int calls;
    /**
     * Each invocation adds one, so calls counts how often AdManager handed control back.
     */
    private final Refreshable callback = () -> calls++;

    @Before
    public void reset() throws Exception {
        // Clears the flags, StartApp ads and counters that a previous test may have set.
        for (String name : new String[]{"interstitialPending", "rewardedInitialized"}) {
            field(AdManager.class, name).set(null, false);
        }
        for (String name : new String[]{"startAppFallbackInterstitial", "startAppInterstitial", "startAppRewarded"}) {
            field(AdManager.class, name).set(null, null);
        }
        AdManager.adLoading = false;
        AppConfig.interstitialCount = 0;
        AppConfig.throttledCallCount = 0;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** The listener AdManager set on the ad it holds in the given field. */
    private static Object listener(String adField) throws Exception {
        Object ad = field(AdManager.class, adField).get(null);
        // getDeclaredField looks only at the ad's runtime class, so the listener field has to be
        // declared there and not in a superclass.
        return field(ad.getClass(), "listener").get(ad);
    }

    private static int requests(String tag) {
        // Each request writes one log line under its tag, so the number of lines is the number of
        // requests.
        return ShadowLog.getLogsForTag(tag).size();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void openActivityGoesStraightWhileLoadingThenThroughTheCycleAndTheNetworkFlips() {
        AdManager.initialize(activity, "Fail");
        // A second initialize while the first is still loading makes no new request.
        AdManager.initialize(activity, "Fail");
        assertEquals(1, requests("FB Req"));
        assertTrue(AdManager.adLoading);

        // While an ad is loading, openActivity starts the target at once and counts no
        // interstitial. Any class will do, since only the intent's component name is compared.
        AdManager.openActivity(activity, String.class, "false");
        assertEquals(String.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, AppConfig.interstitialCount);

        idle();
        assertFalse(AdManager.adLoading);
        // Once the load has answered, the call goes through the ad cycle: the target starts,
        // "true" finishes the caller, and the count becomes 1.
        AdManager.openActivity(activity, Integer.class, "true");
        assertEquals(Integer.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals(1, AppConfig.interstitialCount);

        // This initialize asks AdMob instead, so the networks alternate between loads.
        AdManager.initialize(activity, "Fail");
        assertEquals(1, requests("AM Req"));
        idle();
        // With the load answered and no ad to show, the callback runs once and the count reaches
        // 2.
        AdManager.showInterstitial(activity, "Fail", callback);
        assertEquals(1, calls);
        assertEquals(2, AppConfig.interstitialCount);
    }

    @Test
    public void throttledShowTriesAnAdOnlyOnEveryThirdCall() {
        AdManager.initialize(activity, "Fail");
        idle();
        for (int i = 1; i <= 3; i++) {
            AdManager.showInterstitialThrottled(activity, "false", callback);
            assertEquals(i, calls);
            // Integer division: i = 1 and 2 give 0 and i = 3 gives 1, so only the third call
            // counts as an ad attempt, while every call calls back.
            assertEquals(i / 3, AppConfig.interstitialCount);
        }
    }

    @Test
    public void closingAnAdReloadsAndCallsBackUnlessThePlacementIsFail() throws Exception {
        AdManager.initialize(activity, "Fail");
        idle();
        // The Facebook listener is taken before the show so the test can dismiss the ad itself.
        InterstitialAdListener facebook = (InterstitialAdListener) listener("facebookInterstitial");
        AdManager.showInterstitial(activity, "next", callback);
        // Showing with "next" and then dismissing brings calls to 2 and logs one AdMob request for
        // the reload.
        facebook.onInterstitialDismissed(null);
        assertEquals(2, calls);
        assertEquals(1, requests("AM Req"));

        idle();
        AdListener adMob = (AdListener) listener("adMobInterstitial");
        AdManager.showInterstitial(activity, "Fail", callback);
        // With "Fail", the show and close add a single call, and no new Facebook request is
        // logged.
        adMob.onAdClosed();
        assertEquals(3, calls);
        assertEquals(1, requests("FB Req"));
    }

    @Test
    public void rewardedVideoFallsBackToTheCallbackAndReloadsAfterAReward() throws Exception {
        AdManager.initRewardedVideo(activity, "Fail");
        // rewardedLoading stays true until the looper delivers the load's answer.
        assertTrue(AdManager.rewardedLoading);
        idle();
        assertFalse(AdManager.rewardedLoading);
        // No rewarded ad is loaded, so the show calls back straight away.
        AdManager.showRewardedVideo(activity, "false", callback);
        assertEquals(1, calls);

        ((RewardedVideoAdListener) listener("rewardedVideoAd")).onRewarded(null);
        // A reward calls back once more and starts loading again.
        assertEquals(2, calls);
        assertTrue(AdManager.rewardedLoading);
    }

    @Test
    public void showsBeforeTheAdsAnswerCallBackAtOnce() {
        // The looper is never idled here, so every show comes while its ad is still loading.
        AdManager.initialize(activity, "Fail");
        AdManager.showInterstitial(activity, "false", callback);
        AdManager.initialize(activity, "Fail");
        AdManager.showInterstitial(activity, "false", callback);
        AdManager.initRewardedVideo(activity, "Fail");
        AdManager.showRewardedVideo(activity, "false", callback);
        // Each of the three shows calls back at once, and each of the two interstitial shows still
        // adds to the count.
        assertEquals(3, calls);
        assertEquals(2, AppConfig.interstitialCount);
    }
}
