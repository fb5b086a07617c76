/*
 * Tests the payout screen. A helper seeds the coin balance, opens the activity, clicks one payout
 * card and returns the dialog that appeared. Depending on the balance, that dialog is either a
 * payout form filled from the stored name and email, or a not-enough-coins notice. Submitting the
 * form needs a contact number. With one, a progress dialog runs before the success dialog, and the
 * coins are taken.
 */
package com.renmeza.whatsapp_stickersapp.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.EditText;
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
public class WalletTest {
    private final AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());

    /**
     * The card id chooses the payout tier. The returned dialog is just the latest one shown, so
     * callers check which kind it is.
     */
    private Dialog tapPayout(int coins, int card) {
        prefs.putInt("reward_coins", coins);
        PaisaUpado_Home a = Robolectric.buildActivity(PaisaUpado_Home.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        a.findViewById(card).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void aPayoutAsksForAContactNumberThenTakesTheCoins() {
        prefs.putString("user_name", "Asha");
        prefs.putString("user_email", "asha@example.com");
        Dialog pay = tapPayout(12000, R.id.card_view5);
        assertEquals("Asha", text(pay, R.id.user_name));
        assertEquals("asha@example.com", text(pay, R.id.email_id));
        // card_view5 is the 100 ₹ tier.
        assertEquals("100 ₹", text(pay, R.id.amount));

        pay.findViewById(R.id.get_payment).performClick();
        assertEquals("Please enter the contact number", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isShowing());
        // A refused submit keeps the dialog open and leaves the balance untouched.
        assertEquals(12000, prefs.getInt("reward_coins", 0));

        ((EditText) pay.findViewById(R.id.contact_number)).setText("9876543210");
        pay.findViewById(R.id.get_payment).performClick();
        assertFalse(pay.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // Three seconds of fake clock let the progress step finish.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("Congretulations", text(done, R.id.dialog_title));
        assertEquals("You are going to receive 100₹ in 2 business days", text(done, R.id.reward_text));
        // 12000 minus 10000 leaves 2000, so the 100 ₹ payout costs 10000 coins.
        assertEquals(2000, prefs.getInt("reward_coins", 0));
    }

    @Test
    public void thePayoutNeedsItsCoins() {
        // 49999 is refused and 50000 is accepted, so the 700 ₹ tier on card_view needs at least
        // 50000 coins.
        Dialog sorry = tapPayout(49999, R.id.card_view);
        assertEquals("You have not enough coins", text(sorry, R.id.reward_text));

        Dialog pay = tapPayout(50000, R.id.card_view);
        assertEquals("700 ₹", text(pay, R.id.amount));
    }
}
