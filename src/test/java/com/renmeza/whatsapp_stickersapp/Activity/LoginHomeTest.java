/*
 * Tests the registration screen under Robolectric. Each test builds the activity, fills the name,
 * phone, password and referral fields, clicks register and drains the main looper. It then checks
 * toasts, field errors, stored preferences and which activity was started. What registration
 * writes to AppPreferences outlives the activity, so a second open() shows whether the screen
 * forwards itself once a user is stored.
 */
package com.renmeza.whatsapp_stickersapp.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.renmeza.whatsapp_stickersapp.AppPreferences;
import com.renmeza.whatsapp_stickersapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginHomeTest {

    /**
     * setup() runs create, start and resume. Idling the main looper then lets work posted during
     * startup, such as an immediate redirect, run before any assertion.
     */
    private LoginHome open() {
        LoginHome login = Robolectric.buildActivity(LoginHome.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    private EditText field(LoginHome login, int id) {
        return (EditText) login.findViewById(id);
    }

    /**
     * Idling after the click lets posted work finish before the caller reads toasts, errors or the
     * started intent.
     */
    private void register(LoginHome login, String name, String phone, String password, String referral) {
        field(login, R.id.user_name).setText(name);
        field(login, R.id.phone_number).setText(phone);
        field(login, R.id.pass_word).setText(password);
        field(login, R.id.referal_code).setText(referral);
        login.findViewById(R.id.register).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null when nothing was started, so a test can assert that no navigation happened.
     * getNextStartedActivity removes the intent it returns, so each call sees only newer starts.
     */
    private String started(LoginHome login) {
        Intent next = shadowOf(login).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void registeringWithAReferralCodeGives500CoinsAndTheNextStartGoesStraightHome() {
        LoginHome login = open();
        // A six-character code earns the bonus here; the seven-character code in
        // aReferralCodeOfAnotherLengthGivesNoBonus earns none.
        register(login, "Ravi", "9876543210", "secret12", "ABC123");

        assertEquals("You get 500 coins", ShadowToast.getTextOfLatestToast());
        assertEquals(500, new AppPreferences(login).getInt("reward_coins", 0));
        assertEquals("Ravi", new AppPreferences(login).getString("user_name"));
        assertEquals(FirstActivity.class.getName(), started(login));
        assertTrue(login.isFinishing());

        // A new instance finds the stored registration and goes straight to FirstActivity,
        // finishing itself without any input.
        LoginHome again = open();
        assertEquals(FirstActivity.class.getName(), started(again));
        assertTrue(again.isFinishing());
    }

    @Test
    public void eachShortFieldShowsItsErrorAndRegistersNobody() {
        LoginHome login = open();
        // Each call gives one field a value one character shorter than the one that passes
        // elsewhere: a three-letter name, a nine-digit phone and then a seven-character password.
        register(login, "Rav", "9876543210", "secret12", "");
        assertEquals("Enter Valid Username", String.valueOf(field(login, R.id.user_name).getError()));
        register(login, "Ravi", "987654321", "secret12", "");
        assertEquals("Enter Valid Phone Number", String.valueOf(field(login, R.id.phone_number).getError()));
        register(login, "Ravi", "9876543210", "secret1", "");
        assertEquals("Enter Atlist 8 Character ", String.valueOf(field(login, R.id.pass_word).getError()));
        // No attempt passed validation, so nothing was started.
        assertNull(started(login));

        // Nobody registered: the next start still asks.
        assertNull(started(open()));
    }

    @Test
    public void aReferralCodeOfAnotherLengthGivesNoBonus() {
        LoginHome login = open();
        register(login, "Ravi", "9876543210", "secret12", "ABC1234");
        // A referral code of another length still registers and moves on, but adds no coins.
        assertEquals(0, new AppPreferences(login).getInt("reward_coins", 0));
        assertEquals(FirstActivity.class.getName(), started(login));
    }
}
