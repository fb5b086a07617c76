/*
 * Referral screen that shows the user's six-character referral code from AppPreferences, creates
 * and stores one on the first visit, and shares it with a store link through the system share
 * chooser. onCreate also sets up Facebook, the ads and the referral font. The branch in onCreate
 * makes sure refer_code is stored before shareApp reads it.
 */
package com.renmeza.whatsapp_stickersapp.Activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmeza.whatsapp_stickersapp.R;
import com.renmeza.whatsapp_stickersapp.ads.AdManager;
import com.renmeza.whatsapp_stickersapp.ads.AdManager2;
import com.renmeza.whatsapp_stickersapp.ads.AppConfig;
import com.renmeza.whatsapp_stickersapp.AppPreferences;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;
import com.google.firebase.crash.FirebaseCrash;

public class Invite_User extends BaseActivity {
    TextView referTextView,referCodeText;
    Button shareButton;
    ImageView backButton;
    AppPreferences prefManager3;
    Typeface referralFont;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flag is set before super.onCreate and setContentView, so the screen opens
        // full screen from the start.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.melvo_new_user);
        FacebookSdk.setApplicationId(AppConfig.facebookAppId);
        FacebookSdk.sdkInitialize(this);
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(AppConfig.secondaryAdId);
        AdManager.initialize(this, "Fail");
        FrameLayout adsLayout = (FrameLayout) findViewById(R.id.NativeContainar);
        ImageView appLogo=(ImageView)findViewById(R.id.banner_layout);
        AdManager2.loadNativeAdView(this,adsLayout,appLogo);
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.banner_container);
        AdManager2.loadNativeBannerAd(Invite_User.this, rl);
        prefManager3 = new AppPreferences(this);
        referralFont = Typeface.createFromAsset(getAssets(), "fonts/referal_font.ttf");
        referTextView = (TextView) findViewById(R.id.refer_text);
        referTextView.setTypeface(referralFont);
        referCodeText = (TextView) findViewById(R.id.refer_code);
        shareButton = (Button) findViewById(R.id.share_app);
        backButton = (ImageView) findViewById(R.id.back);
        // A stored, non-empty refer_code is reused, so the code stays the same across visits;
        // otherwise a new six-character code is generated and saved.
        if (!prefManager3.getString("refer_code").equals("") && !prefManager3.getString("refer_code").equals(null))
            referCodeText.setText(prefManager3.getString("refer_code"));
        else referCodeText.setText(generateReferralCode(6));
        referCodeText.setTypeface(referralFont);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApp();
            }
        });
    }
    /**
     * Builds len characters, each picked uniformly from the 26 capital letters and 10 digits by
     * scaling Math.random(), which is below 1, to an index from 0 to 35; for example, 0.5 gives
     * index 18, which is 'S'. The loop runs while len-- is non-zero, so len 6 gives six characters
     * and len 0 gives none. The result is saved under refer_code before it is returned.
     */
    private String generateReferralCode(int len) {

        String AlphaNumericString = "ABCDEFGHIJKLMNOPQRSTUVWXYZ" + "0123456789";

        StringBuilder sb = new StringBuilder();

        while (len-- != 0) {
            // generate a random index into AlphaNumericString
            int index = (int) (AlphaNumericString.length() * Math.random());
            // add Character one by one in end of sb
            sb.append(AlphaNumericString.charAt(index));
        }
        prefManager3.putString("refer_code",sb.toString());
        return sb.toString();
    }

    public void shareApp() {
        try {
            String msg1 = getResources().getString(R.string.share_text);
            // The message is share_text, a space, the stored code, a space, share_text1, then the
            // Play Store details URL built from this app's package name.
            String shareCode = " " + prefManager3.getString("refer_code") + " " + getResources().getString(R.string.share_text1);
            String msg5 =  msg1 + shareCode + "https://play.google.com/store/apps/details?id=" + getPackageName();

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, msg5);
            intent.setType("text/plain");
            startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_using)));
        } catch (Exception e) {
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }
}
