/*
 * Registration screen. On first launch it shows a form for name, phone, password and an optional
 * referral code, and submitting it saves the user to AppPreferences, sets one_time_login to 1 and
 * moves on to FirstActivity. When one_time_login is already 1, onCreate sends the user straight to
 * FirstActivity. In both cases the move goes through an interstitial's refresh callback when
 * AdManager.adLoading is false, and happens at once otherwise. This activity then finishes.
 */
package com.renmeza.whatsapp_stickersapp.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renmeza.whatsapp_stickersapp.R;
import com.renmeza.whatsapp_stickersapp.AppPreferences;
import com.renmeza.whatsapp_stickersapp.ads.AdManager;
import com.renmeza.whatsapp_stickersapp.ads.AppConfig;
import com.renmeza.whatsapp_stickersapp.ads.Refreshable;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;

public class LoginHome extends BaseActivity {
    EditText userNameInput, phoneInput, passwordInput, referalInput;
    TextView registerButton;
    AppPreferences prefManager4;

    @Override
    @SuppressLint("MissingPermission")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_log);
        FacebookSdk.setApplicationId(AppConfig.facebookAppId);
        FacebookSdk.sdkInitialize(this);
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(AppConfig.secondaryAdId);
        AdManager.initialize(this, "Fail");
        prefManager4 = new AppPreferences(this);
        // onCreate does not return after forwarding, so the form below is still bound before the
        // activity finishes. This forward intent carries splash_ad set to true, which the
        // registration path does not set.
        if (prefManager4.getInt("one_time_login", 0) == 1) {
            if (!AdManager.adLoading) {
                AdManager.showInterstitial(LoginHome.this, "true", new Refreshable() {
                    @Override
                    public void refresh() {
                        Intent home_Intent = new Intent(LoginHome.this, FirstActivity.class);
                        home_Intent.putExtra("splash_ad", true);
                        startActivity(home_Intent);
                        finish();
                    }
                });
            } else {
                Intent home_Intent = new Intent(LoginHome.this, FirstActivity.class);
                home_Intent.putExtra("splash_ad", true);
                startActivity(home_Intent);
                finish();
            }
        }
        userNameInput = (EditText) findViewById(R.id.user_name);
        phoneInput = (EditText) findViewById(R.id.phone_number);
        passwordInput = (EditText) findViewById(R.id.pass_word);
        referalInput = (EditText) findViewById(R.id.referal_code);
        registerButton = (TextView) findViewById(R.id.register);
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final String name = userNameInput.getText().toString();
                String phone = phoneInput.getText().toString();
                String password = passwordInput.getText().toString();
                // The checks are nested, so only the first failing field gets an error. The name
                // needs at least 4 characters, the phone at least 10 and the password at least 8;
                // for example, a 3-letter name marks only the name field, whatever the others
                // hold.
                if (!name.equals("") && name.length() >= 4) {
                    if (!phoneInput.equals("") && phoneInput.length() >= 10) {
                        if (!passwordInput.equals("") && password.length() >= 8) {
                            // Only the name and phone are stored, the phone under the key
                            // mobile_name; the password is checked for length and then not kept.
                            prefManager4.putString("user_name", name);
                            prefManager4.putString("mobile_name", phone);
                            prefManager4.putInt("one_time_login", 1);
                            // Only the length of the referral code is checked: any 6 characters
                            // add 500 coins, so a balance of 0 becomes 500. Any other length,
                            // empty included, adds nothing.
                            if (referalInput.getText().length() == 6) {
                                coinBalance = prefManager4.getInt("reward_coins", 0);
                                coinBalance = coinBalance + 500;
                                prefManager4.putInt("reward_coins", coinBalance);
                                Toast.makeText(LoginHome.this, "You get 500 coins", Toast.LENGTH_SHORT).show();
                            }
                            // Shows an interstitial and moves on in its refresh callback when no
                            // ad load is pending; otherwise it opens FirstActivity at once.
                            if (!AdManager.adLoading) {
                                AdManager.showInterstitial(LoginHome.this, "true", new Refreshable() {
                                    @Override
                                    public void refresh() {
                                        Intent home_Intent = new Intent(LoginHome.this, FirstActivity.class);
                                        startActivity(home_Intent);
                                        finish();
                                    }
                                });
                            } else {
                                Intent home_Intent = new Intent(LoginHome.this, FirstActivity.class);
                                startActivity(home_Intent);
                                finish();
                            }
                        } else passwordInput.setError("Enter Atlist 8 Character ");
                    } else
                        phoneInput.setError("Enter Valid Phone Number");
                } else
                    userNameInput.setError("Enter Valid Username");
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back finishes this activity directly.
        finish();
    }

    /**
     * Used only for the referral bonus update; the stored reward_coins value is what other screens
     * read.
     */
    int coinBalance = 0;

}
