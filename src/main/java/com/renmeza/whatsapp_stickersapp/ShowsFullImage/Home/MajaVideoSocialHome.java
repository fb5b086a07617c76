/*
 * Lists locally stored video entries from the "NewComedy" category in a two-column grid, with a
 * native banner ad above or beside it. onCreate loads the ad, reads every matching row through
 * DatabaseAdapter into the videos list and only then builds the VideoListAdapter and attaches it.
 * The list is filled once; nothing reloads it when the screen resumes. onResume repeats the
 * Facebook SDK, app-event and ad initialisation each time the activity comes back to the
 * foreground.
 */
package com.renmeza.whatsapp_stickersapp.ShowsFullImage.Home;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.View;
import android.widget.RelativeLayout;

import com.renmeza.whatsapp_stickersapp.R;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.adapter.VideoListAdapter;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.model.AppEntry;
import com.renmeza.whatsapp_stickersapp.ads.AdManager;
import com.renmeza.whatsapp_stickersapp.ads.AdManager2;
import com.renmeza.whatsapp_stickersapp.ads.AppConfig;
import com.renmeza.whatsapp_stickersapp.ads.DatabaseAdapter;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;

import java.util.ArrayList;

public class MajaVideoSocialHome extends AppCompatActivity {
    RecyclerView videoRecycler;
    DatabaseAdapter dataLoader;
    VideoListAdapter adapter;
    ArrayList<AppEntry> videos;
    /**
     * The empty default is replaced in onCreate before the query runs.
     */
    String category ="";

    @Override
    protected void onResume() {
        super.onResume();
        FacebookSdk.setApplicationId(AppConfig.facebookAppId);
        FacebookSdk.sdkInitialize(this);
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(AppConfig.secondaryAdId);
        AdManager.initialize(this,"Fail");
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.home_popular_vido);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MajaVideoSocialHome.this.onBackPressed();
            }
        });
        // The cast needs ad_view in home_popular_vido to be a RelativeLayout, or onCreate fails
        // with ClassCastException.
        AdManager2.loadNativeBannerAd(this, (RelativeLayout) findViewById(R.id.ad_view));
        videoRecycler = (RecyclerView) findViewById(R.id.ankitaRecyclerView);
        dataLoader = new DatabaseAdapter(this);

        videos = new ArrayList<>();
        category = "NewComedy";
        // The query runs synchronously on the main thread; a category with no rows simply leaves
        // an empty grid.
        videos.addAll(dataLoader.queryByCategory(category));

        adapter = new VideoListAdapter(videos,this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        videoRecycler.setLayoutManager(gridLayoutManager);
        // The default animator only plays when the adapter is notified of item changes; the
        // initial bind here shows no animation.
        videoRecycler.setItemAnimator(new DefaultItemAnimator());
        videoRecycler.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling super, so the layout's back button and the system
        // back behave the same.
        finish();
    }
}
