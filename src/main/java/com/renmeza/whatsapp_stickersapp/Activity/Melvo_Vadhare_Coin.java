package com.renmeza.whatsapp_stickersapp.Activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmeza.whatsapp_stickersapp.R;
import com.renmeza.whatsapp_stickersapp.ads.AdManager;
import com.renmeza.whatsapp_stickersapp.ads.AdManager2;
import com.renmeza.whatsapp_stickersapp.ads.AppConfig;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;

import java.util.Date;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class Melvo_Vadhare_Coin extends BaseActivity implements View.OnClickListener {

    ImageView img1, img2, img3, img4, img5, img6, img7, img8, imgFlip, imgFlip1, imgFlip2, imgFlip3;
    ImageView backButton;
    TextView txtFlip, txtFlip1, txtFlip2, txtFlip3, txtFlip4, txtFlip5, txtFlip6, txtFlip7, txtFlip8;
    final int minReward = 5;
    final int maxReward = 50;
    int totalCoins = 0;
    int pickCount = 0;
    Dialog dialog;
    TextView title, earned_data, wait_text;
    ImageView status;
    LinearLayout btn;
    Boolean mustWait = false;
    long remainingWaitMillis;
    CountDownTimer countdown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.melvo_bija_paisha);
        FacebookSdk.setApplicationId(AppConfig.facebookAppId);
        FacebookSdk.sdkInitialize(this);
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(AppConfig.secondaryAdId);
        AdManager.initialize(Melvo_Vadhare_Coin.this, "Fail");
        LinearLayout banner_container = findViewById(R.id.banner_container);
        AdManager2.loadNativeBannerAd(Melvo_Vadhare_Coin.this, banner_container);
        if (isCooldownRunning("get_extra_time")) {
            mustWait = true;
            showDialog();
        }
        imgFlip1 = findViewById(R.id.option1);
        imgFlip2 = findViewById(R.id.option2);
        imgFlip3 = findViewById(R.id.option3);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        imgFlip = findViewById(R.id.img_rotate);
        imgFlip.setOnClickListener(this);
        img1 = findViewById(R.id.img_rotate1);
        img1.setOnClickListener(this);
        img2 = findViewById(R.id.img_rotate2);
        img2.setOnClickListener(this);
        img3 = findViewById(R.id.img_rotate3);
        img3.setOnClickListener(this);
        img4 = findViewById(R.id.img_rotate4);
        img4.setOnClickListener(this);
        img5 = findViewById(R.id.img_rotate5);
        img5.setOnClickListener(this);
        img6 = findViewById(R.id.img_rotate6);
        img6.setOnClickListener(this);
        img7 = findViewById(R.id.img_rotate7);
        img7.setOnClickListener(this);
        img8 = findViewById(R.id.img_rotate8);
        img8.setOnClickListener(this);
        txtFlip = findViewById(R.id.txt_rotate);
        txtFlip1 = findViewById(R.id.txt_rotate1);
        txtFlip2 = findViewById(R.id.txt_rotate2);
        txtFlip3 = findViewById(R.id.txt_rotate3);
        txtFlip4 = findViewById(R.id.txt_rotate4);
        txtFlip5 = findViewById(R.id.txt_rotate5);
        txtFlip6 = findViewById(R.id.txt_rotate6);
        txtFlip7 = findViewById(R.id.txt_rotate7);
        txtFlip8 = findViewById(R.id.txt_rotate8);
    }

    private boolean isCooldownRunning(String key) {
        Long date = prefManager.getLong(key, 0L);
        if (date > 0) {
            long time = currentTimeMillis() - date;
            // Remaining wait in milliseconds of a 120 minute cooldown since the stored time
            remainingWaitMillis = TimeUnit.MINUTES.toMillis(120L) - time;
            return remainingWaitMillis >= 0;
        } else {
            return false;
        }
    }

    private long currentTimeMillis() {
        Date date = new Date();
        return date.getTime();
    }

    @Override
    public void onClick(View view) {
        pickCount++;
        if (pickCount < 4) {

            switch (view.getId()) {
                case R.id.img_rotate:
                    txtFlip.setVisibility(View.VISIBLE);
                    txtFlip.setText(rollTheDice() + " coins");
                    flipCard(imgFlip);
                    break;

                case R.id.img_rotate1:
                    txtFlip1.setVisibility(View.VISIBLE);
                    txtFlip1.setText(rollTheDice() + " coins");
                    flipCard(img1);
                    break;

                case R.id.img_rotate2:
                    txtFlip2.setVisibility(View.VISIBLE);
                    txtFlip2.setText(rollTheDice() + " coins");
                    flipCard(img2);
                    break;

                case R.id.img_rotate3:
                    txtFlip3.setVisibility(View.VISIBLE);
                    txtFlip3.setText(rollTheDice() + " coins");
                    flipCard(img3);
                    break;

                case R.id.img_rotate4:
                    txtFlip4.setVisibility(View.VISIBLE);
                    txtFlip4.setText(rollTheDice() + " coins");
                    flipCard(img4);
                    break;

                case R.id.img_rotate5:
                    txtFlip5.setVisibility(View.VISIBLE);
                    txtFlip5.setText(rollTheDice() + " coins");
                    flipCard(img5);
                    break;

                case R.id.img_rotate6:
                    txtFlip6.setVisibility(View.VISIBLE);
                    txtFlip6.setText(rollTheDice() + " coins");
                    flipCard(img6);
                    break;

                case R.id.img_rotate7:
                    txtFlip7.setVisibility(View.VISIBLE);
                    txtFlip7.setText(rollTheDice() + " coins");
                    flipCard(img7);
                    break;

                case R.id.img_rotate8:
                    txtFlip8.setVisibility(View.VISIBLE);
                    txtFlip8.setText(rollTheDice() + " coins");
                    flipCard(img8);
                    break;

            }
        }
    }

    private int rollTheDice() {
        Random rand = new Random();
        int randomCoins = rand.nextInt(maxReward - minReward + 1) + minReward;
        totalCoins = totalCoins + randomCoins;
        return randomCoins;
    }

    private void flipCard(final ImageView image) {
        image.setOnClickListener(null);
        final ObjectAnimator flipper = ObjectAnimator.ofFloat(image, "scaleX", 1f, 0f);
        final ObjectAnimator flipper2 = ObjectAnimator.ofFloat(image, "scaleX", 0f, 1f);

        flipper.setInterpolator(new DecelerateInterpolator());
        flipper2.setInterpolator(new AccelerateDecelerateInterpolator());
        flipper.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                image.setImageResource(R.drawable.ic_card_opened);
                flipper2.start();
            }
        });
        flipper.start();
        if (pickCount == 1)
            flipOptionCard(imgFlip1);
        else if (pickCount == 2)
            flipOptionCard(imgFlip2);
        else {
            flipOptionCard(imgFlip3);
            prefManager.putLong("get_extra_time", currentTimeMillis());
            showDialog();
        }
    }


    private void flipOptionCard(final ImageView image) {
        final ObjectAnimator flipper = ObjectAnimator.ofFloat(image, "scaleX", 1f, 0f);
        final ObjectAnimator flipper2 = ObjectAnimator.ofFloat(image, "scaleX", 0f, 1f);

        flipper.setInterpolator(new DecelerateInterpolator());
        flipper2.setInterpolator(new AccelerateDecelerateInterpolator());
        flipper.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                image.setImageResource(R.drawable.ic_card_open_small);
                flipper2.start();
            }
        });
        flipper.start();
    }


    private void showDialog() {
        dialog = new Dialog(Melvo_Vadhare_Coin.this, R.style.creativeDialogTheme);
        dialog.setContentView(R.layout.bjp_dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(false);

        status = dialog.findViewById(R.id.dialog_image);
        earned_data = dialog.findViewById(R.id.reward_text);
        title = dialog.findViewById(R.id.dialog_title);
        wait_text = dialog.findViewById(R.id.dialog_wait_message);
        btn = dialog.findViewById(R.id.dialog_btn);
        earned_data.setText("You have earned " + String.valueOf(totalCoins) + " Coins");
        int reward_coins = prefManager.getInt("reward_coins", 0);
        reward_coins = reward_coins + totalCoins;
        prefManager.putInt("reward_coins", reward_coins);
        if (mustWait) {
            title.setText("Sorry");
            wait_text.setVisibility(View.VISIBLE);
            wait_text.setText("Please try after");
            status.setImageResource(R.drawable.ic_sorry_emoji);
            startCountdown(remainingWaitMillis, 1000);
        }
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AdManager.openActivity(Melvo_Vadhare_Coin.this, FirstActivity.class, "false");
            }
        });
        dialog.show();
    }

    public void startCountdown(long time, long interval) {
        countdown = new CountDownTimer(time, interval) {

            public void onTick(long millisUntilFinished) {
                long secs = (int) (millisUntilFinished / 1000);
                int hours = (int) secs / 3600;
                secs = secs % 3600;
                int mins = (int) secs / 60;
                secs = secs % 60;
                earned_data.setText(hours + ":" + mins + ":" + (int) secs);
            }

            public void onFinish() {
                earned_data.setText("00:00:00");
                cancel();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        if (countdown != null) countdown.cancel();
        super.onDestroy();
    }
}
