/*
 * Lists the video categories as buttons and opens the chosen category's screen. Every button is
 * wired to this activity as one listener, and onClick picks the target by view id; each video case
 * hands its class to AdManager.openActivity, while back just leaves. Adding a category takes both
 * a registration in onCreate and a matching case in onClick.
 */
package com.renmeza.whatsapp_stickersapp.Activity;

import android.os.Bundle;
import android.view.View;

import com.renmeza.whatsapp_stickersapp.R;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.Home.AngrjiVideoHome;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.Home.CoinVideoSocial;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.Home.ComedyVideoActivity;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.Home.GMVideoHome;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.Home.GoodNightVideoActivity;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.Home.HindiVideoActivity;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.Home.KannadVideoActivity;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.Home.LoveVideoHome;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.Home.SanjuVideohome;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.Home.WishVideoHome;
import com.renmeza.whatsapp_stickersapp.ads.AdManager;

/**
 * One button for each video list that FirstActivity's own tiles don't open.
 */
public class VideoFirstHome extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_first_home);
        // Runs on every creation of this screen, before any button can be tapped, because every
        // video button goes through AdManager.openActivity.
        AdManager.initialize(this, "Fail");
        // The activity is the listener for all eleven views registered here; a view registered
        // without a case in onClick would do nothing when tapped.
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.hindi_video).setOnClickListener(this);
        findViewById(R.id.english_video).setOnClickListener(this);
        findViewById(R.id.kannada_video).setOnClickListener(this);
        findViewById(R.id.gm_video).setOnClickListener(this);
        findViewById(R.id.good_night_video).setOnClickListener(this);
        findViewById(R.id.wish_video).setOnClickListener(this);
        findViewById(R.id.love_video).setOnClickListener(this);
        findViewById(R.id.coin_video).setOnClickListener(this);
        findViewById(R.id.comedy_video).setOnClickListener(this);
        findViewById(R.id.sanju_video).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A click from an id with no case falls through the switch and does nothing.
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            // Ten video cases follow, each passing the same third argument "false"; only the
            // target class differs between them.
            case R.id.hindi_video:
                AdManager.openActivity(this, HindiVideoActivity.class, "false");
                break;
            case R.id.english_video:
                // The pairing of view id to screen class is set only in this switch, so a wrong
                // pairing opens the wrong list without any error.
                AdManager.openActivity(this, AngrjiVideoHome.class, "false");
                break;
            case R.id.kannada_video:
                AdManager.openActivity(this, KannadVideoActivity.class, "false");
                break;
            case R.id.gm_video:
                AdManager.openActivity(this, GMVideoHome.class, "false");
                break;
            case R.id.good_night_video:
                AdManager.openActivity(this, GoodNightVideoActivity.class, "false");
                break;
            case R.id.wish_video:
                AdManager.openActivity(this, WishVideoHome.class, "false");
                break;
            case R.id.love_video:
                AdManager.openActivity(this, LoveVideoHome.class, "false");
                break;
            case R.id.coin_video:
                AdManager.openActivity(this, CoinVideoSocial.class, "false");
                break;
            case R.id.comedy_video:
                AdManager.openActivity(this, ComedyVideoActivity.class, "false");
                break;
            case R.id.sanju_video:
                AdManager.openActivity(this, SanjuVideohome.class, "false");
                break;
        }
    }
}
