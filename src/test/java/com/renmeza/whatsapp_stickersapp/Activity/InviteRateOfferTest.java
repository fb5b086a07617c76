/*
 * Checks three screens. The invite screen keeps one six-character code across openings and shares
 * it through a chooser; the rate screen opens the store page, pays 100 coins about five seconds
 * later and refuses a second rating; the offer screen shows its ad slots and closes on back.
 */
package com.renmeza.whatsapp_stickersapp.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renmeza.whatsapp_stickersapp.AppPreferences;
import com.renmeza.whatsapp_stickersapp.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class InviteRateOfferTest {
    /**
     * Same preferences as the screens, through the application context.
     */
    private final AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());

    private static <T extends Activity> T open(Class<T> screen) {
        T a = Robolectric.buildActivity(screen).setup().get();
        // One second of main-looper time lets posted start-up work finish.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return a;
    }

    @Test
    public void inviteKeepsASixCharacterCodeAndSharesIt() {
        Invite_User a = open(Invite_User.class);
        String code = ((TextView) a.findViewById(R.id.refer_code)).getText().toString();
        // Six upper-case letters or digits.
        assertTrue(code, code.matches("[A-Z0-9]{6}"));
        // A second opening shows the same code, so the code is kept rather than drawn anew each
        // time.
        assertEquals(code, ((TextView) open(Invite_User.class).findViewById(R.id.refer_code)).getText().toString());

        a.findViewById(R.id.share_app).performClick();

        // The share is a plain-text ACTION_SEND wrapped in a system chooser.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("referral code " + code + " when you register"));
    }

    @Test
    public void ratingOpensTheStorePageAndPaysOnce() {
        prefs.putInt("reward_coins", 20);
        Rate_AppHome a = open(Rate_AppHome.class);
        a.findViewById(R.id.rate_user).performClick();

        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Store page for this app's own package.
        assertEquals("market://details?id=" + a.getPackageName(), store.getDataString());
        // After four seconds nothing is paid yet; one more second brings 20 up to 120.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(20, prefs.getInt("reward_coins", 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(120, prefs.getInt("reward_coins", 0));

        Rate_AppHome again = open(Rate_AppHome.class);
        again.findViewById(R.id.rate_user).performClick();
        // A second rating opens no store page and shows the refusal instead.
        assertNull(shadowOf(again).getNextStartedActivity());
        Dialog sorry = ShadowDialog.getLatestDialog();
        assertEquals("You have already rated the app", ((TextView) sorry.findViewById(R.id.reward_text)).getText().toString());
        // Ten more seconds prove no delayed payment follows the refusal.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(120, prefs.getInt("reward_coins", 0));
    }

    @Test
    public void theNewOfferScreenOpensWithItsAdSlots() {
        NavSurprise a = open(NavSurprise.class);
        assertEquals(View.VISIBLE, a.findViewById(R.id.frmImg).getVisibility());
        assertTrue(a.findViewById(R.id.ad_view).isShown());
        // The banner container holds exactly one child once the screen is up.
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.banner_container)).getChildCount());

        a.findViewById(R.id.back).performClick();
        // Back finishes the offer screen.
        assertTrue(a.isFinishing());
    }
}
