package com.renmeza.whatsapp_stickersapp.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmeza.whatsapp_stickersapp.R;
import com.renmeza.whatsapp_stickersapp.ads.AdManager;
import com.renmeza.whatsapp_stickersapp.ads.AdManager2;

public class Rate_AppHome extends BaseActivity {

    ImageView rateUser, backButton;
    com.renmeza.whatsapp_stickersapp.AppPreferences prefStore;
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rate_app_layout);
        AdManager.initialize(this, "Fail");
        prefStore = new com.renmeza.whatsapp_stickersapp.AppPreferences(this);
        FrameLayout FrameAdView = findViewById(R.id.ad_view);
        AdManager2.loadLargeBannerAd(Rate_AppHome.this, FrameAdView);
        RelativeLayout banner_container = findViewById(R.id.banner_container);
        AdManager2.loadNativeBannerAd(Rate_AppHome.this, banner_container);
        rateUser = findViewById(R.id.rate_user);
        backButton = findViewById(R.id.back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        rateUser.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                if (prefStore.getInt("rate_complete", 0) != 1) {
                    prefStore.putInt("rate_complete", 1);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            prefStore.putInt("reward_coins", prefStore.getInt("reward_coins", 0) + 100);
                        }
                    }, 5000);
                } else
                    showAlreadyRatedDialog();

            }
        });
    }

    private void showAlreadyRatedDialog() {
        dialog = new Dialog(Rate_AppHome.this, R.style.creativeDialogTheme);
        dialog.setContentView(R.layout.bjp_dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(true);


        ImageView statusImage = dialog.findViewById(R.id.dialog_image);
        LinearLayout btn = dialog.findViewById(R.id.dialog_btn);
        TextView statusTitle = dialog.findViewById(R.id.dialog_title);
        TextView statusMessage = dialog.findViewById(R.id.reward_text);
        statusImage.setImageResource(R.drawable.ic_sorry_emoji);
        statusTitle.setText("Sorry");
        statusMessage.setText("You have already rated the app");

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
