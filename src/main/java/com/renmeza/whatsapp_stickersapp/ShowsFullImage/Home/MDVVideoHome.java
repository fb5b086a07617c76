/*
 * Fetches a list of media items over the network and shows them shuffled in a two-column staggered
 * grid. onCreate puts up a blocking progress dialog, sets up the grid and enqueues a Retrofit call
 * to getMahadevVideos. The callback either stores, shuffles and binds the items through
 * ItemListAdapter, or dismisses the dialog and shows a "NETWORK FAIL" toast. onResume repeats the
 * Facebook SDK, app-event and ad setup every time the screen returns to the foreground, and both
 * back paths simply finish the activity.
 */
package com.renmeza.whatsapp_stickersapp.ShowsFullImage.Home;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.renmeza.whatsapp_stickersapp.R;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.api.ApiClient;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.api.VideoApi;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.adapter.ItemListAdapter;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.model.MediaItem;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.model.MediaItemList;
import com.renmeza.whatsapp_stickersapp.ads.AdManager;
import com.renmeza.whatsapp_stickersapp.ads.AppConfig;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;
import com.google.firebase.crash.FirebaseCrash;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Collections;
import java.util.List;

public class MDVVideoHome extends AppCompatActivity {
    RecyclerView recyclerView;
    /**
     * Holds the list from the last successful response; it stays null until the callback assigns
     * it, and nothing else reads it.
     */
    private List<MediaItem> items;

    ProgressDialog progressDialog;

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
        setContentView(R.layout.home_hindi_vido);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MDVVideoHome.this.onBackPressed();
            }
        });

        // Made non-cancelable so back or an outside touch cannot close it; only the dismiss calls
        // in onResponse or onFailure remove it.
        progressDialog = new ProgressDialog(MDVVideoHome.this);
        progressDialog.setMessage("LOADING Data... ");
        progressDialog.setCancelable(false);
        progressDialog.show();

        recyclerView = (RecyclerView) findViewById(R.id.loveR);

        // Two vertical spans; GAP_HANDLING_NONE keeps items in their spans instead of shuffling
        // them between columns to close gaps while scrolling.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);

        // enqueue runs the request off the main thread and calls exactly one of the two methods
        // below on the main thread, so views can be touched there directly.
        ApiClient.getClient().create(VideoApi.class).getMahadevVideos().enqueue(new Callback<MediaItemList>() {

            @Override
            public void onResponse(Call<MediaItemList> call, Response<MediaItemList> response) {
                try {
                    // A non-successful HTTP response has a null body, so this line throws
                    // NullPointerException; the catch then dismisses the dialog, reports the
                    // exception and shows the same toast as a transport failure.
                    items = response.body().getItems();
                    progressDialog.dismiss();
                    // Shuffle For Getting Random Items
                    Collections.shuffle(items);
                    // Because the list was shuffled in place just before, every load of this
                    // screen shows a new random order.
                    recyclerView.setAdapter(new ItemListAdapter(items, getApplicationContext()));
                } catch (Exception e) {
                    progressDialog.dismiss();
                    FirebaseCrash.report(e);
                    Toast.makeText(MDVVideoHome.this.getApplicationContext(), "NETWORK FAIL", Toast.LENGTH_SHORT).show();
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onFailure(Call<MediaItemList> call, Throwable t) {
                // Reached on connection errors, timeouts or an unparsable body; unlike the catch
                // in onResponse, the throwable is not sent to crash reporting.
                progressDialog.dismiss();
                Toast.makeText(MDVVideoHome.this.getApplicationContext(), "NETWORK FAIL", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Ends the activity without calling the superclass method; the back button in the layout
        // routes here as well.
        finish();
    }
}
