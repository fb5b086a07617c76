package com.renmeza.whatsapp_stickersapp.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renmeza.whatsapp_stickersapp.R;
import com.renmeza.whatsapp_stickersapp.ads.AdManager;
import com.renmeza.whatsapp_stickersapp.ads.AdManager2;
import com.renmeza.whatsapp_stickersapp.ads.AppConfig;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;

public class NavSurprise extends BaseActivity {

    ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_offer_layout);
        FacebookSdk.setApplicationId(AppConfig.facebookAppId);
        FacebookSdk.sdkInitialize(this);
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(AppConfig.secondaryAdId);
        AdManager.initialize(NavSurprise.this, "Fail");
        FrameLayout FrameAdView = findViewById(R.id.ad_view);
        final ImageView imgnative = findViewById(R.id.frmImg);
        AdManager2.loadNativeAdView(NavSurprise.this, FrameAdView, imgnative);
        RelativeLayout banner_container = findViewById(R.id.banner_container);
        AdManager2.loadNativeBannerAd(NavSurprise.this, banner_container);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }
}
