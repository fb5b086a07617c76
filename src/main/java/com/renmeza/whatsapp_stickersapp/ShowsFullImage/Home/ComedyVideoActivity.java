/*
 * Activity that lists the entries DatabaseAdapter.queryByCategory returns for the category
 * "Comedy" in a two-column grid through VideoListAdapter. The query runs synchronously in onCreate
 * on the main thread, and the list is not reloaded later. Each onResume sets up the Facebook SDK,
 * app-event logging, the test ad device and AdManager.
 */
package com.renmeza.whatsapp_stickersapp.ShowsFullImage.Home;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.renmeza.whatsapp_stickersapp.R;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.adapter.VideoListAdapter;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.model.AppEntry;
import com.renmeza.whatsapp_stickersapp.ads.AdManager;
import com.renmeza.whatsapp_stickersapp.ads.AppConfig;
import com.renmeza.whatsapp_stickersapp.ads.DatabaseAdapter;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;

import java.util.ArrayList;

public class ComedyVideoActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    VideoListAdapter adapter;
    ArrayList<AppEntry> videos;

    DatabaseAdapter videoLoader;
    /**
     * Empty until onCreate sets it to "Comedy" just before the query.
     */
    String category = "";

    @Override
    protected void onResume() {
        super.onResume();

        FacebookSdk.setApplicationId(AppConfig.facebookAppId);
        FacebookSdk.sdkInitialize(this);
        AppEventsLogger.activateApp(this);

        AdSettings.addTestDevice(AppConfig.secondaryAdId);
        AdManager.initialize(ComedyVideoActivity.this, "Fail");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_popular_vido);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.ankitaRecyclerView);

        videoLoader = new DatabaseAdapter(this);


        videos = new ArrayList<>();
        this.category = "Comedy";
        // The query results are added to this activity's own list, which is the one given to the
        // adapter.
        videos.addAll(videoLoader.queryByCategory(this.category));

        // Logs the entry count at error level under the tag "Size ".
        Log.e("Size ", videos.size() + "" );

        adapter = new VideoListAdapter(videos, this);
        // Two columns, laid out with the application context rather than the activity.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onBackPressed() {
        finish();
    }

}
