/*
 * Tests the spin-the-wheel screen. A click on play spins the wheel, and the fake clock is advanced
 * so the animation and the prize handling finish. The test then reads the coin balance and the
 * spin quota both from the views and from AppPreferences. The prefs field reaches the same
 * application preferences the activity writes, so tests seed coins and dates through it and reopen
 * the activity to see what was stored. The daily quota is ten, backdated dates refill it, and an
 * ad dialog grants extra spins.
 */
package com.renmeza.whatsapp_stickersapp.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SpinAndWinTest {
    /**
     * Built on the application context, so it reads and writes the same preferences as the
     * activity under test.
     */
    private final AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());

    private Spin_And_WinActivity open() {
        Spin_And_WinActivity a = Robolectric.buildActivity(Spin_And_WinActivity.class).setup().get();
        // One second of fake clock lets startup work posted with a delay run before the views are
        // read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return a;
    }

    private String text(Spin_And_WinActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void spin(Spin_And_WinActivity a) {
        a.findViewById(R.id.play).performClick();
        // Ten seconds of fake clock cover the whole wheel animation, so the prize is paid before
        // the caller checks anything.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
    }

    @Test
    public void aSpinPaysAPrizeAndUsesOneOfTenSpins() {
        prefs.putInt("reward_coins", 100);
        Spin_And_WinActivity a = open();
        assertEquals("10", text(a, R.id.spin_quota));

        spin(a);

        int won = prefs.getInt("reward_coins", 0) - 100;
        // Prizes are multiples of five from 5 to 45; the message shows the amount actually won if
        // the check fails.
        assertTrue("won " + won, won >= 5 && won <= 45 && won % 5 == 0);
        assertEquals(String.valueOf(100 + won), text(a, R.id.coin_txt));
        assertEquals("9", text(a, R.id.spin_quota));
        assertEquals(9, prefs.getInt("daily_limit", 0));
        // A fresh activity shows 9 too, so the used spin was stored, not only shown.
        assertEquals("9", text(open(), R.id.spin_quota));
    }

    @Test
    public void theReportedSliceCountsFromOneIntoThePrizes() {
        Spin_And_WinActivity a = open();
        // Target index i pays 5 times i: index 1 pays 5 and index 9 pays 45, for 50 in total.
        // Spinning the wheel directly, without the play button, still uses up quota, taking it
        // from 10 to 8.
        a.luckyWheel.startLuckyWheelWithTargetIndex(1);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        a.luckyWheel.startLuckyWheelWithTargetIndex(9);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);

        assertEquals(5 + 45, prefs.getInt("reward_coins", 0));
        assertEquals("8", text(a, R.id.spin_quota));
    }

    @Test
    public void withNoSpinsLeftTheSorryDialogShowsUntilTheNextDay() {
        Spin_And_WinActivity a = open();
        // Uses up all ten daily spins.
        for (int i = 0; i < 10; i++) {
            spin(a);
        }
        int coins = prefs.getInt("reward_coins", 0);

        // An eleventh spin is refused. The sorry dialog shows, the coins stay the same and the
        // quota stays at 0.
        spin(a);

        Dialog sorry = ShadowDialog.getLatestDialog();
        assertTrue(sorry.isShowing());
        assertEquals("Sorry", ((TextView) sorry.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals(coins, prefs.getInt("reward_coins", 0));
        assertEquals("0", text(a, R.id.spin_quota));

        // Setting both stored dates to a past day makes the reopened activity treat it as a new
        // day and restore ten spins.
        prefs.putString("spin_date", "2000-01-01");
        prefs.putString("daily_limit_date", "2000-01-01");
        a = open();
        assertEquals("10", text(a, R.id.spin_quota));
        spin(a);
        assertEquals("9", text(a, R.id.spin_quota));
    }

    @Test
    public void spinsEarnedFromAnAdCanBePlayedAfterTheDailyTen() {
        Spin_And_WinActivity a = open();
        for (int i = 0; i < 10; i++) {
            spin(a);
        }
        // With the quota at zero, the extra-spin button offers a Watch Ad dialog. Clicking its
        // button and idling one second grants five spins.
        a.findViewById(R.id.get_extra_spin).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("Watch Ad", ((TextView) offer.findViewById(R.id.dialog_title)).getText().toString());

        offer.findViewById(R.id.dialog_btn).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals("You are rewarded with 5 spin quota", ShadowToast.getTextOfLatestToast());
        assertEquals("5", text(a, R.id.spin_quota));
        int coins = prefs.getInt("reward_coins", 0);

        spin(a);

        assertTrue(prefs.getInt("reward_coins", 0) > coins);
        assertEquals("4", text(a, R.id.spin_quota));
        // The extra spins are kept in the same daily_limit key: five granted, one used, four
        // stored.
        assertEquals(4, prefs.getInt("daily_limit", 0));
    }
}
