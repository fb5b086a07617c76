/*
 * Runs a daily spin-the-wheel game. Ten coin prizes are laid on a LuckyWheelView. A tap on play
 * checks connectivity and the stored quota, then spins to a random target, and the wheel's
 * selection callback spends one spin and adds that slice's coins to the total. The quota and the
 * coins are kept in AppPreferences under "daily_limit" and "reward_coins"; the fields spinQuota
 * and rewardCoins mirror them and are reread from preferences at spin time and at settlement. A
 * dialog either offers five extra spins for watching a rewarded video or tells the user the quota
 * is spent, and the rewarded video held by AdManager follows the activity's pause, resume and
 * destroy.
 */
package com.renmeza.whatsapp_stickersapp.Activity;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renmeza.whatsapp_stickersapp.R;
import com.renmeza.whatsapp_stickersapp.AppPreferences;
import com.renmeza.whatsapp_stickersapp.ConnectionUtils;
import com.renmeza.whatsapp_stickersapp.ads.AdManager;
import com.renmeza.whatsapp_stickersapp.ads.AppConfig;
import com.renmeza.whatsapp_stickersapp.ads.AdManager2;
import com.renmeza.whatsapp_stickersapp.ads.Refreshable;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import rubikstudio.library.LuckyWheelView;
import rubikstudio.library.model.LuckyItem;

public class Spin_And_WinActivity extends BaseActivity {

