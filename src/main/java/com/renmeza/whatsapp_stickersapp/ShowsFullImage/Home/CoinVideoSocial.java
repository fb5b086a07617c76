/*
 * Activity that fetches media items from VideoApi's Gujarati-video endpoint, shuffles them and
 * shows them in a two-column staggered grid through ItemListAdapter, reusing the same layout ids
 * as the other video lists. A progress dialog the user cannot cancel stays up until one of the
 * Retrofit callbacks closes it. Every onResume repeats the Facebook SDK setup, app-event
 * activation, test ad device registration and AdManager initialization.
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
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.adapter.ItemListAdapter;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.api.ApiClient;
import com.renmeza.whatsapp_stickersapp.ShowsFullImage.api.VideoApi;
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

public class CoinVideoSocial extends AppCompatActivity {
    ProgressDialog progressDialog;

    @Override
    protected void onResume() {
        super.onResume();

        FacebookSdk.setApplicationId(AppConfig.facebookAppId);
        FacebookSdk.sdkInitialize(this);
        AppEventsLogger.activateApp(this);

        // The test ad device is registered on each resume, before AdManager.initialize runs.
        AdSettings.addTestDevice(AppConfig.secondaryAdId);
        AdManager.initialize(CoinVideoSocial.this, "Fail");
    }

    /**
     * Stays null if the request fails. Otherwise it holds the list given to the adapter.
     */
    private List<MediaItem> videoList;

    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_hindi_vido);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               onBackPressed();
            }
        });

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("LOADING Data... ");
        // The user cannot dismiss the dialog. Only the callbacks below close it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        recyclerView = (RecyclerView) findViewById(R.id.loveR);

        // GAP_HANDLING_NONE stops the staggered layout from shifting items between its two
        // vertical columns to fill gaps.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        // The callbacks run on the main thread after the asynchronous call completes, which is
        // what lets them update views.
        ApiClient.getClient().create(VideoApi.class).getGujaratiVideos().enqueue(new Callback<MediaItemList>() {
            @Override
            public void onResponse(Call<MediaItemList> call, Response<MediaItemList> response) {
                try {
                    // If reading the body throws, the catch dismisses the dialog.
                    videoList = response.body().getItems();
                    progressDialog.dismiss();
                    // Collections.shuffle reorders the response list in place, so each visit shows
                    // a different order.
                    Collections.shuffle(videoList);

                    recyclerView.setAdapter(new ItemListAdapter(videoList, getApplicationContext()));
                } catch (Exception e) {
                    // A null body from a non-success HTTP status throws in the try and ends here,
                    // where it is reported to Firebase Crash.
                    progressDialog.dismiss();
                    FirebaseCrash.report(e);
                    Toast.makeText(getApplicationContext(), "NETWORK FAIL", Toast.LENGTH_SHORT).show();
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onFailure(Call<MediaItemList> call, Throwable t) {
                // On network or conversion failure the dialog closes and a toast is shown, and
                // nothing is reported.
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "NETWORK FAIL", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {

        // Back simply finishes this activity, both from the system key and from the layout's back
        // view.
        finish();

    }

}
