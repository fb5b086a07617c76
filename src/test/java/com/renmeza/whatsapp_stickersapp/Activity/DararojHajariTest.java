/*
 * Drives the daily check-in screen. A claim pays 30 coins into "reward_coins" and shows a dialog
 * whose button leads to FirstActivity; the claim date is kept under "daily_attandance" as
 * yyyy-MM-dd, so a second claim on the same day only gets a refusal, while a stored earlier date
 * allows a new claim.
 */
package com.renmeza.whatsapp_stickersapp.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.renmeza.whatsapp_stickersapp.AppPreferences;
import com.renmeza.whatsapp_stickersapp.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DararojHajariTest {

    private static DararojHajari open() {
        DararojHajari checkIn = Robolectric.buildActivity(DararojHajari.class).setup().get();
        // Runs posted work so the screen is settled before claim is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        return checkIn;
    }

    /** Taps claim and answers the dialog's text. */
    private static String claim(DararojHajari checkIn) {
        checkIn.findViewById(R.id.claim_coins).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Joins title and message with ": " so one string checks both, as in "Sorry: You have
        // already redeem today reward".
        return ((TextView) dialog.findViewById(R.id.dialog_title)).getText() + ": "
                + ((TextView) dialog.findViewById(R.id.reward_text)).getText();
    }

    @Test
    public void claimingGivesThirtyCoinsAndTheDialogLeadsHome() {
        DararojHajari checkIn = open();
        AppPreferences prefs = new AppPreferences(checkIn);
        prefs.putInt("reward_coins", 40);

        // The starting 40 plus 30 gives the 70 checked next.
        assertEquals("Congretulations: You are rewarded with 30 coins", claim(checkIn));
        assertEquals(70, prefs.getInt("reward_coins", 0));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn).performClick();
        assertEquals(FirstActivity.class.getName(),
                shadowOf(checkIn).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRewardIsPaidOnceADayAndAgainTheNextDay() {
        DararojHajari checkIn = open();
        AppPreferences prefs = new AppPreferences(checkIn);
        // Yesterday's date in the same format, one day being 86400000 ms, so the first claim falls
        // on a new day.
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
        prefs.putString("daily_attandance", yesterday);

        assertEquals("Congretulations: You are rewarded with 30 coins", claim(checkIn));
        // A second screen on the same day finds today's date stored and refuses.
        assertEquals("Sorry: You have already redeem today reward", claim(open()));
        // No starting balance is written here, so 30 means only the first claim paid.
        assertEquals(30, prefs.getInt("reward_coins", 0));
    }
}