    LuckyWheelView luckyWheel;
    Dialog resultDialog;
    /**
     * Wheel slices in display order; the selection listener parses a slice's topText as an
     * integer, so every topText must be numeric.
     */
    List<LuckyItem> prizes = new ArrayList<>();
    ImageView extraSpinButton, playButton, backButton;
    TextView spinQuotaText;
    TextView coinText;
    /**
     * In-memory copy of the "daily_limit" preference; the ad reward writes only the preference,
     * and the play listener reloads this field before each spin.
     */
    int spinQuota = 0;
    /**
     * Running coin total mirrored from "reward_coins"; it is reloaded from preferences before each
     * prize is added, so the stored value is the one that counts.
     */
    int rewardCoins = 0;
    AppPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ramo_jito);
        // AppConfig's ids are static fields that SplashActivity's remote config read can
        // overwrite, so this activity uses whatever values they hold at this point.
        FacebookSdk.setApplicationId(AppConfig.facebookAppId);
        FacebookSdk.sdkInitialize(this);
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(AppConfig.testDeviceId);
        AdManager.initialize(this, "Fail");
        AdManager.initRewardedVideo(Spin_And_WinActivity.this, "Fail");
        this.prefs = new AppPreferences(this);
        AdManager2.loadNativeBannerAd(this, (RelativeLayout)this.findViewById(R.id.ad_view));
        this.spinQuotaText = findViewById(R.id.spin_quota);
        this.coinText = findViewById(R.id.coin_txt);
        this.luckyWheel = findViewById(R.id.luckyWheel);
        this.luckyWheel.setLuckyWheelTextColor(getResources().getColor(R.color.white));
        this.playButton = findViewById(R.id.play);
        this.backButton = findViewById(R.id.back);
        this.extraSpinButton = findViewById(R.id.get_extra_spin);

        // use the stored spin quota, otherwise reset it to 10
        if(isTodayStored("spin_date")){
            this.spinQuota = this.prefs.getInt("daily_limit", 0);
            this.rewardCoins = this.prefs.getInt("reward_coins", 0);
            this.spinQuotaText.setText(String.valueOf(this.spinQuota));
            this.coinText.setText(String.valueOf(this.rewardCoins));
        } else {
            // When "spin_date" is not reported as today, the quota is written as 10 and read back,
            // so spinQuota starts at 10 while the coin total carries over unchanged.
            this.prefs.putInt("daily_limit", 10);
            this.spinQuota = this.prefs.getInt("daily_limit", 0);
            this.rewardCoins = this.prefs.getInt("reward_coins", 0);
            this.spinQuotaText.setText(String.valueOf(this.spinQuota));
            this.coinText.setText(String.valueOf(this.rewardCoins));
        }



        // The background must be an animation-list drawable, because it is cast to
        // AnimationDrawable next; any other drawable type would throw ClassCastException.
        this.extraSpinButton.setBackgroundResource(R.drawable.anim_scroll_puring);
        // main animation
        final AnimationDrawable glowAnimation = (AnimationDrawable) this.extraSpinButton.getBackground();
        glowAnimation.start();

        // get more spins dialog
        extraSpinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // true selects the watch-ad offer; the same dialog with false is the out-of-spins
                // notice.
                showResultDialog(true);
            }
        });

        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Spin start here
        this.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offline taps only show a toast; no quota is read or spent.
                if (ConnectionUtils.isConnected()){
                    // if spin quota is not 0 spin
                    spinQuota = prefs.getInt("daily_limit", 0);
                    // When "daily_limit_date" is not yet today, this tap resets the limit to 10 and
                    // then goes on to spin.
                    if (isTodayStored("daily_limit_date")) {
                        // Rereading the preference just above picks up spins granted by the ad
                        // dialog, which updates only the preference and the label.
                        if(spinQuota > 0){
                            // The spin is only started here; quota and coins change later in
                            // LuckyRoundItemSelected, once the wheel stops. With ten prizes the
                            // target is 1 to 9.
                            int targetIndex = getRandomPrizeIndex();
                            luckyWheel.startLuckyWheelWithTargetIndex(targetIndex);
                                                          } else {
                            // when spin quota is 0 show sorry dialog
                            showResultDialog(false);
                        }
                    } else {
                        prefs.putInt("daily_limit", 10);
                        // After storing 10, this reruns the same listener, which rereads
                        // "daily_limit" and so sees the new quota if the date check then passes.
                        onClick(view);
                    }

                }else{
                    Toast.makeText(Spin_And_WinActivity.this, "Please Connect Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // 10 spin prizes
        LuckyItem prize1 = new LuckyItem();
        // Values rise from 5 to 50 in steps of 5; topText is both the slice label and the coin
        // amount parsed when a spin settles.
        prize1.topText = "5";
        prize1.icon = R.drawable.ic_coin;
        prize1.color = getResources().getColor(R.color.spin_color_1);
        prizes.add(prize1);


        LuckyItem prize2 = new LuckyItem();
        prize2.topText = "10";
        prize2.icon = R.drawable.ic_coin;
        prize2.color = getResources().getColor(R.color.spin_color_2);
        prizes.add(prize2);

        LuckyItem prize3 = new LuckyItem();
        prize3.topText = "15";
        prize3.icon = R.drawable.ic_coin;
        prize3.color = getResources().getColor(R.color.spin_color_3);
        prizes.add(prize3);

        LuckyItem prize4 = new LuckyItem();
        prize4.topText = "20";
        prize4.icon = R.drawable.ic_coin;
        prize4.color = getResources().getColor(R.color.spin_color_4);
        prizes.add(prize4);

        LuckyItem prize5 = new LuckyItem();
        prize5.topText = "25";
        prize5.icon = R.drawable.ic_coin;
        prize5.color = getResources().getColor(R.color.spin_color_5);
        prizes.add(prize5);

        LuckyItem prize6 = new LuckyItem();
        prize6.topText = "30";
        prize6.icon = R.drawable.ic_coin;
        prize6.color = getResources().getColor(R.color.spin_color_6);
        prizes.add(prize6);

        LuckyItem prize7 = new LuckyItem();
        prize7.topText = "35";
        prize7.icon = R.drawable.ic_coin;
        prize7.color = getResources().getColor(R.color.spin_color_7);
        prizes.add(prize7);

        LuckyItem prize8 = new LuckyItem();
        prize8.topText = "40";
        prize8.icon = R.drawable.ic_coin;
        prize8.color = getResources().getColor(R.color.spin_color_8);
        prizes.add(prize8);

        LuckyItem prize9 = new LuckyItem();
        prize9.topText = "45";
        prize9.icon = R.drawable.ic_coin;
        prize9.color = getResources().getColor(R.color.spin_color_9);
        prizes.add(prize9);

        LuckyItem prize10 = new LuckyItem();
        prize10.topText = "50";
        prize10.icon = R.drawable.ic_coin;
        prize10.color = getResources().getColor(R.color.spin_color_10);
        prizes.add(prize10);

        // set data on spin prizes
        this.luckyWheel.setData(prizes);
        // The round count is drawn once when the activity is created and is not changed before
        // later spins.
        this.luckyWheel.setRound(getRandomRound());
        this.luckyWheel.setLuckyRoundItemSelectedListener(new LuckyWheelView.LuckyRoundItemSelectedListener() {
            @Override
            public void LuckyRoundItemSelected(int index) {
                // logic for spin over
                if(spinQuota > 0){
                    // The spent spin is persisted before the coins are added, so the quota drops
                    // even if parsing the prize text throws.
                    spinQuota -= 1;
                    prefs.putInt("daily_limit", spinQuota);
                    rewardCoins = prefs.getInt("reward_coins", 0);
                    // Worked example: index 3 reads prizes.get(2), topText "15", so a stored total
                    // of 40 becomes 55; index 0 and index 1 both read prizes.get(0) and add 5.
                    if(index > 0){
                        rewardCoins = rewardCoins + Integer.parseInt(prizes.get(index - 1).topText);
                        prefs.putInt("reward_coins", rewardCoins);
                        spinQuotaText.setText(String.valueOf(spinQuota));
                        coinText.setText(String.valueOf(rewardCoins));
                    } else {
                        rewardCoins = rewardCoins + Integer.parseInt(prizes.get(0).topText);
                        prefs.putInt("reward_coins", rewardCoins);
                        spinQuotaText.setText(String.valueOf(spinQuota));
                        coinText.setText(String.valueOf(rewardCoins));
                    }
                } else {
                    // No spin was left to spend: the quota is held at 0 and stored, and no coins
                    // are added.
                    spinQuota = 0;
                    prefs.putInt("daily_limit", spinQuota);
                }
            }
        });
    }

    /**
     * Builds a new full-screen dialog on each call and keeps it in resultDialog so the button
     * listeners can dismiss it; watchAdOffer picks between the ad offer and the out-of-spins
     * notice.
     */
    private void showResultDialog(Boolean watchAdOffer) {
        this.resultDialog = new Dialog(this, R.style.creativeDialogTheme);
        this.resultDialog.setContentView(R.layout.bjp_dialog);
        this.resultDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.resultDialog.setCancelable(true);

        ImageView dialogImage = (ImageView) this.resultDialog.findViewById(R.id.dialog_image);
        LinearLayout dialogButton = (LinearLayout) this.resultDialog.findViewById(R.id.dialog_btn);
        TextView title = this.resultDialog.findViewById(R.id.dialog_title);
        TextView rewardText = this.resultDialog.findViewById(R.id.reward_text);

        if (watchAdOffer) {
            dialogImage.setImageResource(R.drawable.ic_happy_emoji);
            title.setText("Watch Ad");
            rewardText.setText("Watch ad to get more spin");

            // watch an ad to get 5 more spins
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When AdManager.rewardedLoading is true no video is shown and the five spins
                    // are granted at once; otherwise the grant waits for the refresh callback
                    // handed to showRewardedVideo.
                    if(!AdManager.rewardedLoading){
                    AdManager.showRewardedVideo(Spin_And_WinActivity.this, "false", new Refreshable() {
                        @Override
                        public void refresh() {
                                Toast.makeText(Spin_And_WinActivity.this, "You are rewarded with 5 spin quota", Toast.LENGTH_SHORT).show();
                                // Adds to the stored quota, not the field: a stored 0 becomes 5
                                // and 3 becomes 8; spinQuota picks this up at the next play tap.
                                int newQuota = prefs.getInt("daily_limit", 0) + 5;
                                prefs.putInt("daily_limit", newQuota);
                                spinQuotaText.setText(String.valueOf(newQuota));
                            }
                    });
                } else {
                    Toast.makeText(Spin_And_WinActivity.this, "You are rewarded with 5 spin quota", Toast.LENGTH_SHORT).show();
                    int newQuota = prefs.getInt("daily_limit", 0) + 5;
                    prefs.putInt("daily_limit", newQuota);
                    spinQuotaText.setText(String.valueOf(newQuota));
                }
                    // Dismissed right after the video is requested or the grant is made, without
                    // waiting for the callback.
                    resultDialog.dismiss();
                }
            });
        } else {
            dialogImage.setImageResource(R.drawable.ic_sorry_emoji);
            title.setText("Sorry");
            rewardText.setText("You have to wait for the next day");
            // no spins left, only close the dialog
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    resultDialog.dismiss();
                }
            });
        }

        // Back and an outside tap both close the dialog without granting anything.
        this.resultDialog.setCanceledOnTouchOutside(true);
        this.resultDialog.show();
    }

    // get a random spin round
    private int getRandomRound() {
        Random rand = new Random();
        // nextInt(4) gives 0 to 3, so the wheel turns 7 to 10 rounds.
        return rand.nextInt(4) + 7;
    }

    // get a random target index from 1 to prizes.size() - 1
    private int getRandomPrizeIndex() {
        Random rand = new Random();
        // Needs at least two prizes, since nextInt rejects a bound of 0; with ten prizes the bound
        // is 9 and the result is 1 to 9, so index 0 is never a target.
        int bound =  prizes.size() - 1;
        return rand.nextInt(bound) + 1;
    }


    @Override
    public void onPause() {
        // Each lifecycle hook touches the video only while isLoaded reports true, and does so
        // before the matching super call.
        if (AdManager.rewardedVideoAd.isLoaded()) {
            AdManager.rewardedVideoAd.pause(this);
        }
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        if (AdManager.rewardedVideoAd.isLoaded()) {
            AdManager.rewardedVideoAd.resume(this);
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (AdManager.rewardedVideoAd.isLoaded()) {
            AdManager.rewardedVideoAd.destroy(this);
        }
        super.onDestroy();
    }
}
