/*
 * Tests the splash screen. It fills the clip table through an AsyncTask, loads the ad values into
 * AppConfig's static fields, and after 2.5 seconds opens the login screen and finishes itself. The
 * test launches the splash twice and checks the second launch, which must empty the table before
 * filling it again.
 */
package com.renmeza.whatsapp_stickersapp.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.renmeza.whatsapp_stickersapp.ads.AppConfig;
import com.renmeza.whatsapp_stickersapp.ads.DatabaseAdapter;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private SplashActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    @Test
    public void splashFillsTheCatalogueReadsTheAdKeysAndOpensLoginAfterTwoAndAHalfSeconds() {
        // The catalogue loads at once, so the 2.5 s are counted on the clock alone.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Seeds the static fields with values that the final assertions show were replaced by the
        // launch.
        AppConfig.interstitialAdUnitId = "";
        AppConfig.facebookAppId = "YOUR_FACEBOOK_APP_ID";
        // The first launch runs its full delay, and its started intent is taken off the queue so
        // only the second launch's navigation is checked.
        SplashActivity first = launch();
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        shadowOf(first).getNextStartedActivity();
        SplashActivity splash = launch();

        // At 2499 ms nothing has started; one more millisecond reaches 2500 and the login intent
        // appears, which pins the delay exactly.
        ShadowLooper.idleMainLooper(2499, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(LoginHome.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // A second launch empties the table first: three clips of each category, not six.
        assertEquals(3, new DatabaseAdapter(splash).queryByCategory("Comedy").size());
        assertEquals(3, new DatabaseAdapter(splash).queryByCategory("Ankita_Dave").size());
        // After the launch the static ad fields hold the values the splash loaded.
        assertEquals("ca-app-pub-0000000000000000/0000000001", AppConfig.interstitialAdUnitId);
        assertEquals("000000000000000_000000000000004", AppConfig.facebookNativePlacementId);
        assertEquals("000000000000000", AppConfig.facebookAppId);
    }
}
