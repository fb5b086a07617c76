/*
 * Daily-reward screen: it goes fullscreen, sets up the Facebook SDK and the ad helpers, loads a
 * native ad and a native banner, and wires a back button and a claim button. Each claim tap builds
 * a full-screen dialog whose content depends on the inherited isTodayStored("daily_attandance")
 * check. When that returns true, a "Sorry" message is shown. Otherwise 30 is added to the
 * "reward_coins" value in AppPreferences. Closing the dialog hands off to FirstActivity through
 * AdManager.openActivity.
 */
package com.renmeza.whatsapp_stickersapp.Activity;

import android.app.ActionBar;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmeza.whatsapp_stickersapp.AppPreferences;
import com.renmeza.whatsapp_stickersapp.R;
import com.renmeza.whatsapp_stickersapp.ads.AdManager;
import com.renmeza.whatsapp_stickersapp.ads.AdManager2;
import com.renmeza.whatsapp_stickersapp.ads.AppConfig;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;

public class DararojHajari extends BaseActivity {
    Button claimButton;

    AppPreferences prefs;
    Dialog rewardDialog;

    ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen window flag is applied before super.onCreate and setContentView, so the
        // window already has it when the layout is installed.
        getWindow()
                .setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                );

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dararoj_hajari);

        // The SDK app id is set before FacebookSdk.sdkInitialize(this) initializes with this context.
        FacebookSdk.setApplicationId(AppConfig.facebookAppId);
        FacebookSdk.sdkInitialize(this);
        AppEventsLogger.activateApp(this);

        AdSettings.addTestDevice(AppConfig.secondaryAdId);
        // The SDK setup, test device and ad manager initialisation all run before the native ad
        // loads further down.
        AdManager.initialize(this, "Fail");

        prefs = new AppPreferences(this);

        // The native ad goes into the NativeContainar frame, and the banner_layout image view is
        // passed along with it.
        AdManager2.loadNativeAdView(this, (FrameLayout) findViewById(R.id.NativeContainar), (ImageView) findViewById(R.id.banner_layout));
        AdManager2.loadNativeBannerAd(this, (RelativeLayout) findViewById(R.id.banner_container));

        claimButton = (Button) findViewById(R.id.claim_coins);
        backButton = (ImageView) findViewById(R.id.back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        claimButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap and kept in a field so the button listener
                // below can dismiss it.
                rewardDialog = new Dialog(DararojHajari.this, R.style.creativeDialogTheme);
                rewardDialog.setContentView(R.layout.bjp_dialog);
                LinearLayout btn = (LinearLayout) rewardDialog.findViewById(R.id.dialog_btn);
                ImageView image = (ImageView) rewardDialog.findViewById(R.id.dialog_image);
                TextView title = (TextView) rewardDialog.findViewById(R.id.dialog_title);
                TextView text = (TextView) rewardDialog.findViewById(R.id.reward_text);
                // The dialog window is stretched to match the parent in both directions, so it
                // covers the whole screen.
                rewardDialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
                rewardDialog.setCancelable(true);
                // This single boolean picks the branch, and only the false branch changes stored
                // coins.
                boolean attandanceToday = isTodayStored("daily_attandance");

                if (attandanceToday) {
                    image.setImageResource(R.drawable.ic_sorry_emoji);
                    text.setText("You have already redeem today reward");
                    title.setText("Sorry");
                } else {

                    // A missing key reads as 0, so the first claim stores 30; a stored 60 becomes
                    // 90.
                    int coins = prefs.getInt("reward_coins",0) + 30;
                    prefs.putInt("reward_coins",coins);

                    image.setImageResource(R.drawable.ic_happy_emoji);
                    text.setText("You are rewarded with 30 coins");
                    title.setText("Congretulations");
                }

                // Dismissing first and then opening FirstActivity means the dialog does not stay
                // attached to this activity during the switch.
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rewardDialog.dismiss();
                        AdManager.openActivity(DararojHajari.this, FirstActivity.class,"false");
                    }
                });
                rewardDialog.show();
            }
        });
    }

}
