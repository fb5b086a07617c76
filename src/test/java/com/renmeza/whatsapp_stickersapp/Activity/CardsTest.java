/*
 * Drives the extra-coin screen through its card picks and its two-hour wait. Each pick reveals a
 * sum of 5 to 50 coins; after three picks a dialog reports the total, the sum is added to
 * "reward_coins", and further cards stay blank. Reopening within the wait shows a countdown
 * dialog; the second test moves the stored "get_extra_time" stamp to either side of 120 minutes.
 */
package com.renmeza.whatsapp_stickersapp.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

@RunWith(RobolectricTestRunner.class)
public class CardsTest {
    /**
     * Uses the application context, so it reads and writes the same preferences the activity uses.
     */
    private final AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());

    private Melvo_Vadhare_Coin open() {
        Melvo_Vadhare_Coin a = Robolectric.buildActivity(Melvo_Vadhare_Coin.class).setup().get();
        // Runs work the activity posts during creation, such as a wait dialog and its countdown,
        // before the checks.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return a;
    }

    /**
     * Taps a card, lets the reveal run, then parses its text: "35 coins" gives 35, which must lie
     * between 5 and 50.
     */
    private int pick(Melvo_Vadhare_Coin a, int card, int text) {
        a.findViewById(card).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        String shown = ((TextView) a.findViewById(text)).getText().toString();
        int coins = Integer.parseInt(shown.replace(" coins", ""));
        assertTrue(shown, coins >= 5 && coins <= 50);
        return coins;
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void threePicksAddTheirCoinsThenTheCardsWait() {
        prefs.putInt("reward_coins", 10);
        Melvo_Vadhare_Coin a = open();
        // Three different cards are picked; their sum is what the dialog and the balance must
        // show.
        int total = pick(a, R.id.img_rotate, R.id.txt_rotate)
                + pick(a, R.id.img_rotate4, R.id.txt_rotate4)
                + pick(a, R.id.img_rotate8, R.id.txt_rotate8);

        // After the third pick, the newest dialog is expected to be the result.
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("You have earned " + total + " Coins", text(done, R.id.reward_text));
        // The starting 10 plus the three picks, e.g. 10 + 5 + 20 + 50 = 85.
        assertEquals(10 + total, prefs.getInt("reward_coins", 0));
        a.findViewById(R.id.img_rotate2).performClick();
        // A fourth card stays blank once three have been picked.
        assertEquals("", ((TextView) a.findViewById(R.id.txt_rotate2)).getText().toString());

        done.findViewById(R.id.dialog_btn).performClick();
        // Five seconds lets the dialog close and the move to FirstActivity run.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(done.isShowing());
        assertEquals(FirstActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Reopening right after the picks falls inside the wait.
        open();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertEquals("Sorry", text(wait, R.id.dialog_title));
        assertEquals("Please try after", text(wait, R.id.dialog_wait_message));
        // Hours, minutes and seconds unpadded: "1:59:5x" means just under two hours left, with
        // seconds 50 to 59 allowing for time spent in the test.
        assertTrue(text(wait, R.id.reward_text), text(wait, R.id.reward_text).matches("1:59:5\\d"));
        // The wait screen adds no coins.
        assertEquals(10 + total, prefs.getInt("reward_coins", 0));
    }

    @Test
    public void theWaitEndsAfter120Minutes() {
        // A stamp 119 minutes old leaves one minute, so the countdown starts at "0:0:5x".
        prefs.putLong("get_extra_time", System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(119));
        open();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(text(wait, R.id.reward_text), text(wait, R.id.reward_text).matches("0:0:5\\d"));
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        // Once the minute runs out the text shows the zero-padded "00:00:00".
        assertEquals("00:00:00", text(wait, R.id.reward_text));

        // Clears recorded dialogs, so the null check below sees only what the next open shows.
        ShadowDialog.reset();
        // 121 minutes is past the wait, so no dialog appears and a card can be picked again.
        prefs.putLong("get_extra_time", System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(121));
        Melvo_Vadhare_Coin a = open();
        assertNull(ShadowDialog.getLatestDialog());
        pick(a, R.id.img_rotate, R.id.txt_rotate);
    }
}
